// Stand-in for the NeoLAB pen SDK: connection messages.
package kr.neolab.sdk.pen.penmsg;

public interface IPenMsgListener {
    void onReceiveMessage(PenMsg msg);
}
