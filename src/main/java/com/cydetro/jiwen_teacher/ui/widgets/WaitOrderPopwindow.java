/*
 * A popup that counts down from the number of seconds passed to the constructor, showing the count
 * and telling the listener of each new value and of every dismissal. The first tick is posted in
 * the constructor, not in showAtLocation, so the countdown runs even before the window is shown.
 * Ticks that fire before a listener is set reach no one. Dismissing cancels the pending tick and
 * then calls OnDissPop.
 */
package com.cydetro.jiwen_teacher.ui.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Shown while the student decides on the teacher's application: counts the given seconds down,
 * reporting each second down to 0, and reports every closing.
 * It holds its PopupWindow rather than extending it: PopupWindow's other showAtLocation (a
 * window token) makes callers passing a generic findViewById(...) ambiguous.
 */
public class WaitOrderPopwindow {

    private final PopupWindow window;

    public interface OnCountSecondListener {
        void OnCountSecond(int time);

        void OnDissPop();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView textView;
    private int seconds;
    private OnCountSecondListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Clamped so that a start of 0 or less reports 0 once instead of going negative. With
            // 3, the listener sees 2, 1 and 0 one second apart, and no tick is posted after 0.
            seconds = Math.max(0, seconds - 1);
            showSeconds();
            if (listener != null) {
                listener.OnCountSecond(seconds);
            }
            if (seconds > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public WaitOrderPopwindow(Activity activity, int seconds) {
        // Full screen width and only as tall as the padded text.
        window = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.seconds = seconds;
        textView = new TextView(activity);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 60, 0, 60);
        textView.setBackgroundColor(Color.WHITE);
        showSeconds();
        window.setContentView(textView);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Removing the tick first means no OnCountSecond can arrive after OnDissPop,
                // whatever count was left.
                handler.removeCallbacks(tick);
                if (listener != null) {
                    listener.OnDissPop();
                }
            }
        });
        handler.postDelayed(tick, 1000);
    }

    private void showSeconds() {
        textView.setText("已申请，等待学生确认（" + seconds + "秒）");
    }

    public void setOnCountSecondListener(OnCountSecondListener listener) {
        this.listener = listener;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        window.dismiss();
    }
}
