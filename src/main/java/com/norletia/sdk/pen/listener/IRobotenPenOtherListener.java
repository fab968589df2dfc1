/*
 * Takes the loss of the pen service connection, naming the component lost.
 */
package com.norletia.sdk.pen.listener;

import android.content.ComponentName;

public interface IRobotenPenOtherListener extends IPenBaseListener {
    void onServiceDisconnected(ComponentName name);
}
