/*
 * Declares a single source for push message list request parameters.
 */
package com.cydetro.jiwen_teacher.http.param;

import java.util.Map;

public interface HttpInfParam {
    Map<String, String> pushMsgListParams();
}
