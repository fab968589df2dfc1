/*
 * Decodes an incoming EXPAND-type socket event into its registry entry's model class and passes it
 * to RoomSocket.handleSystemAction, which unwraps extension payloads; unlike ResponseListener it
 * does not call mOnResponseEvent.
 */
package com.norletia.core.socket;

import com.norletia.core.action.ABCSystemRoomActionModel;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

import io.socket.emitter.Emitter;

import java.util.Map;

import org.norletia.common.util.util.ALog;

class SystemActionListener implements Emitter.Listener {
   final RoomSocket room;
    final Map.Entry<?, ABCSystemActionTag> entry ;
    SystemActionListener( RoomSocket room, Map.Entry<?, ABCSystemActionTag> item) {
        this.room = room;
        this.entry = item;
    }

    @Override
    public void call(Object... objects) {
        if( room.gson!= null){
            try {
                 // Nothing is decoded while room.gson is null; JSON or cast failures are logged
                 // with the raw first argument.
                 ABCSystemRoomActionModel model =  (ABCSystemRoomActionModel) room.gson.fromJson(objects[0].toString(),(Class<?>) entry.getKey());
                 room.handleSystemAction(model);
            } catch (Exception e) {
                ALog.e(e.getMessage() + " objects[0]==>"+objects[0]);
            }

        }
    }
}
