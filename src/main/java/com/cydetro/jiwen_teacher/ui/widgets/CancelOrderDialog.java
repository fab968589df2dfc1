/*
 * Shows a full-screen, untitled dialog that counts down and then closes itself. onCreate prepares
 * the window, and init inflates the layout and starts a DownTimer with this dialog as its
 * listener. The timer's onMinTick callbacks rewrite the seconds text, and onFinish stops the timer
 * and dismisses the dialog.
 */
package com.cydetro.jiwen_teacher.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.util.Validators;
import com.cydetro.jiwen_teacher.util.downtime.DownTimer;
import com.cydetro.jiwen_teacher.util.downtime.DownTimerListener;

public class CancelOrderDialog extends Dialog implements DownTimerListener {

    TextView txt_second;      //秒数
    DownTimer downTimer;


    public CancelOrderDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Feature 1 is Window.FEATURE_NO_TITLE. It has to be requested before init calls
        // setContentView, because the window rejects feature requests once content is set.
        getWindow().requestFeature(1);
        init();

    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_cancel_order, null);
        this.setContentView(view);

        txt_second = (TextView) view.findViewById(R.id.txt_second);
        downTimer = new DownTimer();
        downTimer.setListener(this);
        downTimer.startMinDown(3000);



        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        DisplayMetrics d = getContext().getResources().getDisplayMetrics();
        p.width = LinearLayout.LayoutParams.MATCH_PARENT;
        p.height = LinearLayout.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(p);
        // Touches outside the window do nothing, so apart from the back key the dialog closes when
        // the timer finishes.
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onTick(long untilFinishedWithoutDay) {

    }

    @Override
    public void onFinish() {
        downTimer.stopDown();
        dismiss();
    }

    @Override
    public void onMinTick(String minute) {
        // Only a non-empty string of exactly five characters is used. Its last character alone
        // becomes the number shown before the exit suffix, so any other length leaves the text
        // unchanged.
        if(!Validators.isEmpty(minute) && minute.length()==5){
            txt_second.setText(minute.charAt(4)+"秒后退出");
        }
    }
}
