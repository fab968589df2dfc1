/*
 * Holds twenty-three values, eight ints and fifteen Strings, as private fields behind getters and
 * setters that store and return each value unchanged, with no validation or conversion. An int
 * that is never set reads as 0, so callers cannot tell it from an explicit 0. A String that is
 * never set reads as null. toString prints most fields on one line but leaves some out.
 */
package com.cydetro.jiwen_teacher.http.result;

public class LoginResult {
    private int userStatus;          //用户认证状态
    /**
     * isExist is an int rather than a boolean, so callers must compare it with a number, and an
     * unset value reads as 0.
     */
    private int isExist;             //是否存在
    private String graduatedSchool;  //学校
    private int gender;
    private String teachTitle;
    private int teacherScore;
    /**
     * teachAge is an int here but a String in TeacherAuthInfo, so copying it between the two
     * classes needs a conversion.
     */
    private int teachAge;
    private int subjectId;
    private int teacherType;
    private int gradePart;
    private String schoolName;
    private String NIMToken;

    private String token;
    /**
     * teacherId is a String, as it is in OrderDetailInfo and TeacherInfo, so ids are compared as
     * text rather than as numbers.
     */
    private String teacherId;
    private String areaId;
    /**
     * createTime and validDeadline are kept as Strings, so any date parsing or ordering happens
     * outside this class.
     */
    private String createTime;
    private String inviteCode;
    private String teacherRealName;
    private String teacherPhone;
    private String userPersonalProfile;
    private String teacherCertificate;
    private String validDeadline; //有效期限
    private String teacherHeadImage;

    public int getIsExist() {
        return isExist;
    }

    public void setIsExist(int isExist) {
        this.isExist = isExist;
    }

    public String getGraduatedSchool() {
        return graduatedSchool;
    }

    public void setGraduatedSchool(String graduatedSchool) {
        this.graduatedSchool = graduatedSchool;
    }

    public int getGradePart() {
        return gradePart;
    }

    public void setGradePart(int gradePart) {
        this.gradePart = gradePart;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getTeacherType() {
        return teacherType;
    }

    public void setTeacherType(int teacherType) {
        this.teacherType = teacherType;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getTeachTitle() {
        return teachTitle;
    }

    public void setTeachTitle(String teachTitle) {
        this.teachTitle = teachTitle;
    }

    public int getTeacherScore() {
        return teacherScore;
    }

    public void setTeacherScore(int teacherScore) {
        this.teacherScore = teacherScore;
    }

    public int getTeachAge() {
        return teachAge;
    }

    public void setTeachAge(int teachAge) {
        this.teachAge = teachAge;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getTeacherRealName() {
        return teacherRealName;
    }

    public void setTeacherRealName(String teacherRealName) {
        this.teacherRealName = teacherRealName;
    }

    public String getTeacherPhone() {
        return teacherPhone;
    }

    public void setTeacherPhone(String teacherPhone) {
        this.teacherPhone = teacherPhone;
    }

    public String getUserPersonalProfile() {
        return userPersonalProfile;
    }

    public void setUserPersonalProfile(String userPersonalProfile) {
        this.userPersonalProfile = userPersonalProfile;
    }

    public String getTeacherCertificate() {
        return teacherCertificate;
    }

    public void setTeacherCertificate(String teacherCertificate) {
        this.teacherCertificate = teacherCertificate;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getTeacherHeadImage() {
        return teacherHeadImage;
    }

    public void setTeacherHeadImage(String teacherHeadImage) {
        this.teacherHeadImage = teacherHeadImage;
    }

    /**
     * The same NIMToken name also appears on HomePageResult and TeacherInfo, but each class holds
     * its own field and nothing in these classes keeps them in step.
     */
    public String getNIMToken() {
        return NIMToken;
    }

    public void setNIMToken(String NIMToken) {
        this.NIMToken = NIMToken;
    }

    public String getValidDeadline() {
        return validDeadline;
    }

    public void setValidDeadline(String validDeadline) {
        this.validDeadline = validDeadline;
    }

    /**
     * Prints eighteen of the twenty-three fields and leaves out isExist, graduatedSchool,
     * subjectId, teacherType and gradePart. Strings are wrapped in single quotes, and a null one
     * prints as 'null'. Ints print without quotes. For example, an object with userStatus 1 and
     * nothing else set starts "LoginResult{userStatus=1, gender=0, teachTitle='null',
     * teacherScore=0".
     */
    @Override
    public String toString() {
        // A field added to the class is not shown in this output until it is appended to this
        // concatenation.
        return "LoginResult{" +
                "userStatus=" + userStatus +
                ", gender=" + gender +
                ", teachTitle='" + teachTitle + '\'' +
                ", teacherScore=" + teacherScore +
                ", teachAge=" + teachAge +
                ", token='" + token + '\'' +
                ", teacherId='" + teacherId + '\'' +
                ", areaId='" + areaId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", inviteCode='" + inviteCode + '\'' +
                ", teacherRealName='" + teacherRealName + '\'' +
                ", teacherPhone='" + teacherPhone + '\'' +
                ", userPersonalProfile='" + userPersonalProfile + '\'' +
                ", teacherCertificate='" + teacherCertificate + '\'' +
                ", schoolName='" + schoolName + '\'' +
                ", teacherHeadImage='" + teacherHeadImage + '\'' +
                ", NIMToken='" + NIMToken + '\'' +
                ", validDeadline='" + validDeadline + '\'' +
                '}';
    }
}
