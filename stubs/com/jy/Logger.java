package com.jy;

import android.util.Log;

/** Stand-in for the JY SDK's logger: writes to android.util.Log under one tag. */
public class Logger {
    private static final String TAG = "JYSDK";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
