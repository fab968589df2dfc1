/*
 * Callback receiving one ABCSystemRoomActionModel; BaseSocket keeps an instance as
 * mOnResponseEvent.
 */
package com.norletia.core.listener;

import com.norletia.core.action.ABCSystemRoomActionModel;

public interface OnResponseEvent {
    void onResponse(ABCSystemRoomActionModel actionModel);
}
