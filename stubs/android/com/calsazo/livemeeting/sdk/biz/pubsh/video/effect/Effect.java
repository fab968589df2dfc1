// Stand-in for the camera-push library's video effect base (biz.pubsh.video.effect).
package com.calsazo.livemeeting.sdk.biz.pubsh.video.effect;

import android.content.Context;

public class Effect {
    protected final Context context;

    public Effect(Context context) {
        this.context = context;
    }
}
