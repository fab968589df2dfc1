/*
 * Holds the channel name and video profile shared between classes.
 */
package com.norletia.meet;

public class EngineConfig
{
  public String mChannel;
  public int mVideoProfile;

  EngineConfig()
  {
  }

  public void reset()
  {
    this.mChannel = null;
  }
}
