/*
 * Stand-in for KProgressHUD (com.kaopiz.kprogresshud, not served): a dimmed dialog with a
 * spinner or a custom view and a label, built on the kprogresshud_hud layout. Only the members
 * the SDK calls.
 */
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norletia.interactive.live.R;

public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Dialog dialog;
    private final FrameLayout container;
    private final TextView label;
    private int animationSpeed = 1;
    private View spinner;

    private KProgressHUD(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.kprogresshud_hud);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        container = (FrameLayout) dialog.findViewById(R.id.container);
        label = (TextView) dialog.findViewById(R.id.label);
        label.setVisibility(View.GONE);
    }

    /**
     * Unlike KProgressHUD, whose constructor applies the spinning style by default, a HUD made
     * here shows an empty container and no indicator until setStyle or setCustomView is called.
     */
    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        ImageView image = new ImageView(dialog.getContext());
        image.setImageResource(R.drawable.kprogresshud_spinner);
        setCustomView(image);
        spinner = image;
        return this;
    }

    public KProgressHUD setCustomView(View view) {
        container.removeAllViews();
        container.addView(view);
        spinner = null;
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    /** Turns per second of the spinner. */
    public KProgressHUD setAnimationSpeed(int speed) {
        animationSpeed = Math.max(1, speed);
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        dialog.getWindow().setDimAmount(dimAmount);
        return this;
    }

    public KProgressHUD setBackgroundColor(int color) {
        dialog.findViewById(R.id.background).setBackgroundColor(color);
        return this;
    }

    public KProgressHUD setLabel(String text) {
        label.setText(text);
        label.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public KProgressHUD setLabel(String text, int color) {
        label.setTextColor(color);
        return setLabel(text);
    }

    public KProgressHUD show() {
        if (!dialog.isShowing()) {
            if (spinner != null) {
                RotateAnimation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                spin.setDuration(1000 / animationSpeed);
                spin.setRepeatCount(Animation.INFINITE);
                spin.setInterpolator(new LinearInterpolator());
                spinner.startAnimation(spin);
            }
            dialog.show();
        }
        return this;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
