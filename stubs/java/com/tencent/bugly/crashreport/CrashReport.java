/* Stand-in for Tencent Bugly's crash reporting (the served crashreport 3.3.9 reports to Bugly's servers from a
   background thread as soon as it starts, which has no place here): it keeps the settings it is given. */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private static String appId;
    private static boolean debug;

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appId = appId;
        CrashReport.debug = isDebug;
    }
}
