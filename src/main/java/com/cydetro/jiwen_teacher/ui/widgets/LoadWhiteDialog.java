/*
 * Keeps one EasyProgressDialog and its owner in static fields. Each show closes the previous
 * dialog before building a new one, so at most one white dialog exists at a time.
 */
package com.cydetro.jiwen_teacher.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

/**
 * A loading dialog on a white page that hides the screen until its data is there.
 */
public class LoadWhiteDialog {

    private static EasyProgressDialog dialog;
    private static Context owner;

    public static void show(Context context) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        // Passing owner itself always matches, so any older dialog is closed, whatever screen
        // opened it.
        dismiss(owner);
        dialog = new EasyProgressDialog(context, "加载中...");
        owner = context;
        dialog.show();
        // Set after show because the dialog's onCreate, which the first show runs, sets a
        // transparent background that would override an earlier white one.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    public static void dismiss(Context context) {
        if (dialog != null && context != null && context == owner) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
            owner = null;
        }
    }
}
