/*
 * Receives broadcasts and takes no action on any of them, since onReceive has an empty body.
 */
package com.cydetro.jiwen_teacher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NoisyAudioStreamReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
