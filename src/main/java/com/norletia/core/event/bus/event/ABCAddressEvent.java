/*
 * Carries the push and play addresses for a stream, with an action code and a record flag.
 */
package com.norletia.core.event.bus.event;

import com.norletia.open.api.resp.RtmpStreamResp;

public class ABCAddressEvent extends ABCBaseEvent {


    public RtmpStreamResp.AddressBean rtmpPushAddress;
    public RtmpStreamResp.AddressBean rtmpPlayAddress;
    /**
     * Defaults to 1, but the constructor always overwrites it with the caller's value.
     */
    public int isRecord = 1;

    public ABCAddressEvent(int action, RtmpStreamResp.AddressBean rtmpPushAddress, RtmpStreamResp.AddressBean rtmpPlayAddress, int isRecord) {
        this.action = action;
        this.rtmpPushAddress = rtmpPushAddress;
        this.rtmpPlayAddress = rtmpPlayAddress;

        this.isRecord = isRecord;
    }
}
