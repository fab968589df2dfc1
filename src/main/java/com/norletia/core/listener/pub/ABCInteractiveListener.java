/*
 * Callbacks for mic interaction; each delivers the sending user, the local user and the outcome,
 * either as an int response code or as a boolean.
 */
package com.norletia.core.listener.pub;

import com.norletia.open.api.model.ABCUserMo;

public interface ABCInteractiveListener {
    // 	收到邀请上麦响应
    void onInviteSpeakResponse(ABCUserMo fromUserInfo, ABCUserMo myInfo, int responseCode);

    //收到发言邀请
    void onSpeakEnable(ABCUserMo fromUserInfo, ABCUserMo myInfo, boolean enable);

    //收到同意发言响应
    void appRoveSpeakResponse(ABCUserMo fromUserInfo, ABCUserMo myInfo, boolean isApprove);
}
