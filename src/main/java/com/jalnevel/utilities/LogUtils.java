package com.jalnevel.utilities;

import android.util.Log;

import com.jalnevel.BuildConfig;

public class LogUtils {

    // info log, written only when logging is turned on for the build
    public static void info(String tag, String msg) {
        if (BuildConfig.isLogEnabled) {
            Log.i(tag, msg);
        }
    }

    // error log, written only when logging is turned on for the build
    public static void error(String tag, String msg) {
        if (BuildConfig.isLogEnabled) {
            Log.e(tag, msg);
        }
    }

}
