/*
 * Carries one socket error as a public numeric code and a message; toString shows both, with the
 * message quoted.
 */
package com.norletia.core.event.bus;

/**
 * Error posted on the bus by the sockets; ABCRoomSession passes the code to the status listener.
 */
public class ABCRoomSocketErrorCode {
    public int code;
    public String msg;

    public ABCRoomSocketErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "ABCRoomSocketErrorCode{code=" + code + ", msg='" + msg + "'}";
    }
}
