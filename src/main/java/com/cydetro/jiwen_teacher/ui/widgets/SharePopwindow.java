/*
 * Builds a vertical column of three text rows inside a PopupWindow: share, copy and cancel, each
 * of which dismisses the window before acting. The share text is built once from userName, a
 * phrase chosen by type, and url, while the copy row copies url alone. Callers show the panel
 * through showAtLocation, which passes straight to the window.
 */
package com.cydetro.jiwen_teacher.ui.widgets;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The invitation share panel: sends the invitation link through the apps that can share text,
 * or copies it. type 1 invites teachers, type 2 students.
 * It holds its PopupWindow rather than extending it: PopupWindow's other showAtLocation (a
 * window token) makes callers passing a generic findViewById(...) ambiguous.
 */
public class SharePopwindow {

    private final PopupWindow window;

    public SharePopwindow(final Activity activity, int style, final String url, String userName, int type) {
        window = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Any type other than 1 gets the student phrase, not just 2.
        final String text = userName + (type == 1 ? "邀请您成为老师：" : "邀请您来提问：") + url;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(item(activity, "分享给好友", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                // The chooser lets the user pick any app that accepts plain text; the text
                // includes the inviter's name and phrase, not only the link.
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
                activity.startActivity(Intent.createChooser(send, "分享到"));
            }
        }));
        root.addView(item(activity, "复制链接", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the link goes to the clipboard, under the label invite.
                cm.setPrimaryClip(ClipData.newPlainText("invite", url));
                Toast.makeText(activity, "链接已复制", Toast.LENGTH_SHORT).show();
            }
        }));
        root.addView(item(activity, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        }));
        window.setContentView(root);
        // Focusable and outside-touchable, together with a background drawable, let a tap outside
        // or the back key dismiss the window.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static TextView item(Activity activity, String text, View.OnClickListener click) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        // Padding is in pixels, so row height varies with screen density.
        tv.setPadding(0, 36, 0, 36);
        tv.setOnClickListener(click);
        return tv;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
    }
}
