/*
 * Binds the views and click handlers of TimeSetActivity for Butter Knife. The constructor looks up
 * each required view in source and stores it in the activity's field. It routes clicks on the four
 * row layouts and on save_set through debouncing listeners to onViewClicked. The views carrying
 * listeners are also kept here so unbind can detach them. unbind then nulls the activity's fields,
 * and a second call throws because target is already null.
 */
package com.cydetro.jiwen_teacher.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydetro.jiwen_teacher.R;

public class TimeSetActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks the bindings as released.
     */
    private TimeSetActivity target;

    /**
     * Views holding click listeners, kept so unbind can remove them; save_set has no activity
     * field, so its entry is the only reference to it.
     */
    private View view2131231457;
    private View view2131231456;
    private View view2131231429;
    private View view2131231428;
    private View view2131231470;

    @UiThread
    public TimeSetActivity_ViewBinding(TimeSetActivity target) {
        // Uses the window's decor view as the root, so ids are looked up across the whole activity
        // layout, and that layout must already be set because every lookup is required.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TimeSetActivity_ViewBinding(final TimeSetActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is missing, and castView
        // checks the type before the field is assigned.
        view = Utils.findRequiredView(source, R.id.rl_work_start, "field 'rl_work_start' and method 'onViewClicked'");
        target.rl_work_start = Utils.castView(view, R.id.rl_work_start, "field 'rl_work_start'", RelativeLayout.class);
        view2131231457 = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so one tap
        // can't open two pickers or send two saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_work_end, "field 'rl_work_end' and method 'onViewClicked'");
        target.rl_work_end = Utils.castView(view, R.id.rl_work_end, "field 'rl_work_end'", RelativeLayout.class);
        view2131231456 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_holiday_start, "field 'rl_holiday_start' and method 'onViewClicked'");
        target.rl_holiday_start = Utils.castView(view, R.id.rl_holiday_start, "field 'rl_holiday_start'", RelativeLayout.class);
        view2131231429 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_holiday_end, "field 'rl_holiday_end' and method 'onViewClicked'");
        target.rl_holiday_end = Utils.castView(view, R.id.rl_holiday_end, "field 'rl_holiday_end'", RelativeLayout.class);
        view2131231428 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Label views have no click handlers, so each is looked up and typed in one step.
        target.txt_work_start = Utils.findRequiredViewAsType(source, R.id.txt_work_start, "field 'txt_work_start'", TextView.class);
        target.txt_work_end = Utils.findRequiredViewAsType(source, R.id.txt_work_end, "field 'txt_work_end'", TextView.class);
        target.txt_holiday_start = Utils.findRequiredViewAsType(source, R.id.txt_holiday_start, "field 'txt_holiday_start'", TextView.class);
        target.txt_holiday_end = Utils.findRequiredViewAsType(source, R.id.txt_holiday_end, "field 'txt_holiday_end'", TextView.class);
        // save_set is bound only for its click, since the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.save_set, "method 'onViewClicked'");
        view2131231470 = view;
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
        TimeSetActivity target = this.target;
        // Guards against a second unbind, which would otherwise reach the fields already set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the activity's references to the bound views.
        target.rl_work_start = null;
        target.rl_work_end = null;
        target.rl_holiday_start = null;
        target.rl_holiday_end = null;
        target.txt_work_start = null;
        target.txt_work_end = null;
        target.txt_holiday_start = null;
        target.txt_holiday_end = null;

        // Removing each listener releases the anonymous class's hold on target before the view
        // reference itself is released.
        view2131231457.setOnClickListener(null);
        view2131231457 = null;
        view2131231456.setOnClickListener(null);
        view2131231456 = null;
        view2131231429.setOnClickListener(null);
        view2131231429 = null;
        view2131231428.setOnClickListener(null);
        view2131231428 = null;
        view2131231470.setOnClickListener(null);
        view2131231470 = null;
    }
}
