/*
 * Connects the six views of the new registration screen to RegisterNewActivity's fields by
 * resource id, so that initView and onClick can use them. The lookups happen in the constructor
 * and throw, naming the field, if a view is missing or of another type. The one-argument form
 * searches the window decor view, so it must run after the content view is set. unbind clears the
 * target reference first and then nulls each field, so calling it twice throws
 * IllegalStateException.
 */
package com.cydetro.jiwen_teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RegisterNewActivity_ViewBinding implements Unbinder {
    private RegisterNewActivity target;

    @UiThread
    public RegisterNewActivity_ViewBinding(RegisterNewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterNewActivity_ViewBinding(RegisterNewActivity target, View source) {
        this.target = target;

        target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", TextView.class);
        target.forget_name = Utils.findRequiredViewAsType(source, R.id.forget_name, "field 'forget_name'", EditText.class);
        target.edt_invitat = Utils.findRequiredViewAsType(source, R.id.edt_invitat, "field 'edt_invitat'", EditText.class);
        target.forget_password = Utils.findRequiredViewAsType(source, R.id.forget_password, "field 'forget_password'", EditText.class);
        target.txt_indent = Utils.findRequiredViewAsType(source, R.id.txt_indent, "field 'txt_indent'", TextView.class);
        // The identity row is bound as a RelativeLayout; the activity uses it only as a click
        // target that opens the picker.
        target.rl_identity = Utils.findRequiredViewAsType(source, R.id.rl_identity, "field 'rl_identity'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterNewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_login = null;
        target.forget_name = null;
        target.edt_invitat = null;
        target.forget_password = null;
        target.txt_indent = null;
        target.rl_identity = null;
    }
}
