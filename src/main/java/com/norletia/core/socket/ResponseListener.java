/*
 * Decodes an incoming room-system socket event into the model class keyed in its registry entry
 * and passes it to the room's mOnResponseEvent callback, if one is set.
 */
package com.norletia.core.socket;

import com.norletia.core.action.ABCSystemRoomActionModel;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

import io.socket.emitter.Emitter;

import java.util.Map;

import org.norletia.common.util.util.ALog;

class ResponseListener implements Emitter.Listener {
   final RoomSocket room;
    final Map.Entry<?, ABCSystemActionTag> entry ;
    ResponseListener(RoomSocket room, Map.Entry<?, ABCSystemActionTag> item) {
        this.room = room;
        this.entry = item;
    }

    @Override
    public void call(Object... objects) {
        if( room.gson!= null){
            try {
                 // Only the first event argument is decoded; JSON or cast failures are caught and
                 // logged along with that raw argument.
                 ABCSystemRoomActionModel model =  (ABCSystemRoomActionModel) room.gson.fromJson(objects[0].toString(),(Class<?>) entry.getKey());
                 if(room.mOnResponseEvent!= null) {
                     room.mOnResponseEvent.onResponse(model);
                 }
            } catch (Exception e) {
                ALog.e(e.getMessage() + " objects[0]==>"+objects[0]);
            }

        }
    }
}
