// Stand-in for the camera-push library's pass-through effect (biz.pubsh.video.effect).
package com.calsazo.livemeeting.sdk.biz.pubsh.video.effect;

import android.content.Context;

public class NullEffect extends Effect {
    public NullEffect(Context context) {
        super(context);
    }
}
