/*
 * Stand-in for the net.gotev.speech library (not served by any registry here): the level of the
 * Speech stand-in's own log lines.
 */
package net.gotev.speech;

import android.util.Log;

public class Logger {

    public enum LogLevel {
        DEBUG, OFF
    }

    private static LogLevel logLevel = LogLevel.OFF;

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    static void debug(String tag, String message) {
        if (logLevel == LogLevel.DEBUG) {
            Log.d(tag, message);
        }
    }
}
