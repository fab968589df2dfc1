/*
 * Carries the settings a caller fills in for a room: user name, avatar and an extension string,
 * camera defaults, listeners for device, user, message, Q&A, interaction and living status events,
 * and a role type defaulting to 1.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import com.norletia.core.control.ABCRoomSession;
import com.norletia.core.listener.pub.ABCDeviceListener;
import com.norletia.core.listener.pub.ABCInteractiveListener;
import com.norletia.core.listener.pub.ABCLiveMsgListener;
import com.norletia.core.listener.pub.ABCLiveQAListener;
import com.norletia.core.listener.pub.ABCLiveUserListener;
import com.norletia.core.listener.pub.ABCLivingStatusListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ABCLiveParams {


  /**
   * Source-retained, so it only lets tooling check that an int is SPEAK_PHONE or EARPIECE.
   */
  @IntDef(value = {SPEAK_PHONE, EARPIECE}) @Retention(value = RetentionPolicy.SOURCE) public @interface SoundMethod {
  }

  public static final int SPEAK_PHONE = 1;
  public static final int EARPIECE = 2;

  public String uExt;
  public String uName;
  public String avatar;


  /**
   * Defaults are beauty on, landscape, front camera and no automatic push.
   */
  public boolean defaultOpenBeauty = true;
  public CameraConfiguration.Orientation orientation = CameraConfiguration.Orientation.LANDSCAPE;
  public CameraConfiguration.Facing facing = CameraConfiguration.Facing.FRONT;
  public boolean isAutoPush = false;

  public ABCDeviceListener cameraListener;
  public ABCLiveUserListener userListener;
  public ABCLiveMsgListener imMsgListener;
  public ABCLiveQAListener liveQAListener;
  public ABCInteractiveListener interactiveListener;
  public ABCLivingStatusListener liveStatusListener;

  public int roleType = 1;


  /**
   * The body is empty, so calling apply leaves the session unchanged.
   */
  public void apply(@NonNull ABCRoomSession session) {

  }


}
