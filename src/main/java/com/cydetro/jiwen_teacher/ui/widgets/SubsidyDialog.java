/*
 * Builds its view in code: a text line above two equal-width buttons. Cancel only dismisses; 申请
 * dismisses and then calls the listener from setOnSubsidyClickListener, so the listener must be
 * set before the tap for it to be called.
 */
package com.cydetro.jiwen_teacher.ui.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks whether to apply for the subsidy of the completed orders; "申请" reports the click and
 * closes the dialog.
 */
public class SubsidyDialog extends Dialog {

    public interface OnSubsidyClickListener {
        void onSubsidyClick();
    }

    private OnSubsidyClickListener listener;

    public SubsidyDialog(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 20);
        TextView content = new TextView(activity);
        content.setText("完成的订单可申请平台补贴，是否申请？");
        root.addView(content);
        LinearLayout buttons = new LinearLayout(activity);
        // Width 0 with weight 1 for each button splits the row into two equal halves, whatever the
        // text lengths.
        buttons.addView(button(activity, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button(activity, "申请", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // With no listener set, the button only closes the dialog.
                if (listener != null) {
                    listener.onSubsidyClick();
                }
            }
        }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    private static TextView button(Activity activity, String text, View.OnClickListener click) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        // Padding is in pixels, so spacing varies with screen density.
        tv.setPadding(0, 30, 0, 10);
        tv.setOnClickListener(click);
        return tv;
    }

    public void setOnSubsidyClickListener(OnSubsidyClickListener listener) {
        this.listener = listener;
    }
}
