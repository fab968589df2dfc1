/*
 * Notified when a user's video or audio stream joins or closes, plus onStreamNoting, which takes
 * no user.
 */
package com.norletia.core.listener.pub;

import com.norletia.open.api.model.ABCUserMo;

public interface ABCStreamListener {

    //事件回调-----回调方法 处理流的创建关闭
    void onVideoStreamClose(ABCUserMo user);

    void onVideoStreamJoin(ABCUserMo user);

    void onAudioStreamClose(ABCUserMo user);

    void onAudioStreamJoin(ABCUserMo user);

    void onStreamNoting();
}
