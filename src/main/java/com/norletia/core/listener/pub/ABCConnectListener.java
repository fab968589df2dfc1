/*
 * Connection outcome callbacks for success, error and reconnecting, each tagged with the role
 * type.
 */
package com.norletia.core.listener.pub;

public interface ABCConnectListener {

    void onConnectSuccess(int roleType);

    void onConnectError(int roleType);

    void onReConnectIng(int roleType);
}
