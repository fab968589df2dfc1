/*
 * Wraps one MailInfo reference behind a getter and setter; the reference stays null until it is
 * set.
 */
package com.cydetro.jiwen_teacher.http.result;

public class MailInfoResult {
    private MailInfo mailInfo;

    public MailInfo getMailInfo() {
        return mailInfo;
    }

    public void setMailInfo(MailInfo mailInfo) {
        this.mailInfo = mailInfo;
    }
}
