/*
 * Describes one question in a mistake record: the homework, asking student, subject, category,
 * grade, difficulty, chapter, question type, the student's past answers and the teacher's answer,
 * status and remark. Besides plain accessors it offers three static lookups that translate between
 * numeric codes and fixed Chinese labels. getLevelType and getLevelName map three understanding
 * levels in both directions, and getSourceName labels a category id.
 */
package com.cydetro.jiwen_teacher.http.result;

public class ErrorBookBean {


    /**
     * Homework and student ids are ints and read 0 until set.
     */
    private int homeworkId;
    private int homeworkType;
    private int askStudentId;
    private String askStudentName;
    private int subjectId;
    private String subjectName;
    private int categoryId; //区分题库类型
    private String categoryName;
    private int gradeId;
    private String gradeName;
    private int difficultyLevelId;
    private String difficultyLevelName;
    private long createTime;
    /**
     * The chapter id is a string while the other ids are ints, so it cannot be compared
     * numerically with them.
     */
    private String chapterId;
    private String chapterName;
    /**
     * Stored as a plain int; nothing in this class checks it against the 1 to 3 range used by the
     * level lookups.
     */
    private int masterLevel;
    /**
     * The getter hands back the stored array itself, so changes made through it alter this bean.
     */
    private String[] studentHistoryAnswers;
    private String teacherAnswer;
    private String teacherAnswerUrl;
    private int teacherAnswerStatus;//老师解答状态值 0-未解答 1-已解答
    private String teacherRemark;//老师点评

    private int questionTypeId;//题型ID
    private String questionTypeName; //题型名称
    public int getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(int homeworkId) {
        this.homeworkId = homeworkId;
    }

    public int getHomeworkType() {
        return homeworkType;
    }

    public void setHomeworkType(int homeworkType) {
        this.homeworkType = homeworkType;
    }

    public int getMasterLevel() {
        return masterLevel;
    }

    public void setMasterLevel(int masterLevel) {
        this.masterLevel = masterLevel;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String[] getStudentHistoryAnswers() {
        return studentHistoryAnswers;
    }

    public void setStudentHistoryAnswers(String[] studentHistoryAnswers) {
        this.studentHistoryAnswers = studentHistoryAnswers;
    }

    public String getTeacherAnswer() {
        return teacherAnswer;
    }

    public void setTeacherAnswer(String teacherAnswer) {
        this.teacherAnswer = teacherAnswer;
    }

    public String getTeacherAnswerUrl() {
        return teacherAnswerUrl;
    }

    public void setTeacherAnswerUrl(String teacherAnswerUrl) {
        this.teacherAnswerUrl = teacherAnswerUrl;
    }

    public int getTeacherAnswerStatus() {
        return teacherAnswerStatus;
    }

    public void setTeacherAnswerStatus(int teacherAnswerStatus) {
        this.teacherAnswerStatus = teacherAnswerStatus;
    }

    public int getAskStudentId() {
        return askStudentId;
    }

    public void setAskStudentId(int askStudentId) {
        this.askStudentId = askStudentId;
    }

    public String getAskStudentName() {
        return askStudentName;
    }

    public void setAskStudentName(String askStudentName) {
        this.askStudentName = askStudentName;
    }

    public String getTeacherRemark() {
        return teacherRemark;
    }

    public void setTeacherRemark(String teacherRemark) {
        this.teacherRemark = teacherRemark;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getQuestionTypeId() {
        return questionTypeId;
    }

    public void setQuestionTypeId(int questionTypeId) {
        this.questionTypeId = questionTypeId;
    }

    public String getQuestionTypeName() {
        return questionTypeName;
    }

    public void setQuestionTypeName(String questionTypeName) {
        this.questionTypeName = questionTypeName;
    }

    public int getDifficultyLevelId() {
        return difficultyLevelId;
    }

    public void setDifficultyLevelId(int difficultyLevelId) {
        this.difficultyLevelId = difficultyLevelId;
    }

    public String getDifficultyLevelName() {
        return difficultyLevelName;
    }

    public void setDifficultyLevelName(String difficultyLevelName) {
        this.difficultyLevelName = difficultyLevelName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    /**
     * Maps a level label to its code 1, 2 or 3; any unrecognized label also yields 1, so an
     * unknown label cannot be told apart from the first one. The switch on a String throws
     * NullPointerException for null. For example the second label gives 2 and an empty string
     * gives 1.
     */
    public static int getLevelType(String level) {
        switch (level) {
            case "不懂":
                return 1;
            case "略懂":
                return 2;
            case "完全懂":
                return 3;
            default:
                return 1;
        }
    }


    /**
     * Inverse of getLevelType for codes 1 to 3; any other code leaves name empty. Round trip:
     * getLevelName(2) gives the second label and getLevelType of that gives 2 again, while
     * getLevelName(7) gives an empty string, which getLevelType turns into 1.
     */
    public static String getLevelName(int level) {
        String name = "";
        switch (level) {
            case 1:
                name = "不懂";
                break;
            case 2:
                name = "略懂";
                break;
            case 3:
                name = "完全懂";
                break;
        }
        return name;
    }
    /**
     * Starts from the first label so that case 1 and every unknown id share it; only 2 and 3
     * select other labels. For example getSourceName(3) returns the third label, and
     * getSourceName(0) or getSourceName(9) return the first.
     */
    public static String getSourceName(int categoryId) {
        String name = "题库训练";
        switch (categoryId) {
            case 1:
                name = "题库训练";
                break;
            case 2:
                name = "老师布置";
                break;
            case 3:
                name = "拍照录题";
                break;
        }
        return name;
    }
}
