/*
 * Whiteboard command item; its type is null after construction and has to be assigned separately.
 */
package com.calsazo.livemeeting.sdk.domain.model;

/**
 * 命令类型的数据
 *
 * */
public class ABCCMDData extends ABCWBBaseData {
    public ABCCMDType type;

    public ABCCMDData(int pageNo, String wbID, String uid) {
        super(pageNo, wbID, uid);
    }

    public enum ABCCMDType {
        CLEAN,
        RESET,
        ACTIVE_PAGE;
    }
}
