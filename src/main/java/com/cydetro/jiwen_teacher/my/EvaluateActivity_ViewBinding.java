/*
 * Binds EvaluateActivity's submit button and four star bars to its fields. Only the submit button
 * forwards clicks to onViewClicked. unbind() clears the fields and the submit listener exactly
 * once.
 */
package com.cydetro.jiwen_teacher.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.ui.widgets.StarBar;

public class EvaluateActivity_ViewBinding implements Unbinder {
  private EvaluateActivity target;

  private View submitView;

  @UiThread
  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    // The decor view is the search root, so every id must be somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
    this.target = target;

    View view;
    // Only submit gets a click listener; the four star bars are required lookups that just fill
    // fields and throw at bind time if missing.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = Utils.castView(view, R.id.submit, "field 'submitTv'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hudongStar = Utils.findRequiredViewAsType(source, R.id.hudongStar, "field 'hudongStar'", StarBar.class);
    target.zhuanzhuStar = Utils.findRequiredViewAsType(source, R.id.zhuanzhuStar, "field 'zhuanzhuStar'", StarBar.class);
    target.zhuangwoStar = Utils.findRequiredViewAsType(source, R.id.zhuangwoStar, "field 'zhuangwoStar'", StarBar.class);
    target.tiwenStar = Utils.findRequiredViewAsType(source, R.id.tiwenStar, "field 'tiwenStar'", StarBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateActivity target = this.target;
    // The target is nulled right after this check, so a repeated unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitTv = null;
    target.hudongStar = null;
    target.zhuanzhuStar = null;
    target.zhuangwoStar = null;
    target.tiwenStar = null;

    // The listener captures the activity, so it is detached before the view reference is dropped.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
