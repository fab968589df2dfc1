/*
 * Three text fields filled by Gson and read only through getters. Any missing key leaves its field
 * null.
 */
package com.cydetro.jiwen_teacher.http.result;

/**
 * Where the teacher's pen is sent.
 */
public class MailInfo {
    private String receiveAddress;
    private String receiverPhone;
    private String receiverName;

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getReceiverName() {
        return receiverName;
    }
}
