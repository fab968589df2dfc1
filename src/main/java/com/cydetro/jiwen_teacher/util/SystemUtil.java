/*
 * Finds the name of the calling process by matching the current pid against ActivityManager's list
 * of running processes. It repeats the scan every 100 ms until it finds a non-empty name.
 */
package com.cydetro.jiwen_teacher.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

public class SystemUtil {

    /**
     * 获取当前进程名
     * @return 进程名
     */
    public static String getProcessName(Context context) {

        String processName = null;

        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        while (true) {

            // The list is fetched again on every pass, and break stops the scan at the first entry
            // whose pid matches.
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {

                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName;

                    break;
                }
            }

            // found it
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }

            // wait briefly and try again
            try {
                // An interrupt is only logged and polling continues, so the method returns only
                // after it finds a name.
                Thread.sleep(100L);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }


}
