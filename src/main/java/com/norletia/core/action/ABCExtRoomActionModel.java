/*
 * Subclasses inherit tUid. Left at its default, the action goes to the whole room.
 */
package com.norletia.core.action;

import com.norletia.core.listener.pub.IRoomActionModel;

/**
 * Base of the app's custom room actions; tUid -1 broadcasts to the room, any other value goes to
 * that user only.
 */
public class ABCExtRoomActionModel implements IRoomActionModel {
    public int tUid = -1;
}
