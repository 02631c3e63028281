/*
 * Logs a message through Android's Log: ERROR priority for level 1, DEBUG for any other level.
 */
package com.inmobi.media;

import android.util.Log;

public class InternalLog {
    public static void log(byte level, String tag, String message) {
        Log.println(level == 1 ? Log.ERROR : Log.DEBUG, tag, message);
    }
}
