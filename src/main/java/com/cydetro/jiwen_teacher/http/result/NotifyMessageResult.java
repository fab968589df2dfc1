/*
 * Gson reads messageList into NotifyMessage items. createTime is kept as a long and is 0 when
 * absent, and messageList is null if its key is missing.
 */
package com.cydetro.jiwen_teacher.http.result;

import java.util.List;

/**
 * {messageList: [{messageDetail, createTime}]}
 */
public class NotifyMessageResult {
    private List<NotifyMessage> messageList;

    public List<NotifyMessage> getMessageList() {
        return messageList;
    }

    public static class NotifyMessage {
        private String messageDetail;
        private long createTime;

        public String getMessageDetail() {
            return messageDetail;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
