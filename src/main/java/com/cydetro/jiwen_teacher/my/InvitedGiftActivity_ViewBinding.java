/*
 * Binds InvitedGiftActivity's two amount labels and wires its invite and reward-detail rows to
 * onViewClicked; unbind undoes both. The view fields keep the rows so that their listeners can be
 * removed later.
 */
package com.cydetro.jiwen_teacher.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydetro.jiwen_teacher.R;

public class InvitedGiftActivity_ViewBinding implements Unbinder {
  private InvitedGiftActivity target;

  private View view2131231128;

  private View view2131231065;

  @UiThread
  public InvitedGiftActivity_ViewBinding(InvitedGiftActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitedGiftActivity_ViewBinding(final InvitedGiftActivity target, View source) {
    this.target = target;

    View view;
    // The labels are looked up before the clickable rows. A missing id or wrong type throws here,
    // so a layout change that drops one of these views fails at bind time rather than later.
    target.txt_money = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txt_money'", TextView.class);
    target.txt_person = Utils.findRequiredViewAsType(source, R.id.txt_person, "field 'txt_person'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invisit_er, "method 'onViewClicked'");
    view2131231128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_detail, "method 'onViewClicked'");
    view2131231065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the activity's fields be cleared after this.target is nulled, so a
    // second unbind throws while the first still finishes its work.
    InvitedGiftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_money = null;
    target.txt_person = null;

    // Removing the listeners drops their captured reference to the activity before the row
    // references are released.
    view2131231128.setOnClickListener(null);
    view2131231128 = null;
    view2131231065.setOnClickListener(null);
    view2131231065 = null;
  }
}
