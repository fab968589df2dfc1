/*
 * Connects UpIDCardActivity's two card images, two hint images and two upload buttons to its
 * fields and its onViewClicked handler, and releases them in unbind. Each clickable view is kept
 * in a field so unbind can remove its listener. img_li and img_li_1 are only assigned, since they
 * take no clicks. unbind clears the target first, so a second call throws IllegalStateException.
 */
package com.cydetro.jiwen_teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UpIDCardActivity_ViewBinding implements Unbinder {
  private UpIDCardActivity target;

  private View view2131231112;

  private View view2131231113;

  private View view2131231760;

  private View view2131231761;

  @UiThread
  public UpIDCardActivity_ViewBinding(UpIDCardActivity target) {
    // Looks up views under the window's decor view, so the content view has to be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpIDCardActivity_ViewBinding(final UpIDCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, naming the field and method
    // in its message.
    view = Utils.findRequiredView(source, R.id.img_id_1, "field 'img_id_1' and method 'onViewClicked'");
    target.img_id_1 = Utils.castView(view, R.id.img_id_1, "field 'img_id_1'", ImageView.class);
    view2131231112 = view;
    // All four clickable views share onViewClicked, which tells them apart by view id. The
    // debouncing listener ignores taps that follow one another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_id_2, "field 'img_id_2' and method 'onViewClicked'");
    target.img_id_2 = Utils.castView(view, R.id.img_id_2, "field 'img_id_2'", ImageView.class);
    view2131231113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The typed lookup finds and casts in one step, for views bound only as fields.
    target.img_li = Utils.findRequiredViewAsType(source, R.id.img_li, "field 'img_li'", ImageView.class);
    target.img_li_1 = Utils.findRequiredViewAsType(source, R.id.img_li_1, "field 'img_li_1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.up_photo_1, "method 'onViewClicked'");
    view2131231760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.up_photo_2, "method 'onViewClicked'");
    view2131231761 = view;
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
    UpIDCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_id_1 = null;
    target.img_id_2 = null;
    target.img_li = null;
    target.img_li_1 = null;

    // Listeners are removed before the saved views are dropped, so the views no longer call back
    // into the cleared activity.
    view2131231112.setOnClickListener(null);
    view2131231112 = null;
    view2131231113.setOnClickListener(null);
    view2131231113 = null;
    view2131231760.setOnClickListener(null);
    view2131231760 = null;
    view2131231761.setOnClickListener(null);
    view2131231761 = null;
  }
}
