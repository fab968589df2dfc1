/*
 * Holds twenty-two values, five ints and seventeen Strings, as private fields behind getters and
 * setters that store and return them unchanged. No accessor validates, trims or converts anything.
 * Unset ints read as 0 and unset Strings as null. TeacherAuthResult holds one instance of this
 * class in a public field.
 */
package com.cydetro.jiwen_teacher.http.result;

public class TeacherAuthInfo {
    private String handheldPicture; //老师手持证件照
    private String id;                //老师认证接口唯一标识id
    private int subjectId;          //科目id
    private String realName;        //真实姓名
    private String userHeadImage;   //老师头像
    /**
     * teachAge is a String here but an int in LoginResult and TeacherInfo, so copying it across
     * needs a parse, which fails on non-numeric text.
     */
    private String teachAge;        //教龄
    private String teacherCertificate; //老师证件
    private String userPersonalProfile;//个人简介
    /**
     * An unset userStatus reads as 0, so callers cannot tell it from an explicit status of 0.
     */
    private int userStatus;          //老师认证状态
    /**
     * errorMessage sits beside the data fields rather than in a separate object, so one instance
     * can carry both profile values and a message at the same time.
     */
    private String errorMessage;     //错误信息
    private String graduatedSchool;     //毕业院校
    private String lifeName;        //昵称
    private String incumbencyCertification;//证件
    private String teacherVideo;//视频
    private String userProfile;//擅长简介
    /**
     * specialTeacher is a String here but an int in TeacherInfo.
     */
    private String specialTeacher;
    private String userIDNumber;            //老师证件照号码
    /**
     * createTime is a String, unlike the long createTime in OrderItemBean and GiftDetailInfo, so
     * it cannot be used as a number without parsing.
     */
    private String createTime;              // 认证时间
    private String idcardPicture;
    private int gradePart;      //教学阶段
    private int gender;         //性别
    /**
     * gradePart, gender and educationLevel are ints that read 0 when unset, the same as an
     * explicit 0.
     */
    private int educationLevel;     //学历

    public String getLifeName() {
        return lifeName;
    }

    public void setLifeName(String lifeName) {
        this.lifeName = lifeName;
    }

    public String getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(String userProfile) {
        this.userProfile = userProfile;
    }

    public String getSpecialTeacher() {
        return specialTeacher;
    }

    public void setSpecialTeacher(String specialTeacher) {
        this.specialTeacher = specialTeacher;
    }

    public String getTeacherVideo() {
        return teacherVideo;
    }

    public void setTeacherVideo(String teacherVideo) {
        this.teacherVideo = teacherVideo;
    }

    public String getIncumbencyCertification() {
        return incumbencyCertification;
    }

    public void setIncumbencyCertification(String incumbencyCertification) {
        this.incumbencyCertification = incumbencyCertification;
    }

    /**
     * id is its own field, and nothing in this class ties it to the teacherId fields held by other
     * classes.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserHeadImage() {
        return userHeadImage;
    }

    public void setUserHeadImage(String userHeadImage) {
        this.userHeadImage = userHeadImage;
    }

    public String getTeachAge() {
        return teachAge;
    }

    /**
     * Accepts any String, including null or empty text, without checking that it is numeric.
     */
    public void setTeachAge(String teachAge) {
        this.teachAge = teachAge;
    }

    public String getTeacherCertificate() {
        return teacherCertificate;
    }

    public void setTeacherCertificate(String teacherCertificate) {
        this.teacherCertificate = teacherCertificate;
    }

    public String getUserPersonalProfile() {
        return userPersonalProfile;
    }

    public void setUserPersonalProfile(String userPersonalProfile) {
        this.userPersonalProfile = userPersonalProfile;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public String getGraduatedSchool() {
        return graduatedSchool;
    }

    public void setGraduatedSchool(String graduatedSchool) {
        this.graduatedSchool = graduatedSchool;
    }

    public String getUserIDNumber() {
        return userIDNumber;
    }

    public void setUserIDNumber(String userIDNumber) {
        // The number is stored exactly as given, with no format check.
        this.userIDNumber = userIDNumber;
    }

    public String getHandheldPicture() {
        return handheldPicture;
    }

    public void setHandheldPicture(String handheldPicture) {
        this.handheldPicture = handheldPicture;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIdcardPicture() {
        return idcardPicture;
    }

    public void setIdcardPicture(String idcardPicture) {
        this.idcardPicture = idcardPicture;
    }

    //教学阶段
    public int getGradePart() {
        return gradePart;
    }

    public void setGradePart(int gradePart) {
        this.gradePart = gradePart;
    }

    //性别
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    //学历
    public int getEducationLevel() {
        return educationLevel;
    }

    public void setEducationLevel(int educationLevel) {
        this.educationLevel = educationLevel;
    }
}
