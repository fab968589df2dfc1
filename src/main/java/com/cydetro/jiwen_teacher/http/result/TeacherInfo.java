/*
 * Stores nineteen values, eleven ints and eight Strings, behind getters and setters, and
 * implements Serializable so instances can go through Java serialization. Every field is an int or
 * a String, and both are serializable, so the whole object serializes without any extra handling.
 * The accessors do no checking, and unset ints read as 0.
 */
package com.cydetro.jiwen_teacher.http.result;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping a field changes that value, and data serialized before the change then
 * fails to deserialize with InvalidClassException.
 */
public class TeacherInfo implements Serializable {
    private int userStatus; //用户是否认证
    private int teacherType;
    private int gradePart;
    private int teachAge;
    /**
     * HomePageResult also has a discreditCount, but the two fields are independent and nothing
     * here copies one into the other.
     */
    private int discreditCount; //提问失信次数
    /**
     * specialTeacher is an int here, though a String in TeacherAuthInfo and
     * SelfIntroductionResult.
     */
    private int specialTeacher;
    private int subjectId;
    /**
     * The workday and freeday start and end values are plain ints. This class sets no unit or
     * range for them and does not check that a start comes before its end.
     */
    private int workdayStartTime;
    private int workdayEndTime;
    private int freedayStartTime;
    private int freedayEndTime;
    /**
     * totalMoney is a String, so summing or comparing amounts needs parsing outside this class.
     */
    private String totalMoney;
    private String teacherId;
    private String inviteCode;
    private String teacherHeadImage;
    private String teacherName;
    private String graduatedSchool;
    private String NIMToken;
    private String videoUrl;

    public int getDiscreditCount() {
        return discreditCount;
    }

    public void setDiscreditCount(int discreditCount) {
        this.discreditCount = discreditCount;
    }

    public int getSpecialTeacher() {
        return specialTeacher;
    }

    public void setSpecialTeacher(int specialTeacher) {
        this.specialTeacher = specialTeacher;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getNIMToken() {
        return NIMToken;
    }

    public void setNIMToken(String NIMToken) {
        this.NIMToken = NIMToken;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getWorkdayStartTime() {
        return workdayStartTime;
    }

    public void setWorkdayStartTime(int workdayStartTime) {
        this.workdayStartTime = workdayStartTime;
    }

    public int getWorkdayEndTime() {
        return workdayEndTime;
    }

    public void setWorkdayEndTime(int workdayEndTime) {
        this.workdayEndTime = workdayEndTime;
    }

    public int getFreedayStartTime() {
        return freedayStartTime;
    }

    public void setFreedayStartTime(int freedayStartTime) {
        this.freedayStartTime = freedayStartTime;
    }

    public int getFreedayEndTime() {
        return freedayEndTime;
    }

    public void setFreedayEndTime(int freedayEndTime) {
        this.freedayEndTime = freedayEndTime;
    }

    public String getGraduatedSchool() {
        return graduatedSchool;
    }

    public void setGraduatedSchool(String graduatedSchool) {
        this.graduatedSchool = graduatedSchool;
    }

    public int getTeachAge() {
        return teachAge;
    }

    public void setTeachAge(int teachAge) {
        this.teachAge = teachAge;
    }

    public int getGradePart() {
        return gradePart;
    }

    public void setGradePart(int gradePart) {
        this.gradePart = gradePart;
    }

    public int getTeacherType() {
        return teacherType;
    }

    public void setTeacherType(int teacherType) {
        this.teacherType = teacherType;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    //用户认证状态
    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getTeacherHeadImage() {
        return teacherHeadImage;
    }

    public void setTeacherHeadImage(String teacherHeadImage) {
        this.teacherHeadImage = teacherHeadImage;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }
}
