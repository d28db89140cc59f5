package com.bribevex.network.interception.logging.util;

import android.util.Log;

import java.io.File;

/**
 * The network module's log: lines go to logcat while debug is on, and also to the log file
 * when file writing is on.
 */
public class LogUtils {
    private static final String TAG = "LiveHouse-Net";
    private static boolean debug = false;
    private static boolean writeFile = false;
    private static File file;

    public static void setLog(boolean debug, boolean writeFile, File file) {
        LogUtils.debug = debug;
        LogUtils.writeFile = writeFile;
        LogUtils.file = file;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void d(String msg) {
        if (debug) Log.d(TAG, msg);
        if (writeFile && file != null) FileLog.printFile(file, msg);
    }
}
