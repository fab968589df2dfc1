// Stand-in for the camera-push library's beauty effect (biz.pubsh.video.effect): no filtering.
package com.calsazo.livemeeting.sdk.biz.pubsh.video.effect;

import android.content.Context;

public class BeautyEffect extends Effect {
    public BeautyEffect(Context context) {
        super(context);
    }
}
