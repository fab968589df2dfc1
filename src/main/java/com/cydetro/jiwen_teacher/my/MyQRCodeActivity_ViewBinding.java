/*
 * Binds MyQRCodeActivity's four view fields by id from a root view and clears them again on
 * unbind. The one-argument constructor uses the activity window's decor view as that root.
 * findRequiredViewAsType fails when an id is missing or the view has the wrong type.
 */
package com.cydetro.jiwen_teacher.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydetro.jiwen_teacher.R;

public class MyQRCodeActivity_ViewBinding implements Unbinder {
  private MyQRCodeActivity target;

  @UiThread
  public MyQRCodeActivity_ViewBinding(MyQRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQRCodeActivity_ViewBinding(MyQRCodeActivity target, View source) {
    this.target = target;

    target.studentQrCodeIv = Utils.findRequiredViewAsType(source, R.id.studentQrCodeIv, "field 'studentQrCodeIv'", ImageView.class);
    target.studentSaveTv = Utils.findRequiredViewAsType(source, R.id.studentSaveTv, "field 'studentSaveTv'", TextView.class);
    target.txt_invit_code = Utils.findRequiredViewAsType(source, R.id.txt_invit_code, "field 'txt_invit_code'", TextView.class);
    target.txt_copy = Utils.findRequiredViewAsType(source, R.id.txt_copy, "field 'txt_copy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQRCodeActivity target = this.target;
    // unbind can succeed only once, because target is set to null first; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentQrCodeIv = null;
    target.studentSaveTv = null;
    target.txt_invit_code = null;
    target.txt_copy = null;
  }
}
