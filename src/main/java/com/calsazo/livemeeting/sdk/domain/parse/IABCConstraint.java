/*
 * Lets the caller decide whether a whiteboard page's data may be reported.
 */
package com.calsazo.livemeeting.sdk.domain.parse;

public interface IABCConstraint {
    //是否可以回调数据
    boolean canDoCallBackData(String wbID, int pageNo);
}
