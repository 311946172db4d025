/* Stand-in for the JPush Android SDK (not served; a push cloud service): only the members this app calls.
   It keeps what it is given; no push server is reached, so no push ever arrives. */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static boolean debugMode;
    private static Context context;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * JPush's own init starts its push service; this one only keeps the application context.
     */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** The app never sets an alias, so there is none to drop. */
    public static void deleteAlias(Context ctx, int sequence) {
    }
}
