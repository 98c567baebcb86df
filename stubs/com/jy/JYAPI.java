/*
 * Adds a gray 150 px banner to the bottom of the current Activity and only logs hybrid-ad and
 * event calls. showBanner removes any earlier banner first, so at most one exists.
 */
package com.jy;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Stand-in for the JY ad and analytics SDK, which no registry serves: a plain banner view, and
 * events written to the log. It imitates no ad network.
 */
public class JYAPI {
    public static final String PRIVACY_URL = "https://example.com/privacy.html";
    public static Activity currentActivity;
    private static TextView banner;

    public static String getRewardSlotId() {
        return "stand-in-reward-slot";
    }

    public static void showBanner() {
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeBanner();
                banner = new TextView(currentActivity);
                banner.setText("Banner");
                banner.setGravity(Gravity.CENTER);
                banner.setTextColor(Color.WHITE);
                banner.setBackgroundColor(Color.DKGRAY);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150);
                layoutParams.gravity = Gravity.BOTTOM;
                currentActivity.addContentView(banner, layoutParams);
            }
        });
    }

    public static void destroyBanner() {
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeBanner();
            }
        });
    }

    private static void removeBanner() {
        if (banner != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
            banner = null;
        }
    }

    public static void showHybridAd(boolean show) {
        Logger.log("showHybridAd:" + show);
    }

    public static void onEvent(Activity activity, String name, HashMap<String, Object> values) {
        Logger.log("onEvent:" + name + " " + values);
    }
}
