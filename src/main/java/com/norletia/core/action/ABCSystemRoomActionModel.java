/*
 * Gives every room action model public rid, uid and result fields, typed as an IRoomActionModel.
 */
package com.norletia.core.action;

import com.norletia.core.listener.pub.IRoomActionModel;

/**
 * Base of every signalling message; the socket writes its own rid and uid into each request.
 */
public class ABCSystemRoomActionModel implements IRoomActionModel {
    public String rid;
    public String uid;
    public int result;
}
