/*
 * Launches the app under Robolectric through its manifest launcher Activity, then calls
 * GameManager.cpp_java with command codes as the game would. Each test checks the views, toasts,
 * started Activities and log lines that follow. The statics that outlive one Activity (hook
 * counters, adEnd, the cached reward ad) are reset in start before every test so results do not
 * leak between tests. Callbacks are posted to the paused main looper, so tests idle it before
 * asserting. ShadowGameManager's counters show whether a reward reached the game.
 */
package com.rentato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fakerandroid.boot.FakerActivity;
import com.jy.JYAPI;
import com.jy.WebViewActivity;
import com.rentato.ads.AdsUtil;
import com.rentato.ads.RewardActivity;
import com.rentato.util.GameManager;
import com.rentato.util.Ids;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** Starts the app from its launcher Activity and calls it as the game does. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private FakerActivity activity;
    private ViewGroup content;
    /**
     * Screen height in pixels, used to derive the expected bottom paddings of the labels.
     */
    private int height;

    @Before
    public void start() throws Exception {
        ShadowGameManager.hooks = 0;
        ShadowGameManager.hookLooper = null;
        AdsUtil.adEnd = 0;
        // Clears the reward ad cached by an earlier test, so the loadReward in this Activity's
        // onCreate starts from nothing.
        dropRewardAd();
        // Starts the Activity that the manifest names as the launcher, as Android does.
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the MAIN/LAUNCHER entry of the manifest; if there is none this is null and the
        // next statement throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() drives the Activity through create, start and resume; the cast fails if the
        // launcher is not FakerActivity.
        activity = (FakerActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        content = activity.findViewById(android.R.id.content);
        height = AdsUtil.getScreenWidthAndHeight(AdsUtil.SCREEN_HEIGHT);
    }

    /**
     * field.set with a null target writes a static field; a renamed field throws
     * NoSuchFieldException here rather than silently skipping the reset.
     */
    private static void dropRewardAd() throws Exception {
        for (String name : new String[]{"sInstance", "mRewardVideoAd"}) {
            Field field = RewardActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * Runs every task already due on the main looper without moving the clock; delayed tasks need
     * idleFor instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View child(ViewGroup group) {
        return group.getChildAt(0);
    }

    private boolean bannerShown() {
        // addContentView appends, so a banner shown after the other overlays is the last child of
        // the content view.
        View last = content.getChildAt(content.getChildCount() - 1);
        return last instanceof TextView && "Banner".contentEquals(((TextView) last).getText());
    }

    @Test
    public void startShowsSettingsButtonAndLoadsRewardAd() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) AdsUtil.settingsView.getLayoutParams();
        assertEquals(Gravity.START | Gravity.TOP, params.gravity);
        ImageView button = (ImageView) child(AdsUtil.settingsView);
        assertEquals(Ids.getResourceId("ue_settings_button", "drawable"),
                shadowOf(button.getDrawable()).getCreatedFromResId());
        assertTrue(GameManager.isRewardAdReady());
    }

    @Test
    public void rewardAdCallsGameOnceEarnedAndReloads() throws Exception {
        // Waits up to 50 × 100 ms = 5 s of real time, idling the looper on each pass, and stops as
        // soon as the first hook is recorded.
        GameManager.cpp_java(0);
        for (int i = 0; i < 50 && ShadowGameManager.hooks == 0; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(1, ShadowGameManager.hooks);
        // The hook into the game is expected on the main thread, not on a worker thread.
        assertEquals(Looper.getMainLooper(), ShadowGameManager.hookLooper);
        assertFalse(GameManager.isRewardAdReady());
        // Moving the clock 2 s lets a delayed reload run; the count stays 1, so the single ad
        // close rewarded only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(GameManager.isRewardAdReady());
        assertEquals(1, ShadowGameManager.hooks);
    }

    @Test
    public void rewardAdNotReadyGivesToastAndNoHook() throws Exception {
        dropRewardAd();
        // The not-ready toast appears at once, with no idle, because nothing is posted on this
        // path.
        GameManager.cpp_java(0);
        assertEquals("广告未就绪", ShadowToast.getTextOfLatestToast());
        RewardActivity.playVideo();
        idle();
        assertEquals(-49, AdsUtil.adEnd);
        assertEquals("广告未准备好,请稍后再试~", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ShadowGameManager.hooks);
    }

    @Test
    public void failedRewardLoadEndsThePollAndRetriesAfter30Seconds() throws Exception {
        dropRewardAd();
        // Clearing currentActivity is how this test makes the load fail; it is restored before the
        // retry so that the retry succeeds.
        JYAPI.currentActivity = null;
        AdsUtil.loadReward();
        idle();
        assertEquals(-49, AdsUtil.adEnd);
        assertFalse(GameManager.isRewardAdReady());
        JYAPI.currentActivity = activity;
        // At 29 s the retry has not run yet; the next second reaches 30 s, and the retry then
        // loads a ready ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertFalse(GameManager.isRewardAdReady());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(GameManager.isRewardAdReady());
    }

    @Test
    public void bannerShowsAndCloses() {
        GameManager.cpp_java(2);
        idle();
        assertTrue(bannerShown());
        GameManager.cpp_java(-2);
        idle();
        assertFalse(bannerShown());
    }

    @Test
    public void privacyAndContactUsLabelsShowAtTheirOffsetsAndHide() {
        GameManager.cpp_java(10);
        idle();
        // Both offsets count down from the middle of the screen: the contact label sits 40 px
        // above privacy. With a height of 800 that gives 385 and 345.
        assertEquals(height / 2 - 15, AdsUtil.privacyView.getPaddingBottom());
        assertEquals(height / 2 - 55, AdsUtil.contactUsView.getPaddingBottom());
        assertEquals("联系我们", ((TextView) child(AdsUtil.contactUsView)).getText().toString());
        GameManager.cpp_java(-10);
        idle();
        assertEquals(View.GONE, AdsUtil.privacyView.getVisibility());
        assertEquals(View.GONE, AdsUtil.contactUsView.getVisibility());
    }

    @Test
    public void settingsButtonTogglesTheLabels() {
        View button = child(AdsUtil.settingsView);
        button.performClick();
        idle();
        assertEquals(View.VISIBLE, AdsUtil.privacyView.getVisibility());
        // Opened from the settings button, the labels sit 15 px higher than when opened by code
        // 10, with the same 40 px gap.
        assertEquals(height / 2, AdsUtil.privacyView.getPaddingBottom());
        assertEquals(height / 2 - 40, AdsUtil.contactUsView.getPaddingBottom());
        button.performClick();
        idle();
        assertEquals(View.GONE, AdsUtil.privacyView.getVisibility());
        assertEquals(View.GONE, AdsUtil.contactUsView.getVisibility());
    }

    private void assertPrivacyPageStarted() {
        // getNextStartedActivity removes the intent it returns, so each call checks a separate
        // start.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(JYAPI.PRIVACY_URL, intent.getStringExtra("url"));
        assertEquals("隐私政策", intent.getStringExtra("title"));
    }

    @Test
    public void privacyPageOpensFromGameAndFromLabel() {
        GameManager.cpp_java(11);
        assertPrivacyPageStarted();
        GameManager.cpp_java(10);
        idle();
        child(AdsUtil.privacyView).performClick();
        assertPrivacyPageStarted();
        // null shows that exactly two pages were started: one from code 11 and one from the label.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void levelWinReportsEventAndShowsBanner() {
        // Drops earlier log entries so the match below can only find this test's event under the
        // logger's tag.
        ShadowLog.clear();
        GameManager.cpp_java(1);
        idle();
        assertTrue(ShadowLog.getLogsForTag("JYSDK").stream().anyMatch(log -> log.msg.startsWith("onEvent:levelWin")));
        assertTrue(bannerShown());
    }

    @Test
    public void moreIconIsPinnedToTheRightEdge() {
        AdsUtil.showMore(activity);
        idle();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) AdsUtil.moreGameView.getLayoutParams();
        // 36 dp rounded to pixels, the same formula as CommonUtil.dp2Pixel; at density 1.5 that is
        // 54.
        int size = Math.round(36 * activity.getResources().getDisplayMetrics().density);
        assertEquals(size, params.width);
        assertEquals(size, params.height);
        assertEquals(Gravity.END | Gravity.CENTER_VERTICAL, params.gravity);
        ImageView icon = (ImageView) child(AdsUtil.moreGameView);
        assertEquals(Ids.getResourceId("ue_more_icon", "drawable"), shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
