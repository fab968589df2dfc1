/*
 * Holds the order list as Gson reads it. Each Order exposes its fields through getters, and only
 * changeTime can be written. Member entries give the name and head image of each student in an
 * order's memberList. Numeric codes such as answerType, orderType, teachingType and orderStatus
 * are stored exactly as the server sends them.
 */
package com.cydetro.jiwen_teacher.http.result;

import java.util.List;

/**
 * Orders waiting for a teacher or accepted by him: {orderList: [Order]}. changeTime is the
 * client's countdown text, set by the list's ticker.
 */
public class OrderListResult {
    private List<Order> orderList;

    public List<Order> getOrderList() {
        return orderList;
    }

    public static class Order {
        private String orderId;
        private int answerType;
        private int orderType;
        /**
         * answerTime and applyTime are kept as longs and stay 0 when their keys are absent.
         */
        private long answerTime;
        private int gradeLevel;
        private String askStudentHeadImage;
        private String askStudentName;
        private String questionIntroduction;
        /**
         * Kept as one string, as sent, not split into a list.
         */
        private String questionImages;
        private int teachingType;
        private int orderStatus;
        private long applyTime;
        /**
         * Null when the answer has no memberList key for this order.
         */
        private List<Member> memberList;
        /**
         * The only field with a setter. A JSON key of the same name would also fill it, and each
         * later setChangeTime call replaces that value.
         */
        private String changeTime;

        public String getOrderId() {
            return orderId;
        }

        public int getAnswerType() {
            return answerType;
        }

        public int getOrderType() {
            return orderType;
        }

        public long getAnswerTime() {
            return answerTime;
        }

        public int getGradeLevel() {
            return gradeLevel;
        }

        public String getAskStudentHeadImage() {
            return askStudentHeadImage;
        }

        public String getAskStudentName() {
            return askStudentName;
        }

        public String getQuestionIntroduction() {
            return questionIntroduction;
        }

        public String getQuestionImages() {
            return questionImages;
        }

        public int getTeachingType() {
            return teachingType;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public long getApplyTime() {
            return applyTime;
        }

        public List<Member> getMemberList() {
            return memberList;
        }

        public String getChangeTime() {
            return changeTime;
        }

        public void setChangeTime(String changeTime) {
            this.changeTime = changeTime;
        }
    }

    public static class Member {
        private String studentHeadImage;
        private String studentName;

        public String getStudentHeadImage() {
            return studentHeadImage;
        }

        public String getStudentName() {
            return studentName;
        }
    }
}
