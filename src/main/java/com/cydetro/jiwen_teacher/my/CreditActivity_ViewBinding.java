/*
 * Wires CreditActivity's views to its fields and routes clicks on the credit_text_right,
 * credit_btn_left and txt_phone views to the activity's single onViewClicked method. The
 * constructor finds eight required views in the source view. It keeps its own reference to each of
 * the three clickable views. unbind() clears the activity fields and detaches those listeners, and
 * it may be called only once.
 */
package com.cydetro.jiwen_teacher.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydetro.jiwen_teacher.R;

public class CreditActivity_ViewBinding implements Unbinder {
  private CreditActivity target;

  /**
   * Kept so unbind() can still reach this view and remove its click listener after the activity's
   * own field has been nulled; the next two fields serve the same purpose.
   */
  private View creditTextRightView;

  private View creditBtnLeftView;

  private View txtPhoneView;

  @UiThread
  public CreditActivity_ViewBinding(CreditActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditActivity_ViewBinding(final CreditActivity target, View source) {
    this.target = target;

    View view;
    target.img_state = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'img_state'", ImageView.class);
    target.credit_recyclerView = Utils.findRequiredViewAsType(source, R.id.credit_recyclerView, "field 'credit_recyclerView'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.noDataIv = Utils.findRequiredViewAsType(source, R.id.noDataIv, "field 'noDataIv'", ImageView.class);
    // The required-view lookup throws when the id is absent, so a layout missing credit_text_right
    // fails here at bind time rather than later on a click.
    view = Utils.findRequiredView(source, R.id.credit_text_right, "field 'credit_text_right' and method 'onViewClicked'");
    target.credit_text_right = Utils.castView(view, R.id.credit_text_right, "field 'credit_text_right'", TextView.class);
    creditTextRightView = view;
    // All three clickable views call the same target.onViewClicked, which must tell them apart by
    // view id; the debouncing listener drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.credit_btn_left, "field 'credit_btn_left' and method 'onViewClicked'");
    target.credit_btn_left = Utils.castView(view, R.id.credit_btn_left, "field 'credit_btn_left'", ImageView.class);
    creditBtnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txt_count = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txt_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_phone, "field 'txt_phone' and method 'onViewClicked'");
    target.txt_phone = Utils.castView(view, R.id.txt_phone, "field 'txt_phone'", TextView.class);
    txtPhoneView = view;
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
    CreditActivity target = this.target;
    // Clearing this.target before anything else makes a second unbind() call fail with this
    // exception instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_state = null;
    target.credit_recyclerView = null;
    target.tv_title = null;
    target.noDataIv = null;
    target.credit_text_right = null;
    target.credit_btn_left = null;
    target.txt_count = null;
    target.txt_phone = null;

    // Detaching the listeners matters because each anonymous listener captures the activity as
    // target.
    creditTextRightView.setOnClickListener(null);
    creditTextRightView = null;
    creditBtnLeftView.setOnClickListener(null);
    creditBtnLeftView = null;
    txtPhoneView.setOnClickListener(null);
    txtPhoneView = null;
  }
}
