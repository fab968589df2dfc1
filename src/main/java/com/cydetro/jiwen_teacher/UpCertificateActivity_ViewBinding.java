/*
 * Connects UpCertificateActivity's views to its fields and routes clicks on img_cert and up_photo
 * to onViewClicked; unbind undoes this. The constructor looks up each view, casts and assigns it,
 * and keeps the clickable ones so that unbind can detach their listeners. unbind works once;
 * afterwards the activity's view fields are null.
 */
package com.cydetro.jiwen_teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UpCertificateActivity_ViewBinding implements Unbinder {
  private UpCertificateActivity target;

  private View view2131231109;

  private View view2131231759;

  @UiThread
  public UpCertificateActivity_ViewBinding(UpCertificateActivity target) {
    // Searches under the window's decor view, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpCertificateActivity_ViewBinding(final UpCertificateActivity target, View source) {
    this.target = target;

    View view;
    // A view missing from the layout throws, and this description names the field and method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.img_cert, "field 'img_cert' and method 'onViewClicked'");
    target.img_cert = Utils.castView(view, R.id.img_cert, "field 'img_cert'", ImageView.class);
    view2131231109 = view;
    // The debouncing listener drops rapid repeat taps before forwarding the click to
    // onViewClicked, which tells views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img_li = Utils.findRequiredViewAsType(source, R.id.img_li, "field 'img_li'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.up_photo, "method 'onViewClicked'");
    view2131231759 = view;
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
    UpCertificateActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of touching already-cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_cert = null;
    target.img_li = null;

    view2131231109.setOnClickListener(null);
    view2131231109 = null;
    view2131231759.setOnClickListener(null);
    view2131231759 = null;
  }
}
