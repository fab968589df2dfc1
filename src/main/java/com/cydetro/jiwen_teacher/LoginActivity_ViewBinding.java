/*
 * Butter Knife binding that fills the @BindView fields of LoginActivity. The constructor looks up
 * each view by id in the decor view or a given root and checks its type, and unbind clears the
 * fields again. Every lookup is required, so a layout missing any of these ids fails at bind time
 * rather than later.
 */
package com.cydetro.jiwen_teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no explicit root the whole window decor view is searched, so this must run after the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.de_login_sign, "field 'mConfirm'", Button.class);
    target.mRegister = Utils.findRequiredViewAsType(source, R.id.de_login_register, "field 'mRegister'", TextView.class);
    target.forgetPassword = Utils.findRequiredViewAsType(source, R.id.de_login_forgot, "field 'forgetPassword'", TextView.class);
    target.flagIv = Utils.findRequiredViewAsType(source, R.id.flagIv, "field 'flagIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.indicator = null;
    target.viewPager = null;
    target.mConfirm = null;
    target.mRegister = null;
    target.forgetPassword = null;
    target.flagIv = null;
  }
}
