/*
 * Contract for a media engine that is pointed at a server address and port, given a channel token,
 * then plays or closes audio per user, reporting through ABCICoreManagerCallBack and
 * ABCDeviceListener.
 */
package com.norletia.core.listener.pub;

import com.norletia.open.api.model.ABCUserMo;

public interface ABCICloudVideo {
    void setAddress(String address, String port);

    void registeredCallBack(ABCICoreManagerCallBack callBack);
    void onInitICloudVideoToken(String chanelId,String token);
    void release();
    void playAudioStream(ABCUserMo audioSender);
    void closeAudioStream(ABCUserMo audioSender);
    void setDeviceListener(ABCDeviceListener listener);
}
