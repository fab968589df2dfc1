/*
 * Connects PenAdrActivity's annotated fields to the views in its layout and routes taps on the
 * submit view to onViewClicked; unbind later clears those references and the listener.
 */
package com.cydetro.jiwen_teacher.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.ui.widgets.NoEmojiEditText;

public class PenAdrActivity_ViewBinding implements Unbinder {
  private PenAdrActivity target;

  /**
   * Kept only so unbind can remove the click listener from the submit view.
   */
  private View view2131231556;

  @UiThread
  public PenAdrActivity_ViewBinding(PenAdrActivity target) {
    // Uses the window's decor view as the search root, so the bound views must be in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PenAdrActivity_ViewBinding(final PenAdrActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type, so a layout change
    // shows up at bind time rather than later as a null field.
    target.edit_adr = Utils.findRequiredViewAsType(source, R.id.edit_adr, "field 'edit_adr'", NoEmojiEditText.class);
    target.adr_phone = Utils.findRequiredViewAsType(source, R.id.adr_phone, "field 'adr_phone'", EditText.class);
    target.adr_name = Utils.findRequiredViewAsType(source, R.id.adr_name, "field 'adr_name'", NoEmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    view2131231556 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap calls
    // onViewClicked once and sends one save.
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
    PenAdrActivity target = this.target;
    // target is read and then nulled, so a second unbind call fails here instead of clearing the
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_adr = null;
    target.adr_phone = null;
    target.adr_name = null;
    target.submit = null;

    view2131231556.setOnClickListener(null);
    view2131231556 = null;
  }
}
