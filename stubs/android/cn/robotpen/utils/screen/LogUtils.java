// Stand-in for the robotpen SDK's log helper (cn.robotpen.utils.screen.LogUtils; not served):
// writes the message to the Android log.
package cn.robotpen.utils.screen;

import android.util.Log;

public class LogUtils {

    public static void e(String msg) {
        Log.e("LogUtils", msg);
    }
}
