/*
 * Butter Knife view binding for TeacherRegisterdActivity. The constructors look up the five
 * @BindView views by id under a root view and assign them to the activity's fields. unbind sets
 * those fields back to null. findRequiredViewAsType fails when a view is missing or has the wrong
 * type, and the field's name goes into the error message.
 */
package com.cydetro.jiwen_teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TeacherRegisterdActivity_ViewBinding implements Unbinder {
  private TeacherRegisterdActivity target;

  @UiThread
  public TeacherRegisterdActivity_ViewBinding(TeacherRegisterdActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherRegisterdActivity_ViewBinding(TeacherRegisterdActivity target, View source) {
    this.target = target;

    target.mIvNew = Utils.findRequiredViewAsType(source, R.id.iv_new_hide, "field 'mIvNew'", ImageView.class);
    target.rl_identity = Utils.findRequiredViewAsType(source, R.id.rl_identity, "field 'rl_identity'", RelativeLayout.class);
    target.txt_sex = Utils.findRequiredViewAsType(source, R.id.txt_sex, "field 'txt_sex'", TextView.class);
    target.txt_agree = Utils.findRequiredViewAsType(source, R.id.txt_agree, "field 'txt_agree'", TextView.class);
    target.txt_protocol = Utils.findRequiredViewAsType(source, R.id.txt_protocol, "field 'txt_protocol'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherRegisterdActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvNew = null;
    target.rl_identity = null;
    target.txt_sex = null;
    target.txt_agree = null;
    target.txt_protocol = null;
  }
}
