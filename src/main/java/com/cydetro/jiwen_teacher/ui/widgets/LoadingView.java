/*
 * Compound view that shows a progress bar while work runs, then swaps it for a success or failure
 * image, with a text line set through setText. showLoading, showSuccess and showFail each set the
 * visibility of both the image and the progress bar, so they can be called in any order.
 */
package com.cydetro.jiwen_teacher.ui.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydetro.jiwen_teacher.R;

public class LoadingView extends LinearLayout {
    private Context context;
    private ProgressBar progressBar;
    private TextView tv;
    private ImageView iv;

    /**
     * The shorter constructors delegate to the three-argument one, so init() runs once per
     * instance.
     */
    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns this view itself, so this lookup and the ones
        // below search the newly added children.
        progressBar = (ProgressBar) inflater.inflate(R.layout.loading_view, this, true).findViewById(R.id.progressBar);
        tv = (TextView) findViewById(R.id.tv);
        iv = (ImageView) findViewById(R.id.iv);
    }

    /**
     * The image keeps its last resource; only visibility changes.
     */
    public void showLoading() {
        iv.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    public void showSuccess() {
        iv.setImageResource(R.mipmap.load_success);
        iv.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
    }

    public void showFail() {
        iv.setImageResource(R.mipmap.load_fail);
        iv.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
    }

    /**
     * The parameter shadows the field, so the field is reached through this.tv.
     */
    public void setText(String tv) {
        this.tv.setText(tv);
    }

    public void setText( @StringRes int res) {
        this.tv.setText(res);
    }
}
