/*
 * Gathers a room's listeners, parameters and room id in public fields and copies them onto an
 * ABCRoomSession through its setters in one call to applyTo. The holder keeps no other state and
 * checks none of its fields.
 */
package com.norletia.core.control;

import com.norletia.core.event.mo.ABCRoomParams;
import com.norletia.core.listener.pub.ABCConnectListener;
import com.norletia.core.listener.pub.ABCICloudVideo;
import com.norletia.core.listener.pub.ABCLiveMsgListener;
import com.norletia.core.listener.pub.ABCLiveQAListener;
import com.norletia.core.listener.pub.ABCLiveUserListener;
import com.norletia.core.listener.pub.ABCLivingStatusListener;
import com.norletia.core.listener.pub.ABCStreamListener;
import com.norletia.core.listener.pub.WhiteBoardAdapter;

public class RoomListeners {

  public ABCLiveMsgListener msgListener;
  public ABCLiveUserListener userListener;
  public ABCLiveQAListener qaListener;
  public ABCStreamListener streamListener;
  public ABCICloudVideo cloudVideo;
  public WhiteBoardAdapter whiteBoardListener;
  public ABCConnectListener connectListener;
  public ABCLivingStatusListener livingStatusListener;
  public ABCRoomParams roomParams;
  public String roomId;

  /**
   * Passes nine of the ten fields, null ones included, each through its own setter; roomId is not
   * passed on.
   */
  public void applyTo(ABCRoomSession abcRoomSession) {
    abcRoomSession.setMsgListener(msgListener);
    abcRoomSession.setUserListener(userListener);
    abcRoomSession.setLivingStatusListener(livingStatusListener);
    abcRoomSession.setQaListener(qaListener);
    abcRoomSession.setStreamListener(streamListener);
    abcRoomSession.setConnectListener(connectListener);
    abcRoomSession.setCloudVideo(cloudVideo);
    abcRoomSession.setAbcRoomParams(roomParams);
    abcRoomSession.setWhiteBoardAdapter(whiteBoardListener);
  }
}
