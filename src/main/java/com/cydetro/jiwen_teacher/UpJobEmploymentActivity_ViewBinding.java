/*
 * Connects UpJobEmploymentActivity's img_cert, up_photo and img_li views to its fields and
 * forwards clicks on img_cert and up_photo to onViewClicked. The two clickable views are also kept
 * here so unbind can remove their listeners. unbind nulls the activity's view fields and can run
 * only once.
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

public class UpJobEmploymentActivity_ViewBinding implements Unbinder {
  private UpJobEmploymentActivity target;

  private View view2131231109;

  private View view2131231759;

  @UiThread
  public UpJobEmploymentActivity_ViewBinding(UpJobEmploymentActivity target) {
    // Searches under the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpJobEmploymentActivity_ViewBinding(final UpJobEmploymentActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.img_cert, "field 'img_cert' and method 'onViewClicked'");
    target.img_cert = Utils.castView(view, R.id.img_cert, "field 'img_cert'", ImageView.class);
    view2131231109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // up_photo is both a bound field, cast to TextView, and a click target, so one lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.up_photo, "field 'up_photo' and method 'onViewClicked'");
    target.up_photo = Utils.castView(view, R.id.up_photo, "field 'up_photo'", TextView.class);
    view2131231759 = view;
    // Debouncing drops rapid repeat taps; onViewClicked tells the two views apart by id.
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
    UpJobEmploymentActivity target = this.target;
    // Clearing target first makes a repeated unbind throw rather than touch already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_cert = null;
    target.up_photo = null;
    target.img_li = null;

    view2131231109.setOnClickListener(null);
    view2131231109 = null;
    view2131231759.setOnClickListener(null);
    view2131231759 = null;
  }
}
