// Stand-in for Tencent LiteAV's log view (obfuscated com.tencent.rtmp.ui.a): shows the last event
// and status as text.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class a extends TextView {
    private boolean disabled;

    public a(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    /** disable */
    public void b(boolean disable) { disabled = disable; }

    /** show */
    public void a(boolean show) { setVisibility(show && !disabled ? View.VISIBLE : View.GONE); }

    /** clear */
    public void a() { setText(""); }

    public void a(Bundle status, Bundle statics, int eventId) {
        if (!disabled) setText("event " + eventId + " " + status);
    }
}
