/*
 * Binds ChangePasswordActivity's two password-visibility icons by id and later releases them. The
 * constructor looks both up under the given root, which by default is the window's decor view, and
 * fails if either is missing or is not an ImageView.
 */
package com.cydetro.jiwen_teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    target.mIvNew = Utils.findRequiredViewAsType(source, R.id.iv_new_hide, "field 'mIvNew'", ImageView.class);
    target.mIvConfirm = Utils.findRequiredViewAsType(source, R.id.iv_confirm_hide, "field 'mIvConfirm'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // unbind clears target before nulling the fields, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvNew = null;
    target.mIvConfirm = null;
  }
}
