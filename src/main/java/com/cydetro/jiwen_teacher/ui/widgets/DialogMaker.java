/*
 * Keeps one progress dialog in a static field and lets any caller show, update or dismiss it. The
 * shorter showProgressDialog overloads route to the five-argument one. That method reuses the held
 * dialog, or dismisses it and builds a new one when it belongs to another Context. The remaining
 * methods act only while that shared dialog exists and is showing.
 */
package com.cydetro.jiwen_teacher.ui.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.cydetro.jiwen_teacher.util.LogUtil;

/**
 * @description: 对话框管理
 */
public class DialogMaker {
    /**
     * Shared by all callers; it holds the Context it was built with until it is dismissed while
     * showing.
     */
    private static EasyProgressDialog progressDialog;


    /**
     * Uses no title, a cancelable dialog and no cancel listener.
     */
    public static EasyProgressDialog showProgressDialog(Context context, String message) {
        return showProgressDialog(context, null, message, true, null);
    }

    public static EasyProgressDialog showProgressDialog(Context context, String message, boolean cancelable) {
        return showProgressDialog(context, null, message, cancelable, null);
    }

    @Deprecated
    public static EasyProgressDialog showProgressDialog(Context context, String title, String message, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        // A dialog already held for the same Context is reused as is, so the message argument only
        // takes effect when a new dialog is built.
        if (progressDialog == null) {
            progressDialog = new EasyProgressDialog(context, message);
        } else if (progressDialog.getContext() != context) {
            LogUtil.e("dialog", "there is a leaked window here,orign context: "
                    + progressDialog.getContext() + " now: " + context);
            dismissProgressDialog();
            progressDialog = new EasyProgressDialog(context, message);
        }
        progressDialog.setCancelable(cancelable);
        progressDialog.setOnCancelListener(onCancelListener);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * The field is cleared only when the dialog was showing and dismiss() returned normally. A
     * held but hidden dialog stays and is reused.
     */
    public static void dismissProgressDialog() {
        if (progressDialog == null) {
            return;
        }
        if (progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
            }
        }
    }

    public static void setMessage(String message) {
        // Null or empty text is ignored, as are calls while nothing is showing.
        if (progressDialog != null && progressDialog.isShowing() && !TextUtils.isEmpty(message)) {
            progressDialog.setMessage(message);
        }
    }

    /**
     * Uses the same guards as setMessage, but passes the text to updateLoadingMessage.
     */
    public static void updateLoadingMessage(String loadingMessage) {
        if (progressDialog != null && progressDialog.isShowing() && !TextUtils.isEmpty(loadingMessage)) {
            progressDialog.updateLoadingMessage(loadingMessage);
        }
    }

    public static boolean isShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }
}
