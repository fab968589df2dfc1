/*
 * Carries five values through getters and setters that do no checking. videoExamineStatus is the
 * only int and reads 0 when unset, while the other four are Strings that read null.
 */
package com.cydetro.jiwen_teacher.http.result;

public class SelfIntroductionResult {
    private String teacherVideo;
    /**
     * specialTeacher is a String here and in TeacherAuthInfo but an int in TeacherInfo, so moving
     * it between those classes needs a conversion.
     */
    private String specialTeacher;
    private String userProfile;
    private int videoExamineStatus;
    private String errorMessage;

    public String getTeacherVideo() {
        return teacherVideo;
    }

    public void setTeacherVideo(String teacherVideo) {
        this.teacherVideo = teacherVideo;
    }

    public String getSpecialTeacher() {
        return specialTeacher;
    }

    public void setSpecialTeacher(String specialTeacher) {
        this.specialTeacher = specialTeacher;
    }

    public String getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(String userProfile) {
        this.userProfile = userProfile;
    }

    public int getVideoExamineStatus() {
        return videoExamineStatus;
    }

    public void setVideoExamineStatus(int videoExamineStatus) {
        this.videoExamineStatus = videoExamineStatus;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
