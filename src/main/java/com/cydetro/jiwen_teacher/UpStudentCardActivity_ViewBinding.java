/*
 * Connects UpStudentCardActivity to its layout by looking up img_cert, up_photo and img_li and
 * storing them in the activity's fields. Clicks on img_cert and up_photo go through a debouncing
 * listener to the activity's onViewClicked. unbind clears the fields and the listeners, and it may
 * run only once.
 */
package com.cydetro.jiwen_teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UpStudentCardActivity_ViewBinding implements Unbinder {
  private UpStudentCardActivity target;

  private View imgCertView;
  private View upPhotoView;

  @UiThread
  public UpStudentCardActivity_ViewBinding(UpStudentCardActivity target) {
    // Searching from the decor view covers the whole window, including the title bar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpStudentCardActivity_ViewBinding(final UpStudentCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // a missing view shows up at bind time.
    view = Utils.findRequiredView(source, R.id.img_cert, "field 'img_cert' and method 'onViewClicked'");
    target.img_cert = Utils.castView(view, R.id.img_cert, "field 'img_cert'", ImageView.class);
    imgCertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.up_photo, "field 'up_photo' and method 'onViewClicked'");
    target.up_photo = Utils.castView(view, R.id.up_photo, "field 'up_photo'", TextView.class);
    upPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img_li = Utils.findRequiredViewAsType(source, R.id.img_li, "field 'img_li'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpStudentCardActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_cert = null;
    target.up_photo = null;
    target.img_li = null;

    // Removing the listeners lets the views drop their reference to the activity.
    imgCertView.setOnClickListener(null);
    imgCertView = null;
    upPhotoView.setOnClickListener(null);
    upPhotoView = null;
  }
}
