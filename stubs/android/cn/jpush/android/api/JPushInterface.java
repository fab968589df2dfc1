// Stand-in for JPush (cn.jpush, a push service; not served): there is no push channel here, so
// binding or unbinding the login's alias has nothing to tell and no message ever arrives.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}
