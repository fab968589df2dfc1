/*
 * Wraps a list of evaluations, each a nested Evaluate tied to a student by id, name and head
 * image, with two scores, a solve status, a creation time and a message. Values are only stored;
 * nothing here parses the scores or interprets the status.
 */
package com.cydetro.jiwen_teacher.http.result;

import java.util.List;

public class EvaluateListResult {


    /**
     * Null until set, so an absent list must be handled by the caller.
     */
    private List<Evaluate> evaluationList;

    public List<Evaluate> getEvaluationList() {
        return evaluationList;
    }

    public void setEvaluationList(List<Evaluate> evaluationList) {
        this.evaluationList = evaluationList;
    }

    /**
     * Static so instances need no enclosing EvaluateListResult.
     */
    public static class Evaluate {

        private String evaluationId;
        private String studentId;
        /**
         * Both scores are strings, effectScore here and serveScore below, so comparing or
         * averaging them needs parsing first.
         */
        private String effectScore;
        /**
         * Int status with no meaning assigned in this class; it reads 0 until set.
         */
        private int solveStatus;
        /**
         * Creation time as a long; its unit is not fixed in this class.
         */
        private long createTime;
        private String evaluationMessage;
        private String serveScore;
        private String studentName;
        private String studentHeadImage;

        public String getEvaluationId() {
            return evaluationId;
        }

        public void setEvaluationId(String evaluationId) {
            this.evaluationId = evaluationId;
        }

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public String getEffectScore() {
            return effectScore;
        }

        public void setEffectScore(String effectScore) {
            this.effectScore = effectScore;
        }

        public int getSolveStatus() {
            return solveStatus;
        }

        public void setSolveStatus(int solveStatus) {
            this.solveStatus = solveStatus;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getEvaluationMessage() {
            return evaluationMessage;
        }

        public void setEvaluationMessage(String evaluationMessage) {
            this.evaluationMessage = evaluationMessage;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getServeScore() {
            return serveScore;
        }

        public void setServeScore(String serveScore) {
            this.serveScore = serveScore;
        }

        public String getStudentHeadImage() {
            return studentHeadImage;
        }

        public void setStudentHeadImage(String studentHeadImage) {
            this.studentHeadImage = studentHeadImage;
        }
    }

}
