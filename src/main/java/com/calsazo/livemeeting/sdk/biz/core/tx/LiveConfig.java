/*
 * Holds the resolution, orientation and hardware-encoding choice that applyLiveConfig turns into
 * pusher settings; defaults are STANDARD, PORTRAIT and off.
 */
package com.calsazo.livemeeting.sdk.biz.core.tx;

import com.calsazo.livemeeting.sdk.biz.core.CameraConfiguration;
import com.calsazo.livemeeting.sdk.biz.core.ResolutionType;

public class LiveConfig {
    public ResolutionType videoResolution = ResolutionType.STANDARD;

    public CameraConfiguration.Orientation mobileRotation = CameraConfiguration.Orientation.PORTRAIT;

    public boolean isEnableHWVideoEncode = false;

}
