/*
 * Holds one order's student, grade level, price and times. Every field except remindTime is
 * read-only, so a screen can change only the remind time, and only on this object.
 */
package com.cydetro.jiwen_teacher.http.result.app2;

/**
 * One order of the paid, unpaid and cancelled lists. The ids are long: the screens pass them on
 * as long extras.
 */
public class OrderInfo {
    private long orderId;
    private long studentId;
    private String studentHeadImage;
    private String studentName;
    private int gradeLevel;
    private long answerTime;
    /**
     * The price stays a String, so it is shown as given and must be parsed before any arithmetic.
     */
    private String personalPrice;
    private long startTime;
    private long endTime;
    private long remindTime;
    private long studentWaitingTime;

    public long getOrderId() {
        return orderId;
    }

    public long getStudentId() {
        return studentId;
    }

    public String getStudentHeadImage() {
        return studentHeadImage;
    }

    public String getStudentName() {
        return studentName;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public long getAnswerTime() {
        return answerTime;
    }

    public String getPersonalPrice() {
        return personalPrice;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getRemindTime() {
        return remindTime;
    }

    /**
     * The only setter: it changes this object alone, and nothing here sends the new remind time
     * anywhere.
     */
    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }

    public long getStudentWaitingTime() {
        return studentWaitingTime;
    }
}
