/*
 * Receives the live address URL used to start pushing a stream.
 */
package com.norletia.core.listener.pub;

public interface ABCLiveAddressListener {
    //事件回调-----回调方法  开始推流处理
    public void setLiveAddressUrl(String url);
}
