/*
 * Builds a LoadingView in the constructor and makes it the content when the dialog is first
 * created, so the message can be set before the dialog is shown.
 */
package com.cydetro.jiwen_teacher.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

/**
 * A progress dialog: the spinner of LoadingView above a message.
 */
public class EasyProgressDialog extends Dialog {

    private final LoadingView loadingView;

    public EasyProgressDialog(Context context, String message) {
        super(context);
        loadingView = new LoadingView(context);
        loadingView.showLoading();
        setMessage(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(loadingView);
        if (getWindow() != null) {
            // A transparent window background leaves only the LoadingView visible; LoadWhiteDialog
            // replaces it after show.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setMessage(String message) {
        loadingView.setText(message);
    }

    /**
     * Does exactly what setMessage does.
     */
    public void updateLoadingMessage(String message) {
        loadingView.setText(message);
    }
}
