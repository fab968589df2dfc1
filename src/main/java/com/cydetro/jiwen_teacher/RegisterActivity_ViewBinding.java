/*
 * Binds the eight registration-form views of a RegisterActivity to its fields by resource id, and
 * clears them again on unbind. The one-argument constructor searches the activity's window decor
 * view, and the two-argument one searches any root it is given. Each lookup throws an exception
 * naming the field if its view is absent or of the wrong type. unbind may run only once: it
 * forgets the target first, so a second call throws IllegalStateException.
 */
package com.cydetro.jiwen_teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydetro.jiwen_teacher.ui.widgets.ClearWriteEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null afterwards marks the bindings as cleared.
     */
    private RegisterActivity target;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // The content view must already be set, because the decor view is the root that every id
        // is looked up under.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.reg_phone, "field 'mPhoneEdit'", ClearWriteEditText.class);
        target.mCodeEdit = Utils.findRequiredViewAsType(source, R.id.reg_code, "field 'mCodeEdit'", ClearWriteEditText.class);
        target.mNickEdit = Utils.findRequiredViewAsType(source, R.id.reg_username, "field 'mNickEdit'", ClearWriteEditText.class);
        target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.reg_password, "field 'mPasswordEdit'", ClearWriteEditText.class);
        // The grade field is looked up as a plain EditText, while the other inputs must be
        // ClearWriteEditText.
        target.mGradeEdit = Utils.findRequiredViewAsType(source, R.id.reg_grade, "field 'mGradeEdit'", EditText.class);
        target.mInvitationCodeEdit = Utils.findRequiredViewAsType(source, R.id.cw_invitationcode, "field 'mInvitationCodeEdit'", ClearWriteEditText.class);
        target.mGetCode = Utils.findRequiredViewAsType(source, R.id.reg_getcode, "field 'mGetCode'", Button.class);
        target.mConfirm = Utils.findRequiredViewAsType(source, R.id.reg_button, "field 'mConfirm'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the views, so the view tree is not
        // kept alive through them after unbinding.
        target.mPhoneEdit = null;
        target.mCodeEdit = null;
        target.mNickEdit = null;
        target.mPasswordEdit = null;
        target.mGradeEdit = null;
        target.mInvitationCodeEdit = null;
        target.mGetCode = null;
        target.mConfirm = null;
    }
}
