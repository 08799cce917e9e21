/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package app.core.helper;

import android.util.Log;

public class Logger {

    public static void log(String message) {
        Log.d("IXBELIX", message);
    }
}
