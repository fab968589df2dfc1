/*
 * Holds a list of GiftDetailInfo entries. Each entry carries a long createTime, an int
 * financeType, a double involveMoney and a String phoneNumber. The list is stored and returned by
 * reference and stays null if it is never set.
 */
package com.cydetro.jiwen_teacher.http.result;

import java.util.List;

public class TeacherGiftResult {
    private List<GiftDetailInfo> changeLogList;

    public List<GiftDetailInfo> getChangeLogList() {
        return changeLogList;
    }

    public void setChangeLogList(List<GiftDetailInfo> changeLogList) {
        this.changeLogList = changeLogList;
    }

    /**
     * Because this class is static, entries are created without an enclosing TeacherGiftResult.
     * Numeric fields read 0 until they are set.
     */
    public static class GiftDetailInfo{
        private long createTime;//创建时间
        private int financeType;//资金变动类型
        private double involveMoney;//钱数
        private String phoneNumber;//手机号

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public double getInvolveMoney() {
            return involveMoney;
        }

        public void setInvolveMoney(double involveMoney) {
            this.involveMoney = involveMoney;
        }

        public int getFinanceType() {
            return financeType;
        }

        public void setFinanceType(int financeType) {
            this.financeType = financeType;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }
    }
}
