/*
 * Wraps a single rewarded-video ad behind a lazily created singleton, which the static loadVideo,
 * playVideo and isReady reach through getInstance. Loading takes the slot id from JYAPI and
 * attaches a listener. That listener reports each lifecycle event to JYAPI.onEvent under
 * "RewardVideo" and marks the ad ready on onAdReady. The outcome of each attempt is written to
 * AdsUtil.adEnd, -50 for a reward and -49 otherwise, where GameManager polls for it. Failures,
 * closes and premature show calls post a delayed message to FakerActivity.handler through
 * refreshRV.
 */
package com.rentato.ads;

import android.text.TextUtils;
import android.widget.Toast;

import com.fakerandroid.boot.FakerActivity;
import com.jy.JYAPI;
import com.jy.Logger;
import com.unity3d.player.UnityPlayer;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import java.util.HashMap;

public class RewardActivity {
    private boolean mRVReady = false;
    private static RewardActivity sInstance;
    private static UnifiedVivoRewardVideoAd mRewardVideoAd;

    private RewardActivity() {
    }

    private static RewardActivity getInstance() {
        if (sInstance == null) {
            sInstance = new RewardActivity();
        }
        return sInstance;
    }

    public boolean isRewardedVideoAvailable() {
        // True only after onAdReady for the current ad object; onAdClose clears both parts, so an
        // ad that has been shown is never reported available again.
        return mRewardVideoAd != null && mRVReady;
    }

    public void loadRewardedVideo() {
        Logger.log("loadRewardedVideo");
        // Returning here keeps an already ready ad from being replaced by a new load.
        if (isRewardedVideoAvailable()) {
            Logger.log("RV:loadRewardedVideo, already loaded");
            return;
        }
        String slotId = JYAPI.getRewardSlotId();
        // With a null or empty slot id nothing is created, no event is sent and no retry is
        // scheduled.
        if (TextUtils.isEmpty(slotId)) return;
        AdParams adParams = new AdParams.Builder(slotId).build();
        mRewardVideoAd = new UnifiedVivoRewardVideoAd(JYAPI.currentActivity, adParams, new UnifiedVivoRewardVideoAdListener() {
            // Lives in the listener, so each new load starts without a reward and an earlier ad's
            // verification does not carry over.
            private boolean mReward = false;

            @Override
            public void onAdShow() {
                HashMap<String, Object> event = new HashMap<>();
                event.put("event", "onAdShow");
                JYAPI.onEvent(JYAPI.currentActivity, "RewardVideo", event);
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                HashMap<String, Object> event = new HashMap<>();
                event.put("event", "onAdFailed");
                event.put("errMsg", error.getMsg());
                event.put("errCode", error.getCode());
                JYAPI.onEvent(JYAPI.currentActivity, "RewardVideo", event);
                // Writing -49 lets a waiting poller finish without a reward; the retry is then
                // posted 30 seconds later.
                AdsUtil.adEnd = -49;
                refreshRV(30);
            }

            @Override
            public void onAdClose() {
                // Cleared before refreshRV so the next loadRewardedVideo does not take the early
                // "already loaded" return.
                mRewardVideoAd = null;
                mRVReady = false;
                // -50: reward earned, -49: closed without reward
                AdsUtil.adEnd = mReward ? -50 : -49;
                refreshRV(2);
            }

            @Override
            public void onAdReady() {
                mRVReady = true;
                HashMap<String, Object> event = new HashMap<>();
                event.put("event", "onAdReady");
                JYAPI.onEvent(JYAPI.currentActivity, "RewardVideo", event);
            }

            @Override
            public void onAdClick() {
                HashMap<String, Object> event = new HashMap<>();
                event.put("event", "onAdClick");
                JYAPI.onEvent(JYAPI.currentActivity, "RewardVideo", event);
            }

            @Override
            public void onRewardVerify() {
                mReward = true;
            }
        });
        mRewardVideoAd.loadAd();
        HashMap<String, Object> event = new HashMap<>();
        event.put("event", "loadAd");
        JYAPI.onEvent(UnityPlayer.currentActivity, "RewardVideo", event);
    }

    public void showRewardedVideo() {
        try {
            if (isRewardedVideoAvailable()) {
                mRewardVideoAd.showAd(JYAPI.currentActivity);
            } else {
                // Writes -49 immediately so GameManager's poller ends without calling native_hook,
                // then shows a toast and posts a refresh after one second.
                AdsUtil.adEnd = -49;
                UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UnityPlayer.currentActivity, "广告未准备好,请稍后再试~", Toast.LENGTH_SHORT).show();
                    }
                });
                refreshRV(1);
            }
        } catch (Exception e) {
            Logger.error("showRewardedVideo err:" + e.getMessage());
            AdsUtil.adEnd = -49;
        }

    }

    public static void videoPlay() {

    }

    public static void loadVideo() {
        RewardActivity.getInstance().loadRewardedVideo();
    }

    public static void playVideo() {
        RewardActivity.getInstance().showRewardedVideo();
    }

    public static boolean isReady() {
        return RewardActivity.getInstance().isRewardedVideoAvailable();
    }

    // Schedules a reload of the rewarded video after the given number of seconds
    private void refreshRV(long delay) {
        // Removing pending copies first means only the latest delay stands; refreshRV(30) followed
        // by refreshRV(1) leaves a single message due after one second.
        FakerActivity.handler.removeMessages(8892);
        FakerActivity.handler.sendEmptyMessageDelayed(8892, delay * 1000);
    }

}
