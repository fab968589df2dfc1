/*
 * Offers a fixed set of six avatar images in a three-column grid and reports the one that is
 * tapped. The constructor stores the caller's OnHeadChoose. onCreate fills the URL list and calls
 * init, and init builds a grid adapter whose item click passes the URL to that callback and then
 * dismisses the dialog.
 */
package com.cydetro.jiwen_teacher.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.helper.RecyclerItemDecoration;
import com.cydetro.jiwen_teacher.util.ImageUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChangeAvatarDialog extends Dialog {


    private Context mContext;
    /**
     * Must be non-null, because each avatar click calls it without a check.
     */
    private OnHeadChoose mOnHeadChoose;
    private List<String> heads;

    public ChangeAvatarDialog(@NonNull Context context, OnHeadChoose onHeadChoose) {
        super(context, R.style.MyMiddleDialogStyle);
        mContext = context;
        this.mOnHeadChoose = onHeadChoose;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Feature 1 is Window.FEATURE_NO_TITLE and must be requested before init sets the content
        // view.
        getWindow().requestFeature(1);
        // The list is rebuilt on each onCreate and must exist before init, which hands it to the
        // adapter.
        heads = new ArrayList<>(Arrays.asList("http://media.example/" + "98c5fd2819859ae4.png", "http://media.example/" + "dccc505faeca8604.png",
                "http://media.example/" + "54df6fedc0cbb582.png", "http://media.example/" + "bf9d1cf5168e977b.png",
                "http://media.example/" + "b1742d7801c63d2b.png", "http://media.example/" + "2e4df21181405f77.png"));

        init();
    }

    CommonAdapter<String> adapter;

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_change_avatar, null);
        this.setContentView(view);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Three spans per row, so the six entries form two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.addItemDecoration(new RecyclerItemDecoration(10, 3));
        adapter = new CommonAdapter<String>(mContext, R.layout.item_avatar, heads) {
            @Override
            protected void convert(ViewHolder holder, final String s, int position) {
                // Each cell loads its URL as a circular image and captures that URL in its click
                // handler.
                final ImageView avatarIv = holder.getView(R.id.iv_avatar);
                ImageUtil.loadCircleImage(mContext, s, avatarIv);
                avatarIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The choice is delivered before dismissing, so the callback runs while
                        // the dialog is still showing.
                        mOnHeadChoose.onChoose(s);
                        ChangeAvatarDialog.this.dismiss();
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);


        // A touch outside closes the dialog without reporting any choice.
        this.setCanceledOnTouchOutside(true);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        DisplayMetrics d = getContext().getResources().getDisplayMetrics();
        // Wrapping content lets the grid set the window's size instead of filling the screen.
        p.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        p.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
    }

    /**
     * Callback that receives the full URL of the chosen avatar.
     */
    public interface OnHeadChoose {
        void onChoose(String url);
    }
}
