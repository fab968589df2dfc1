/*
 * Binds LoginNewActivity's five annotated view fields to views found by id, and clears them again
 * on unbind. The one-argument constructor searches the activity's window decor view. unbind may
 * succeed only once per binding.
 */
package com.cydetro.jiwen_teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LoginNewActivity_ViewBinding implements Unbinder {
  private LoginNewActivity target;

  @UiThread
  public LoginNewActivity_ViewBinding(LoginNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginNewActivity_ViewBinding(LoginNewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing from the layout or its view is not of the
    // given type; the quoted field name appears in that error.
    target.mOK = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mOK'", TextView.class);
    target.mGetCode = Utils.findRequiredViewAsType(source, R.id.forget_getcode, "field 'mGetCode'", Button.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.forget_phone, "field 'mPhone'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.forget_code, "field 'mCode'", EditText.class);
    target.pwd_login = Utils.findRequiredViewAsType(source, R.id.pwd_login, "field 'pwd_login'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginNewActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOK = null;
    target.mGetCode = null;
    target.mPhone = null;
    target.mCode = null;
    target.pwd_login = null;
  }
}
