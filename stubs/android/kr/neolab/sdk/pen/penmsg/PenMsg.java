// Stand-in for the NeoLAB pen SDK: one connection message.
package kr.neolab.sdk.pen.penmsg;

public class PenMsg {
    public int penMsgType;
    public String mac_address;

    public PenMsg(int penMsgType, String mac_address) {
        this.penMsgType = penMsgType;
        this.mac_address = mac_address;
    }
}
