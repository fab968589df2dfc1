/*
 * Records one finance entry: its id and trade number, the balance before and after, the amount
 * involved, type and status codes with a type name, an extra message, the related order and source
 * user, withdrawal details and a creation time. It is a plain holder; no method computes or checks
 * any of these values.
 */
package com.cydetro.jiwen_teacher.http.result;

public class FinanceBean {

    private String id;
    private String tradeNo;
    /**
     * All three money values are strings and are never parsed here, so arithmetic on them needs
     * explicit conversion by the caller.
     */
    private String beforeChangeMoney;
    private String afterChangeMoney;
    private String involveMoney;
    /**
     * Numeric type code paired with financeTypeName, which carries its display text; the two are
     * set independently and nothing here keeps them consistent.
     */
    private int financeType;
    private String financeTypeName;
    /**
     * Unlike withdrawStatus, this status is an int; it reads 0 until set.
     */
    private int financeStatus;
    private String extraMessage;
    private String orderId;
    /**
     * Source user id and type are both strings, set independently of each other.
     */
    private String sourceUserId;
    private String sourceUserType;
    /**
     * Withdrawal status and type are strings, not int codes like financeStatus and financeType.
     */
    private String withdrawStatus;
    private String withdrawType;
    /**
     * Creation time as a long that reads 0 until set; its unit is not fixed in this class.
     */
    private long createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getBeforeChangeMoney() {
        return beforeChangeMoney;
    }

    public void setBeforeChangeMoney(String beforeChangeMoney) {
        this.beforeChangeMoney = beforeChangeMoney;
    }

    public String getAfterChangeMoney() {
        return afterChangeMoney;
    }

    public void setAfterChangeMoney(String afterChangeMoney) {
        this.afterChangeMoney = afterChangeMoney;
    }

    public String getInvolveMoney() {
        return involveMoney;
    }

    public void setInvolveMoney(String involveMoney) {
        this.involveMoney = involveMoney;
    }

    public int getFinanceType() {
        return financeType;
    }

    public void setFinanceType(int financeType) {
        this.financeType = financeType;
    }

    public String getFinanceTypeName() {
        return financeTypeName;
    }

    public void setFinanceTypeName(String financeTypeName) {
        this.financeTypeName = financeTypeName;
    }

    public int getFinanceStatus() {
        return financeStatus;
    }

    public void setFinanceStatus(int financeStatus) {
        this.financeStatus = financeStatus;
    }

    public String getExtraMessage() {
        return extraMessage;
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSourceUserId() {
        return sourceUserId;
    }

    public void setSourceUserId(String sourceUserId) {
        this.sourceUserId = sourceUserId;
    }

    public String getSourceUserType() {
        return sourceUserType;
    }

    public void setSourceUserType(String sourceUserType) {
        this.sourceUserType = sourceUserType;
    }

    public String getWithdrawStatus() {
        return withdrawStatus;
    }

    public void setWithdrawStatus(String withdrawStatus) {
        this.withdrawStatus = withdrawStatus;
    }

    public String getWithdrawType() {
        return withdrawType;
    }

    public void setWithdrawType(String withdrawType) {
        this.withdrawType = withdrawType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
