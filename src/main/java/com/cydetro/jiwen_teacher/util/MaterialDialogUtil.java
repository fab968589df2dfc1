/*
 * Builds MaterialDialogs in two fixed shapes but does not show them; callers call show() on the
 * result. Button taps go to the given listener. Closing the dialog with back or an outside touch
 * calls neither listener method.
 */
package com.cydetro.jiwen_teacher.util;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The app's two dialog forms: a question with two buttons, and a notice with an icon and one
 * button.
 */
public class MaterialDialogUtil {

    public interface OnDialogPoNeClickListener {
        void onPositive();

        void onNegative();
    }

    /**
     * listener must not be null, because both button callbacks call it unchecked. The builder's
     * autoDismiss stays on, so the dialog closes itself after either tap.
     */
    public static MaterialDialog getCommonDialog(Activity activity, String title, String content, String positive, String negative, final OnDialogPoNeClickListener listener) {
        return new MaterialDialog.Builder(activity)
                .title(title)
                .content(content)
                .positiveText(positive)
                .negativeText(negative)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        listener.onPositive();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        listener.onNegative();
                    }
                })
                .build();
    }

    /**
     * The listener receives the positive button's view, which fills View.OnClickListener's
     * argument. listener must not be null. No title is set, so only the icon, the text and the one
     * button show.
     */
    public static MaterialDialog getOneOptionRemindDialog(Activity activity, @DrawableRes int icon, String content, String button, final View.OnClickListener listener) {
        return new MaterialDialog.Builder(activity)
                .iconRes(icon)
                .content(content)
                .positiveText(button)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        listener.onClick(dialog.getActionButton(which));
                    }
                })
                .build();
    }
}
