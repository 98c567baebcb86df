/*
 * Dispatches integer commands from native code, through cpp_java, to the ad and overlay helpers,
 * and reports an earned reward back through native_hook. For the reward command, cpp_java first
 * clears AdsUtil.adEnd and plays the video. A background thread then polls adEnd every 500 ms
 * until RewardActivity writes an outcome. On -50, it posts native_hook to the looper captured
 * during the cpp_java call.
 */
package com.rentato.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.fakerandroid.boot.FakerActivity;
import com.rentato.ads.AdsUtil;
import com.rentato.ads.RewardActivity;
import com.jy.Logger;
import com.unity3d.player.UnityPlayer;

public class GameManager {
    private static Looper nativeLooper;

    public static native void native_hook();

    public static native void native_purchase_complete(int status);

    public static native void native_purchase(String sku);

    public static void cpp_java(int type) {
        Logger.error("cpp_java:" + type);
        switch (type) {
            case 0:
                // Clearing the previous result makes the poller below wait for this ad's outcome
                // instead of returning at once on a stale value.
                if (AdsUtil.adEnd != 0) {
                    AdsUtil.adEnd = 0;
                }
                if (isRewardAdReady()) {
                    RewardActivity.playVideo();
                    // Poll until the ad finishes, then notify the game on a reward
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Sleeps at least once, then keeps checking until RewardActivity
                            // writes -49 or -50.
                            do {
                                try {
                                    Thread.sleep(500);
                                } catch (Exception e) {

                                }
                            } while (AdsUtil.adEnd == 0);
                            // A -49 outcome ends the thread without notifying the game.
                            if (AdsUtil.adEnd == -50) {
                                notifyToGame(AdsUtil.adEnd);
                            }
                        }
                    }).start();
                    // A Handler built without a Looper binds to the calling thread's Looper, and
                    // the constructor throws if that thread has none; notifyToGame posts to this
                    // looper, so native_hook runs on the thread that called cpp_java.
                    nativeLooper = new Handler().getLooper();
                    return;
                } else {
                    Toast.makeText(UnityPlayer.currentActivity, "广告未就绪", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                AdsUtil.showBanner(UnityPlayer.currentActivity);
                break;
            case -2:
                AdsUtil.closeBanner(UnityPlayer.currentActivity);
                break;
            case 10:
                // For a screen 1920 pixels high, half is 960, giving a privacy padding of 945 and
                // a contact padding of 905.
                int halfHeight = AdsUtil.getScreenWidthAndHeight(AdsUtil.SCREEN_HEIGHT) / 2;
                AdsUtil.showPrivacyAndConnectUs(UnityPlayer.currentActivity, halfHeight - 15, halfHeight - 55);
                break;
            case -10:
                AdsUtil.closePrivacyAndConnectUs(UnityPlayer.currentActivity);
                break;
            case 11:
                AdsUtil.openPrivacy(UnityPlayer.currentActivity);
                break;
            case 1:
                // Sends message 1000 carrying "levelWin" to FakerActivity.handler, then shows the
                // banner.
                Message message = Message.obtain();
                message.what = 1000;
                message.obj = "levelWin";
                FakerActivity.handler.sendMessage(message);
                AdsUtil.showBanner(UnityPlayer.currentActivity);
                break;
            default:
                break;
        }
    }

    private static void notifyToGame(final int value) {
        new Handler(nativeLooper).post(new Runnable() {
            @Override
            public void run() {
                // Only -50 triggers native_hook; any other value posted here does nothing.
                switch (value) {
                    case -50:
                        native_hook();
                        break;
                }
            }
        });
    }

    public static boolean isRewardAdReady() {
        return RewardActivity.isReady();
    }
}
