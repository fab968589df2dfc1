/*
 * A full-width popup window whose content is an ABCSendMsgView, set to resize above the soft
 * keyboard rather than be covered by it. Callers register a send listener, which is handed
 * straight to that view. Showing the popup first asks the view to bring up the keyboard, then
 * displays the window.
 */
package com.abc.live.widget.common;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 键盘输入框
 */
public class KeyBoardWindow extends PopupWindow implements CancelAdapt {

    /**
     * Created once in the constructor and kept for the popup's lifetime, so the listener setter
     * and showAtLocation always act on the view that is on screen.
     */
    private ABCSendMsgView abcSendMsgView;

    public KeyBoardWindow(Activity context) {
        super(context);
        //设置软键盘交互
        //使软键盘不回挡住按钮，始终在软键盘的上方显示PopupWindow
        KeyBoardWindow.this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        abcSendMsgView = new ABCSendMsgView(context);
        this.setContentView(abcSendMsgView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Fully transparent background; PopupWindow relies on having a background drawable for
        // outside-touch dismissal to take effect on older platform versions.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setFocusable(true);//控制弹出框是否可以获得焦点
        this.setOutsideTouchable(true);
        this.setTouchable(true);
    }

    public void setOnABCSendMsgListener(ABCSendMsgView.OnABCSendMsgListener listener) {
        abcSendMsgView.setOnABCSendMsgListener(listener);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The keyboard is requested before the window is attached, so the popup opens already
        // positioned for the resized layout.
        abcSendMsgView.showKeyBoard();
        super.showAtLocation(parent, gravity, x, y);
    }

}
