/*
 * Fills the fragment's three view fields from the inflated layout and clears them again. The
 * constructor looks up each id and fails if the view is missing or has the wrong type. unbind
 * nulls both the fields and its own target, so a second call throws.
 */
package com.cydetro.jiwen_teacher.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cydetro.jiwen_teacher.R;

public class WaitSureFragment_ViewBinding implements Unbinder {
  private WaitSureFragment target;

  @UiThread public WaitSureFragment_ViewBinding(WaitSureFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.noDataIv = Utils.findRequiredViewAsType(source, R.id.noDataIv, "field 'noDataIv'", ImageView.class);
  }

  @CallSuper @Override public void unbind() {
    WaitSureFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycleView = null;
    target.noDataIv = null;
  }
}
