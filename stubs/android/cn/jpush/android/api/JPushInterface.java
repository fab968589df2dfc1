// Stand-in for JPush (cn.jpush, a push service; not served): there is no push channel here, so
// binding or unbinding the login's alias has nothing to tell. A message reaches the app the way
// the push service hands it over: deliver() broadcasts it to the app's receivers.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {

    /**
     * Here the alias is never registered and no result comes back; the JPush SDK reports the alias
     * operation's result to the app's receiver.
     */
    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    /** The push service's hand-over: action MESSAGE_RECEIVED, NOTIFICATION_RECEIVED or NOTIFICATION_OPENED, with the message and its extra JSON. */
    public static void deliver(Context context, String action, String message, String extra) {
        context.sendBroadcast(new Intent("cn.jpush.android.intent." + action).setPackage(context.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", message).putExtra("cn.jpush.android.EXTRA", extra));
    }
}
