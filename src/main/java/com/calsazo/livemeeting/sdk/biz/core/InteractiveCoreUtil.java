/*
 * Static factories for interactive cores and for Agora video renderer views. createRendererView
 * hands RtcEngine.CreateRendererView the application context, not the caller's context.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.RtcEngine;

public class InteractiveCoreUtil {


    public static ABCInteractiveCore createDefaultInteractiveCore(Context context, int streamType) {
        return null;
    }

    public static ABCInteractiveCore createRtcInteractiveCore(Context context,
                                                              ABCRtcInteractiveCore.ABCRtcInteractiveListener listener) {
        return new ABCRtcInteractiveCore(context, listener);
    }

    public static SurfaceView createRendererView(final Context context) {
        return RtcEngine.CreateRendererView(context.getApplicationContext());
    }
}
