// Replacement of the unserved OkSocket fork: its log helper, writing to android.util.Log.
package com.xuhao.didi.core.utils;

import android.util.Log;

public class SLog {
    public static void e(String msg) {
        Log.e("OkSocket", msg);
    }
}
