/*
 * Declares callbacks for errors, warnings, joining a channel, remote users joining, leaving or
 * muting video, first video frames, network quality and remote video starting to play.
 */
package com.norletia.meet.old;

public interface ABCAGEventHandlerOld  {

  void onError(int error);

  void onUserMuteVideo(final int uid, final boolean muted);

  void onJoinChannelSuccess(String channel, int uid, int elapsed);

  void onUserOffline(int uid, int reason);

  void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

  void onFirstLocalVideoFrame(int width, int height, int elapsed);

  void onWarning(int warn);

  void onLastmileQuality(int quality);

  void onVideoPlay(int uid);

  void onUserJoin(int uid, int elapsed);
}
