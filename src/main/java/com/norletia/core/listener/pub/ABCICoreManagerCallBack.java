/*
 * Callback registered on ABCICoreManagerCallBack's engine carrying an operation type for down and
 * speaker streams.
 */
package com.norletia.core.listener.pub;

//事件回调
public interface ABCICoreManagerCallBack {
    void sendDownStreamNotify(int operType);
    void sendSpeakerStreamNotify(int operType);
}
