/*
 * Remembers in a static field the context that last showed the dialog. dismiss compares by
 * reference, so only that same screen object can close it. A non-Activity context or a finishing
 * Activity never becomes owner.
 */
package com.cydetro.jiwen_teacher.ui.widgets;

import android.app.Activity;
import android.content.Context;

/**
 * The loading dialog of requests, through DialogMaker's single progress dialog. It shows only on
 * a live screen, and a dismiss closes it only for the screen that showed it.
 */
public class LoadDialog {

    private static Context owner;

    public static void show(Context context) {
        show(context, "加载中...");
    }

    public static void show(Context context, String message) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        DialogMaker.showProgressDialog(context, message, true);
        DialogMaker.setMessage(message);
        owner = context;
    }

    public static void dismiss(Context context) {
        if (context != null && context == owner) {
            DialogMaker.dismissProgressDialog();
            // Cleared so a later dismiss with the same context does nothing.
            owner = null;
        }
    }
}
