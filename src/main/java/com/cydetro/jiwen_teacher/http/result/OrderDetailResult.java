/*
 * Wraps one OrderDetailInfo behind a getter and setter. OrderDetailInfo is a static nested holder
 * that stores prices as doubles and times as longs. Its member list reuses the Member type nested
 * in OrderListResult. The outer reference is null until it is set, so callers must check
 * getOrderDetailInfo before reading nested values. Every accessor stores or returns a value as
 * given, and no computation links related fields.
 */
package com.cydetro.jiwen_teacher.http.result;

import java.util.List;

public class OrderDetailResult {
    private OrderDetailInfo orderDetailInfo;

    public OrderDetailInfo getOrderDetailInfo() {
        return orderDetailInfo;
    }

    public void setOrderDetailInfo(OrderDetailInfo orderDetailInfo) {
        this.orderDetailInfo = orderDetailInfo;
    }

    /**
     * Because this class is static, it can be created and filled without an enclosing
     * OrderDetailResult instance.
     */
    public static class OrderDetailInfo {
        /**
         * personalPrice, teacherPrice and teacherSettlePercent are stored independently of each
         * other. Nothing here derives teacherPrice from the other two, and each reads 0.0 when
         * unset.
         */
        private double personalPrice;
        /**
         * answerTime, startTime and endTime are longs that read as 0 when unset. This class fixes
         * no unit for them and never checks that endTime comes after startTime.
         */
        private long answerTime;//答疑时长
        private double teacherSettlePercent;//老师的结算比例
        private double teacherPrice;//老师的价格
        private int orderType;//订单类型
        private String teacherId;    //教师id
        private String teacherName;
        private String orderId;   //订单Id
        private long startTime;    //开始时间
        private long endTime;    //结束时间
        private String teacherHeadImage;  //教师头像
        private String groupId;
        private int orderStatus;  //订单状态
        private String questionIntroduction;//题目介绍
        /**
         * The setter keeps the passed list reference itself, so later edits to that list show up
         * through getMemberList, and passing null leaves the field null.
         */
        private List<OrderListResult.Member> memberList;//成员列表
        private String videoUrl; //视频地址路径
        /**
         * questionImages is a single String, so any splitting into separate paths happens outside
         * this class.
         */
        private String questionImages; //题目多张图片路径

        public double getPersonalPrice() {
            return personalPrice;
        }

        public void setPersonalPrice(double personalPrice) {
            this.personalPrice = personalPrice;
        }

        public long getAnswerTime() {
            return answerTime;
        }

        public void setAnswerTime(long answerTime) {
            this.answerTime = answerTime;
        }

        public double getTeacherSettlePercent() {
            return teacherSettlePercent;
        }

        public void setTeacherSettlePercent(double teacherSettlePercent) {
            this.teacherSettlePercent = teacherSettlePercent;
        }

        public double getTeacherPrice() {
            return teacherPrice;
        }

        public void setTeacherPrice(double teacherPrice) {
            this.teacherPrice = teacherPrice;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getTeacherHeadImage() {
            return teacherHeadImage;
        }

        public void setTeacherHeadImage(String teacherHeadImage) {
            this.teacherHeadImage = teacherHeadImage;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getQuestionIntroduction() {
            return questionIntroduction;
        }

        public void setQuestionIntroduction(String questionIntroduction) {
            this.questionIntroduction = questionIntroduction;
        }

        /**
         * Returns the stored list itself rather than a copy, so a caller that modifies it changes
         * this object's state.
         */
        public List<OrderListResult.Member> getMemberList() {
            return memberList;
        }

        public void setMemberList(List<OrderListResult.Member> memberList) {
            this.memberList = memberList;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getQuestionImages() {
            return questionImages;
        }

        public void setQuestionImages(String questionImages) {
            this.questionImages = questionImages;
        }
    }
}
