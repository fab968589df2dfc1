/*
 * Room status callbacks: status type changes, error codes with variable extra arguments, room
 * closing and host online state.
 */
package com.norletia.core.listener.pub;

import com.norletia.open.api.model.ABCUserMo;

public interface ABCLivingStatusListener {
    void onStatusChange(int type);
    void  onError(int errorCode,Object... args);

    void onRoomClose();

    void onHostStatusChange(ABCUserMo fromUserInfo, int isOnLine);
}
