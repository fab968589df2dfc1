package com.calsazo.livemeeting.sdk.biz.resp.wb.req;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCWBOptionsModel;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

/**
 * 申请协同
 */
@ABCSystemActionTag(actionName = "WB_MULTI_COWORKER_REQUEST", type = ABCActionType.ABC_WB_SYSTEM, method = ABCMethodType.REQ)
public class WB_MULTI_COWORKER_REQUEST extends ABCWBOptionsModel {

}
