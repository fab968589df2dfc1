package com.calsazo.livemeeting.sdk.biz.resp.wb.resp;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCWBOptionsModel;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

/**
 * 请求同步文档响应体（请求完成）
 */
@ABCSystemActionTag(actionName = "WB_MULTI_SYNC_DOC_END_RESPONSE", type = ABCActionType.ABC_WB_SYSTEM, method = ABCMethodType.RESP)
public class WB_MULTI_SYNC_DOC_END_RESPONSE extends ABCWBOptionsModel {

}
