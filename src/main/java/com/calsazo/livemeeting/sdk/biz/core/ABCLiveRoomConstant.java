/*
 * Shared constants: a peer limit of 4, request codes for audio, camera and storage permission
 * prompts, a permission base value, a source-only annotation and an error code for no network.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ABCLiveRoomConstant {
  public static final String APP_BUILD_DATE = "today";
  public static final int MAX_PEER_COUNT = 4;

  public static final int PERMISSION_REQ_ID_RECORD_AUDIO = 2;
  public static final int PERMISSION_REQ_ID_CAMERA = 3;
  public static final int PERMISSION_REQ_ID_WRITE_EXTERNAL_STORAGE = 4;

  public static final int BASE_VALUE_PERMISSION = 1;


  @Retention(value = RetentionPolicy.SOURCE) public @interface VideoProfiles {}

  public static class AppError {

    public static final int NO_NETWORK_CONNECTION = 3;
  }
}
