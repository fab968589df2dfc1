/*
 * Carries a list of student ratings, each with the student's name and head image, a tminute count,
 * a creation time and four float scores. Only getters exist, so screens read these objects and
 * never change them.
 */
package com.cydetro.jiwen_teacher.http.result;

import java.util.List;

/**
 * Students' ratings of the teacher: {list: [TeacherEvaluateInfo]}; scores are star marks.
 */
public class TeacherEvaluateResult {
    /**
     * Stays null unless a list is set, so a caller checks it before iterating.
     */
    private List<TeacherEvaluateInfo> list;

    public List<TeacherEvaluateInfo> getList() {
        return list;
    }

    public static class TeacherEvaluateInfo {
        private String headImage;
        private String studentName;
        private int tminute;
        private long createTime;
        /**
         * The scores are floats, so fractional star marks pass through without rounding.
         */
        private float interactionScore;
        private float absorbedScore;
        private float masterScore;
        private float askDifficultyLevel;

        public String getHeadImage() {
            return headImage;
        }

        public String getStudentName() {
            return studentName;
        }

        public int getTminute() {
            return tminute;
        }

        public long getCreateTime() {
            return createTime;
        }

        public float getInteractionScore() {
            return interactionScore;
        }

        public float getAbsorbedScore() {
            return absorbedScore;
        }

        public float getMasterScore() {
            return masterScore;
        }

        public float getAskDifficultyLevel() {
            return askDifficultyLevel;
        }
    }
}
