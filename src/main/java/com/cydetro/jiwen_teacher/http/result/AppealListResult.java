/*
 * Wraps a list of appeal records, each a nested Appeal holding order identifiers, type and status
 * codes, two timestamps, the handler, a refund amount and the appeal and reply messages. The class
 * only stores values; no code here interprets the codes, times or amounts.
 */
package com.cydetro.jiwen_teacher.http.result;

import java.util.List;

/*
 * 申诉列表
 */

public class AppealListResult {


    /**
     * Stays null until set, so callers iterating it must handle that case.
     */
    private List<Appeal> appealList;


    public List<Appeal> getAppealList() {
        return appealList;
    }

    public void setAppealList(List<Appeal> appealList) {
        this.appealList = appealList;
    }

    /**
     * Static so it can be created without an enclosing AppealListResult instance.
     */
    public static class Appeal {

        private String orderNo;
        /**
         * Numeric type code with no meaning assigned in this class; it defaults to 0.
         */
        private int appealType;
        private String orderId;
        private int appealStatus;  //申诉状态 0待处理 1不可操作 2同意申诉 3拒绝申诉
        /**
         * Both times are longs with no unit fixed in this class; an unset value reads as 0.
         */
        private long handlerTime;
        private long createTime;
        /**
         * Identifier of whoever handled the appeal, stored as a string.
         */
        private String handlerUserId;
        /**
         * Kept as text, not a number, so it is passed through exactly as received.
         */
        private String refundAmount;
        /**
         * Identifier of this appeal itself, separate from the orderId and orderNo fields.
         */
        private String appealId;
        private String appealMessage;
        private String handlerMessage;  //申诉不通过的处理消息

        public String getHandlerMessage() {
            return handlerMessage;
        }

        public void setHandlerMessage(String handlerMessage) {
            this.handlerMessage = handlerMessage;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getAppealType() {
            return appealType;
        }

        public void setAppealType(int appealType) {
            this.appealType = appealType;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getAppealStatus() {
            return appealStatus;
        }

        public void setAppealStatus(int appealStatus) {
            this.appealStatus = appealStatus;
        }

        public long getHandlerTime() {
            return handlerTime;
        }

        public void setHandlerTime(long handlerTime) {
            this.handlerTime = handlerTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getHandlerUserId() {
            return handlerUserId;
        }

        public void setHandlerUserId(String handlerUserId) {
            this.handlerUserId = handlerUserId;
        }

        public String getAppealId() {
            return appealId;
        }

        public void setAppealId(String appealId) {
            this.appealId = appealId;
        }

        public String getAppealMessage() {
            return appealMessage;
        }

        public void setAppealMessage(String appealMessage) {
            this.appealMessage = appealMessage;
        }

        public String getRefundAmount() {
            return refundAmount;
        }

        public void setRefundAmount(String refundAmount) {
            this.refundAmount = refundAmount;
        }
    }

}
