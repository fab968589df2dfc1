/*
 * Inflates its layout into itself and wires the send button to a listener set later through
 * setOnABCSendMsgListener. Text is trimmed before the check, so whitespace alone is never sent.
 * showKeyBoard focuses the field and asks for the soft keyboard.
 */
package com.abc.live.widget.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.abc.live.R;

/**
 * Chat input line: a text field and a send button. A non-empty text goes to the listener and the
 * field is cleared.
 */
public class ABCSendMsgView extends LinearLayout {

    public interface OnABCSendMsgListener {
        void onSendMsg(String msg);
    }

    private EditText msgEt;
    private OnABCSendMsgListener listener;

    public ABCSendMsgView(Activity context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.live_send_msg_view, this);
        msgEt = findViewById(R.id.live_msg_et);
        findViewById(R.id.live_msg_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = msgEt.getText().toString().trim();
                // Without a listener, the text stays in the field instead of being cleared.
                if (!TextUtils.isEmpty(msg) && listener != null) {
                    listener.onSendMsg(msg);
                    msgEt.setText("");
                }
            }
        });
    }

    public void setOnABCSendMsgListener(OnABCSendMsgListener listener) {
        this.listener = listener;
    }

    /**
     * May be called before the window shows; the keyboard is asked for once the field is attached.
     */
    public void showKeyBoard() {
        msgEt.requestFocus();
        msgEt.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(msgEt, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
}
