/*
 * Connects StyleShowActivity's bound fields and its onViewClicked handler to views in a layout.
 * The constructor looks up each view by id, fails if a required one is absent, and sends clicks on
 * up_video, rl_video and txt_reUp to onViewClicked through debouncing listeners. unbind then
 * clears those fields and listeners, and may run only once per binding.
 */
package com.cydetro.jiwen_teacher.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.ui.widgets.NoEmojiEditText;

public class StyleShowActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind throws because of that.
   */
  private StyleShowActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View upVideoView;
  private View rlVideoView;
  private View reUpView;

  @UiThread
  public StyleShowActivity_ViewBinding(StyleShowActivity target) {
    // Without an explicit source, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StyleShowActivity_ViewBinding(final StyleShowActivity target, View source) {
    this.target = target;

    View view;
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JZVideoPlayerStandard.class);
    // The description text is used in the exception message if the view is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.up_video, "field 'up_video' and method 'onViewClicked'");
    target.up_video = Utils.castView(view, R.id.up_video, "field 'up_video'", TextView.class);
    upVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.videoStatusTv = Utils.findRequiredViewAsType(source, R.id.videoStatusTv, "field 'videoStatusTv'", TextView.class);
    target.img_take = Utils.findRequiredViewAsType(source, R.id.img_take, "field 'img_take'", ImageView.class);
    target.rl_video_show = Utils.findRequiredViewAsType(source, R.id.rl_video_show, "field 'rl_video_show'", RelativeLayout.class);
    target.edit_introduce = Utils.findRequiredViewAsType(source, R.id.edit_introduce, "field 'edit_introduce'", NoEmojiEditText.class);
    target.edit_edu_te = Utils.findRequiredViewAsType(source, R.id.edit_edu_te, "field 'edit_edu_te'", NoEmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.rl_video, "field 'rl_video' and method 'onViewClicked'");
    target.rl_video = Utils.castView(view, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    rlVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txt_up_video = Utils.findRequiredViewAsType(source, R.id.txt_up_video, "field 'txt_up_video'", TextView.class);
    // txt_reUp gets a click listener but no field, so it has no field to clear in unbind.
    view = Utils.findRequiredView(source, R.id.txt_reUp, "method 'onViewClicked'");
    reUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StyleShowActivity target = this.target;
    // Fails on a repeated call instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoplayer = null;
    target.up_video = null;
    target.videoStatusTv = null;
    target.img_take = null;
    target.rl_video_show = null;
    target.edit_introduce = null;
    target.edit_edu_te = null;
    target.rl_video = null;
    target.txt_up_video = null;

    upVideoView.setOnClickListener(null);
    upVideoView = null;
    rlVideoView.setOnClickListener(null);
    rlVideoView = null;
    reUpView.setOnClickListener(null);
    reUpView = null;
  }
}
