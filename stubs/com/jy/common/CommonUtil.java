package com.jy.common;

import android.content.Context;

/** Stand-in for the JY SDK's utilities. */
public class CommonUtil {
    public static int dp2Pixel(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
