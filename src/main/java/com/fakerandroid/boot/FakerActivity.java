package com.fakerandroid.boot;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jy.JYAPI;
import com.rentato.ads.AdsUtil;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

/**
 * The launcher Activity: shows the game's view, the settings button, and starts loading the reward
 * ad. Its handler reloads the reward ad (8892) and reports game events (1000).
 */
public class FakerActivity extends Activity {
    public static FakerActivity activity;
    public static Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before showSettings and loadReward run: Ids resolves resources through activity, and
        // the reward ad loads with JYAPI.currentActivity, so a null one makes that load fail.
        activity = this;
        JYAPI.currentActivity = this;
        setContentView(new UnityPlayer(this));
        // Bound to the main looper, so messages sent from any thread are handled on the UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 8892:
                        AdsUtil.loadReward();
                        break;
                    case 1000:
                        // msg.obj must be the event name as a String; the event is sent with no
                        // values.
                        JYAPI.onEvent(activity, (String) msg.obj, new HashMap<String, Object>());
                        break;
                    default:
                        break;
                }
            }
        };
        AdsUtil.showSettings(this);
        AdsUtil.loadReward();
    }
}
