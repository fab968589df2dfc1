/*
 * Binds `OrderDetailActivity`'s seven view fields by id from a root view. No click handlers are
 * bound here; the activity sets its listeners in `initData`. The one-argument constructor uses the
 * window's decor view, so it must run after the content view is set. Each required lookup throws
 * if the id is missing or the view has another type.
 */
package com.cydetro.jiwen_teacher.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.cydetro.jiwen_teacher.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    target.videoDesTv = Utils.findRequiredViewAsType(source, R.id.videoDesTv, "field 'videoDesTv'", TextView.class);
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JZVideoPlayerStandard.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.imgRecyclerView, "field 'imgRecyclerView'", RecyclerView.class);
    target.teamRecyclerView = Utils.findRequiredViewAsType(source, R.id.teamRecyclerView, "field 'teamRecyclerView'", RecyclerView.class);
    target.memberLayout = Utils.findRequiredViewAsType(source, R.id.memberLayout, "field 'memberLayout'", LinearLayout.class);
    target.downLoadLayout = Utils.findRequiredViewAsType(source, R.id.downLoadLayout, "field 'downLoadLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // `target` is nulled on the first call, so a second `unbind` throws. After unbinding, the
    // activity's view fields are null and must not be touched by late callbacks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoDesTv = null;
    target.videoplayer = null;
    target.contentTv = null;
    target.imgRecyclerView = null;
    target.teamRecyclerView = null;
    target.memberLayout = null;
    target.downLoadLayout = null;
  }
}
