/*
 * Declares the callbacks that MyEngineEventHandler forwards to every registered listener, covering
 * channel joins, remote users, video frames, mute changes, network quality, engine errors and
 * warnings, plus a video-play event it derives itself.
 */
package com.norletia.meet;

public abstract interface ABCAGEventHandler
{
  public abstract void onFirstLocalVideoFrame(int width, int height, int elapsed);

  public abstract void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

  public abstract void onJoinChannelSuccess(String channel, int uid, int elapsed);

  public abstract void onLastmileQuality(int quality);


  public abstract void onUserJoin(int uid, int elapsed);

  public abstract void onUserMuteVideo(int uid, boolean muted);

  public abstract void onUserOffline(int uid, int reason);

  public abstract void onVideoPlay(int uid);

  public abstract void onError(int error);

  public abstract void onWarning(int warn);
}
