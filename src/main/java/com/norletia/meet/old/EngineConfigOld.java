/*
 * Holds a channel name, user id and video profile; reset clears only the channel.
 */
package com.norletia.meet.old;

public class EngineConfigOld {

  EngineConfigOld() {
  }


  public String mChannel;

  public int mUid;
  public int mVideoProfile;


  public void reset() {
    mChannel = null;
  }
}
