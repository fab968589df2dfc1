/*
 * Links SetActivity's fields and clicks to its layout. Four fields are looked up and cast, and
 * nine views get a debouncing click listener that forwards to onViewClicked. Each clickable view
 * is also kept in a field of its own here, since five of them have no field in the activity, so
 * that unbind can reach every one. unbind runs once: it sets the activity's fields to null,
 * removes each click listener and drops the stored views.
 */
package com.cydetro.jiwen_teacher.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydetro.jiwen_teacher.R;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  /**
   * These fields hold the clicked views only so that unbind can remove their listeners later.
   */
  private View view2131231417;

  private View view2131231418;

  private View view2131230829;

  private View view2131231411;

  private View view2131231437;

  private View view2131231412;

  private View view2131231425;

  private View view2131231449;

  private View view2131231431;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    // This one local is reused for each lookup. findRequiredView fails if the id isn't found, and
    // castView then checks the type for the views that also fill a field.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_changePhone, "field 'rl_changePhone' and method 'onViewClicked'");
    target.rl_changePhone = Utils.castView(view, R.id.rl_changePhone, "field 'rl_changePhone'", RelativeLayout.class);
    view2131231417 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap doesn't open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_changePwd, "field 'rl_changePwd' and method 'onViewClicked'");
    target.rl_changePwd = Utils.castView(view, R.id.rl_changePwd, "field 'rl_changePwd'", RelativeLayout.class);
    view2131231418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // txt_version is only displayed, so it gets a field and no listener.
    target.txt_version = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'txt_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_quit, "field 'bt_quit' and method 'onViewClicked'");
    target.bt_quit = Utils.castView(view, R.id.bt_quit, "field 'bt_quit'", TextView.class);
    view2131230829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, the views have no field in the activity and are kept only in this class, to
    // remove their listeners later.
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onViewClicked'");
    view2131231411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nowVersion, "method 'onViewClicked'");
    view2131231437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_adr, "method 'onViewClicked'");
    view2131231412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onViewClicked'");
    view2131231425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view also gets a long-press listener in SetActivity.initData, separate from this click
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_test, "method 'onViewClicked'");
    view2131231449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_introduce, "method 'onViewClicked'");
    view2131231431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_changePhone = null;
    target.rl_changePwd = null;
    target.txt_version = null;
    target.bt_quit = null;

    // Each anonymous listener holds the final target, so it is removed to stop the views from
    // keeping the activity reachable.
    view2131231417.setOnClickListener(null);
    view2131231417 = null;
    view2131231418.setOnClickListener(null);
    view2131231418 = null;
    view2131230829.setOnClickListener(null);
    view2131230829 = null;
    view2131231411.setOnClickListener(null);
    view2131231411 = null;
    view2131231437.setOnClickListener(null);
    view2131231437 = null;
    view2131231412.setOnClickListener(null);
    view2131231412 = null;
    view2131231425.setOnClickListener(null);
    view2131231425 = null;
    view2131231449.setOnClickListener(null);
    view2131231449 = null;
    view2131231431.setOnClickListener(null);
    view2131231431 = null;
  }
}
