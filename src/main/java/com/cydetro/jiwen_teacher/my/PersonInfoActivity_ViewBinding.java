/*
 * Connects PersonInfoActivity's annotated fields to the views in its layout and sends taps on the
 * avatar row and the credit row to the same onViewClicked, which tells them apart by view id.
 * Every field that initData and the click handler use is filled here. unbind clears all eleven
 * fields and both listeners, and may be called only once.
 */
package com.cydetro.jiwen_teacher.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydetro.jiwen_teacher.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  /**
   * Both row views are kept so unbind can detach their listeners.
   */
  private View rlUpHeadView;

  private View rlCertView;

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // The decor view is the search root, so every bound id must be in this window's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method so a missing rl_up_head fails with a clear
    // reason; findRequiredView throws for a missing view, and castView throws for a wrong type.
    view = Utils.findRequiredView(source, R.id.rl_up_head, "field 'rl_up_head' and method 'onViewClicked'");
    target.rl_up_head = Utils.castView(view, R.id.rl_up_head, "field 'rl_up_head'", RelativeLayout.class);
    rlUpHeadView = view;
    // Each row gets its own debouncing listener that calls the same method, so a quick double tap
    // on the avatar row opens one dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain fields use findRequiredViewAsType, which combines lookup and type check; all of them
    // are required, so removing any from the layout makes binding throw.
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_subject = Utils.findRequiredViewAsType(source, R.id.txt_subject, "field 'txt_subject'", TextView.class);
    target.txt_range = Utils.findRequiredViewAsType(source, R.id.txt_range, "field 'txt_range'", TextView.class);
    target.edit_teach_years = Utils.findRequiredViewAsType(source, R.id.edit_teach_years, "field 'edit_teach_years'", TextView.class);
    target.txt_school = Utils.findRequiredViewAsType(source, R.id.txt_school, "field 'txt_school'", TextView.class);
    target.txt_type = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txt_type'", TextView.class);
    target.ll_teach_year = Utils.findRequiredViewAsType(source, R.id.ll_teach_year, "field 'll_teach_year'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_cert, "field 'rl_cert' and method 'onViewClicked'");
    target.rl_cert = Utils.castView(view, R.id.rl_cert, "field 'rl_cert'", RelativeLayout.class);
    rlCertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // txt_cert is bound after rl_cert, but the order does not matter because each lookup is
    // independent.
    target.txt_cert = Utils.findRequiredViewAsType(source, R.id.txt_cert, "field 'txt_cert'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoActivity target = this.target;
    // Reading target and then nulling it makes a second unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_up_head = null;
    target.img_head = null;
    target.txt_name = null;
    target.txt_subject = null;
    target.txt_range = null;
    target.edit_teach_years = null;
    target.txt_school = null;
    target.txt_type = null;
    target.ll_teach_year = null;
    target.rl_cert = null;
    target.txt_cert = null;

    // Clearing the listeners means the two row views no longer hold callbacks into the activity
    // after unbind.
    rlUpHeadView.setOnClickListener(null);
    rlUpHeadView = null;
    rlCertView.setOnClickListener(null);
    rlCertView = null;
  }
}
