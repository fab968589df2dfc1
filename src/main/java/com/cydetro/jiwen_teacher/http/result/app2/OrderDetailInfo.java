/*
 * Carries the fields of one order as plain get/set pairs with no logic linking them. Each getter
 * returns exactly what its setter stored, and unset fields keep Java defaults: 0 for numbers and
 * null for strings. Two parallel groups describe the student: askStudentName/askStudentHeadImage
 * and studentName/studentHeadImage. The class never copies one group into the other, so readers
 * must pick the group their data source fills. Implementing Serializable lets an instance be
 * written and read whole with Java serialization, and since every field is a primitive or a
 * String, the default mechanism covers all of them.
 */
package com.cydetro.jiwen_teacher.http.result.app2;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and bytes written under the earlier shape then fail to deserialize.
 */
public class OrderDetailInfo implements Serializable {
    /**
     * orderId and ingOrderId are separate long fields; nothing here ties them together or makes
     * one fall back to the other.
     */
    private long orderId;
    private String groupId;
    private long answerTime;
    private int answerType;
    private String questionIntroduction;
    private String askStudentName;
    /**
     * creatorId is a String, unlike the numeric ids around it, so comparisons need equals rather
     * than ==.
     */
    private String creatorId;
    private int subjectId;
    private int orderType;
    private int appointStatus;
    private int gradeLevel;
    private String askStudentHeadImage;
    private int teachingType;
    /**
     * questionImages holds one String, not a list; this class does no splitting of it.
     */
    private String questionImages;

    /**
     * realAnswerTime : 0
     * creatorId : 104
     * ingOrderId : 9
     * studentId : 72
     * orderStatus : 3
     * studentGrade : 5
     * createTime : 1489154779075
     * studentHeadImage : images/userhead/mt10000.png
     */

    private long realAnswerTime;
    private long ingOrderId;
    private long studentId;
    private int orderStatus;
    private int studentGrade;
    /**
     * createTime must stay a long because values such as 1489154779075 exceed the int maximum of
     * 2,147,483,647.
     */
    private long createTime;
    private String studentName;
    private String studentHeadImage;

    public long getRealAnswerTime() {
        return realAnswerTime;
    }

    public void setRealAnswerTime(long realAnswerTime) {
        this.realAnswerTime = realAnswerTime;
    }

    public long getIngOrderId() {
        return ingOrderId;
    }

    public void setIngOrderId(long ingOrderId) {
        this.ingOrderId = ingOrderId;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getStudentGrade() {
        return studentGrade;
    }

    public void setStudentGrade(int studentGrade) {
        this.studentGrade = studentGrade;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentHeadImage() {
        return studentHeadImage;
    }

    public void setStudentHeadImage(String studentHeadImage) {
        this.studentHeadImage = studentHeadImage;
    }


    /**
     * orderId : 2
     * groupId : 100100
     * answerTime : 5
     * answerType : 1
     * questionIntroduction : 题目介绍
     * creatorId : 100011
     * subjectId : 1
     * orderType : 1
     * appointStatus : 1
     */

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * answerTime and realAnswerTime are independent longs; neither is computed from the other or
     * from createTime.
     */
    public long getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(long answerTime) {
        this.answerTime = answerTime;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public int getAnswerType() {
        return answerType;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public String getQuestionIntroduction() {
        return questionIntroduction;
    }

    public void setQuestionIntroduction(String questionIntroduction) {
        this.questionIntroduction = questionIntroduction;
    }

    public String getAskStudentName() {
        return askStudentName;
    }

    public void setAskStudentName(String askStudentName) {
        this.askStudentName = askStudentName;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getAppointStatus() {
        return appointStatus;
    }

    public void setAppointStatus(int appointStatus) {
        this.appointStatus = appointStatus;
    }


    public int getGradeLevel() {
        return gradeLevel;
    }

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    public String getAskStudentHeadImage() {
        return askStudentHeadImage;
    }

    public void setAskStudentHeadImage(String askStudentHeadImage) {
        this.askStudentHeadImage = askStudentHeadImage;
    }

    public int getTeachingType() {
        return teachingType;
    }

    public void setTeachingType(int teachingType) {
        this.teachingType = teachingType;
    }

    public String getQuestionImages() {
        return questionImages;
    }

    public void setQuestionImages(String questionImages) {
        this.questionImages = questionImages;
    }
}
