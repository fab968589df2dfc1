/*
 * Butter Knife binding for WithdrawActivity. The constructor looks up each annotated view in the
 * source hierarchy and casts it onto the activity's fields. It also attaches debounced click
 * listeners that forward the clicks on the five ids to onViewClicked. The views with listeners are
 * kept in fields so unbind can detach them; unbind also clears the activity's fields and can run
 * only once.
 */
package com.cydetro.jiwen_teacher.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydetro.jiwen_teacher.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private WithdrawActivity target;

  /**
   * Views that hold click listeners, kept only so unbind can remove those listeners.
   */
  private View view2131231691;

  private View view2131231556;

  private View view2131231578;

  private View view2131231686;

  private View view2131231734;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the field, if the id is missing or the view has a
    // different type.
    target.txt_money = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txt_money'", TextView.class);
    target.txt_no = Utils.findRequiredViewAsType(source, R.id.txt_no, "field 'txt_no'", TextView.class);
    // Found first as a plain View so the same reference can be cast to the field and kept for
    // unbinding its listener.
    view = Utils.findRequiredView(source, R.id.txt_tired, "field 'txt_tired' and method 'onViewClicked'");
    target.txt_tired = Utils.castView(view, R.id.txt_tired, "field 'txt_tired'", TextView.class);
    view2131231734 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before forwarding them to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edit_money = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'edit_money'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_all, "field 'txt_all' and method 'onViewClicked'");
    target.txt_all = Utils.castView(view, R.id.txt_all, "field 'txt_all'", TextView.class);
    view2131231686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_no_bind = Utils.findRequiredViewAsType(source, R.id.rl_no_bind, "field 'rl_no_bind'", RelativeLayout.class);
    target.rl_bind = Utils.findRequiredViewAsType(source, R.id.rl_bind, "field 'rl_bind'", RelativeLayout.class);
    target.img_alipay = Utils.findRequiredViewAsType(source, R.id.img_alipay, "field 'img_alipay'", ImageView.class);
    target.txt_aliName = Utils.findRequiredViewAsType(source, R.id.txt_aliName, "field 'txt_aliName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_change, "field 'txt_change' and method 'onViewClicked'");
    target.txt_change = Utils.castView(view, R.id.txt_change, "field 'txt_change'", TextView.class);
    view2131231691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txt_img_title = Utils.findRequiredViewAsType(source, R.id.txt_img_title, "field 'txt_img_title'", TextView.class);
    // submit and text_right get a listener but no field on the activity.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    view2131231556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_right, "method 'onViewClicked'");
    view2131231578 = view;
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
    WithdrawActivity target = this.target;
    // A second call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_money = null;
    target.txt_no = null;
    target.txt_tired = null;
    target.edit_money = null;
    target.txt_all = null;
    target.rl_no_bind = null;
    target.rl_bind = null;
    target.img_alipay = null;
    target.txt_aliName = null;
    target.txt_change = null;
    target.txt_img_title = null;

    // Removing the listeners stops these views from keeping a reference back to the activity.
    view2131231734.setOnClickListener(null);
    view2131231734 = null;
    view2131231686.setOnClickListener(null);
    view2131231686 = null;
    view2131231691.setOnClickListener(null);
    view2131231691 = null;
    view2131231556.setOnClickListener(null);
    view2131231556 = null;
    view2131231578.setOnClickListener(null);
    view2131231578 = null;
  }
}
