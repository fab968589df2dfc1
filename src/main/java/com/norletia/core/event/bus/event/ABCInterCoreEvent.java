/*
 * Carries an app id and token; action is never set and stays 0.
 */
package com.norletia.core.event.bus.event;

public class ABCInterCoreEvent extends ABCBaseEvent {

    public String appid;
    public String token;

    public ABCInterCoreEvent(String appid, String token) {
        this.appid = appid;
        this.token = token;
    }
}
