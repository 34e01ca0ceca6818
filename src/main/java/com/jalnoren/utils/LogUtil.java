/*
 * Debug logs go under Jalnoren_t and Jalnoren_inter and errors go under Jalnoren_e, so each kind
 * can be filtered by its tag.
 */
package com.jalnoren.utils;

import android.util.Log;

/**
 * 描述：日志工具，每类日志用各自的TAG
 */
public class LogUtil {

    public static void t(String msg) {
        Log.d("Jalnoren_t", msg);
    }

    public static void inter(String msg) {
        Log.d("Jalnoren_inter", msg);
    }

    public static void e(String msg) {
        Log.e("Jalnoren_e", msg);
    }
}
