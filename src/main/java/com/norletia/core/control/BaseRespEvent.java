/*
 * Base for response events, keeping the user id given at construction in the public mUid field.
 */
package com.norletia.core.control;

import com.norletia.core.listener.OnResponseEvent;

public abstract class BaseRespEvent implements OnResponseEvent {
    public String mUid;


    public BaseRespEvent(String uid) {
        this.mUid = uid;
    }


}
