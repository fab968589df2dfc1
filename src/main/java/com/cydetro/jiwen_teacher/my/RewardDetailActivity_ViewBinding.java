/*
 * Binds RewardDetailActivity's seven view fields to its layout and routes clicks on the month and
 * type rows to onViewClicked. The two clickable views are also kept in their own fields so unbind
 * can detach their listeners. unbind clears every field and throws if it runs a second time.
 */
package com.cydetro.jiwen_teacher.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cydetro.jiwen_teacher.R;

public class RewardDetailActivity_ViewBinding implements Unbinder {
  private RewardDetailActivity target;

  private View view7f080361;

  private View view7f080407;

  @UiThread
  public RewardDetailActivity_ViewBinding(RewardDetailActivity target) {
    // The window's decor view is the root, so lookups cover the activity's whole view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardDetailActivity_ViewBinding(final RewardDetailActivity target, View source) {
    this.target = target;

    View view;
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    // One lookup serves both the field and the click; the view is cast to RelativeLayout for the
    // field and keeps its own reference for unbind.
    view = Utils.findRequiredView(source, R.id.timeLayout, "field 'timeLayout' and method 'onViewClicked'");
    target.timeLayout = Utils.castView(view, R.id.timeLayout, "field 'timeLayout'", RelativeLayout.class);
    view7f080361 = view;
    // ButterKnife's debouncing listener ignores a click that follows another too quickly, so a
    // quick double tap opens one picker rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.typeLayout, "field 'typeLayout' and method 'onViewClicked'");
    target.typeLayout = Utils.castView(view, R.id.typeLayout, "field 'typeLayout'", RelativeLayout.class);
    view7f080407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Each required lookup throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.noDataIv = Utils.findRequiredViewAsType(source, R.id.noDataIv, "field 'noDataIv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardDetailActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.timeLayout = null;
    target.typeTv = null;
    target.typeLayout = null;
    target.recycleView = null;
    target.refreshLayout = null;
    target.noDataIv = null;

    // Listeners are removed before the references are dropped so the rows stop calling into the
    // activity.
    view7f080361.setOnClickListener(null);
    view7f080361 = null;
    view7f080407.setOnClickListener(null);
    view7f080407 = null;
  }
}
