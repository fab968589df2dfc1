// Stand-in for Tencent LiteAV's logger (com.tencent.liteav.basic.log): writes to android.util.Log.
package com.tencent.liteav.basic.log;

import android.util.Log;

public class TXCLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
