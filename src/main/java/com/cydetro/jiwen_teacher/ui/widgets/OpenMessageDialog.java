/*
 * Full-window dialog with a transparent background and no title, offering a positive text, a
 * negative text and a close image. It is made non-cancelable, so only these three views close it.
 * The positive one dismisses and then runs the listener given to the constructor. The other two
 * only dismiss.
 */
package com.cydetro.jiwen_teacher.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetro.jiwen_teacher.R;

public class OpenMessageDialog extends Dialog {
    /**
     * May be null, in which case the positive button only dismisses.
     */
    private View.OnClickListener positiveListener;
    public OpenMessageDialog(@NonNull Context context ,View.OnClickListener positiveListener) {
        super(context);
        this.positiveListener = positiveListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ColorDrawable(0) is fully transparent, so only the layout's own background is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // requestFeature must run before setContentView, which init() calls, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        setContentView(inflater.inflate(R.layout.dialog_open_msg, null));
        final TextView negativeTv = (TextView) findViewById(R.id.negativeTv);
        final TextView positiveTv = (TextView) findViewById(R.id.positiveTv);
        ImageView closeIv = (ImageView) findViewById(R.id.closeIv);
        // Back presses and outside touches no longer close the dialog.
        setCancelable(false);
        positiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the listener receives the clicked positive
                // view.
                dismiss();

                if(positiveListener!=null){
                    positiveListener.onClick(v);
                }
            }
        });
        negativeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //设置宽度
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        getContext().getResources().getDisplayMetrics();
        // Both dimensions fill the window, so the inflated layout decides where its content sits.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp); //设置生效
    }
}
