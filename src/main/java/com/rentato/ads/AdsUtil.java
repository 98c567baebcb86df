/*
 * Adds and removes small overlay views on top of an activity's content: a contact-us text, a
 * tappable privacy-policy link, a "more" icon and a settings button. It also forwards banner and
 * rewarded-video calls to JYAPI and RewardActivity. Each overlay is built with addContentView and
 * stored in a static field, so the matching close method can later empty and hide it on the UI
 * thread. The three-argument showPrivacyAndConnectUs stores the bottom paddings before building
 * the views. The settings button then uses isPrivacyAndConnectUsShow to toggle the privacy and
 * contact pair on and off.
 */
package com.rentato.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fakerandroid.boot.FakerActivity;
import com.rentato.util.Ids;
import com.jy.JYAPI;
import com.jy.WebViewActivity;
import com.jy.common.CommonUtil;

public class AdsUtil {
    /**
     * Request codes for getScreenWidthAndHeight; any value other than SCREEN_WIDTH returns the
     * height.
     */
    public static final int SCREEN_WIDTH = 0;
    public static final int SCREEN_HEIGHT = 1;
    private static Activity act;
    /**
     * Only the settings button's click listener reads and flips this flag, so opening or closing
     * the pair by other callers leaves it unchanged.
     */
    private static boolean isPrivacyAndConnectUsShow;
    /**
     * Bottom padding in pixels for the two text overlays, written only by the three-argument
     * showPrivacyAndConnectUs; the two-argument overload reuses the last stored values, which
     * start at zero.
     */
    private static int connect_us_bottom;
    private static int privacy_bottom;
    public static boolean debug = false;
    public static LinearLayout mContainerView;
    public static LinearLayout contactUsView;
    public static LinearLayout privacyView;
    public static LinearLayout moreGameView;
    public static LinearLayout settingsView;
    public static int adEnd = 0;//!=0 已经尝试完广告

    /**
     * The activity argument is not used; this does the same as hideBanner.
     */
    public static void closeBanner(final Activity activity){
        JYAPI.destroyBanner();
    }

    public static void closeContactUs(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // A close before any show finds a null field and does nothing.
                if (contactUsView != null) {
                    // The container stays attached to the content view, emptied and hidden; each
                    // later show builds a new container and points the field at it, so close only
                    // reaches the most recent one.
                    contactUsView.removeAllViews();
                    contactUsView.setVisibility(View.GONE);
                }
            }
        });
    }

    public static void closePrivacy(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (privacyView != null) {
                    privacyView.removeAllViews();
                    privacyView.setVisibility(View.GONE);
                }
            }
        });
    }

    public static void closePrivacyAndConnectUs(final Activity activity) {
        closeContactUs(activity);
        closePrivacy(activity);
    }

    public static void closeSettings(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (settingsView != null) {
                    settingsView.removeAllViews();
                    settingsView.setVisibility(View.GONE);
                }
            }
        });
    }

    public static void closeSplash(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mContainerView != null) {
                    mContainerView.setVisibility(View.GONE);
                }
            }
        });
    }

    private static void jump() {
    }

    public static void openPrivacy(Activity activity) {
        WebViewActivity.startActivity(activity, "隐私政策", JYAPI.PRIVACY_URL);
    }

    /**
     * Reads the default display of FakerActivity.activity, not of a caller's activity; for a
     * 1080x1920 display, SCREEN_WIDTH gives 1080 and anything else gives 1920.
     */
    public static int getScreenWidthAndHeight(int req) {
        WindowManager wm = FakerActivity.activity.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        if (req == SCREEN_WIDTH) {
            return width;
        }
        return height;
    }


    public static void hideBanner(final Activity activity) {
        JYAPI.destroyBanner();
    }

    public static void loadReward(){
        RewardActivity.loadVideo();
    }

    public static void showBanner(final Activity activity) {
        JYAPI.showBanner();
    }

    /**
     * Touches views directly without posting, so it must run on the UI thread; both
     * showPrivacyAndConnectUs overloads call it from inside runOnUiThread.
     */
    public static void showContactUs(final Activity activity) {
        contactUsView = new LinearLayout(activity);
        contactUsView.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Wrap-content box pinned to the horizontal centre of the bottom edge; the bottom padding
        // set below lifts the text up from that edge.
        layoutParams.gravity = Gravity.CENTER | Gravity.BOTTOM;

        activity.addContentView(contactUsView, layoutParams);
        TextView textView = new TextView(activity);
        // The string is looked up by resource name through Ids rather than through a compiled R
        // constant.
        String connectUs = activity.getResources().getString(Ids.getResourceId("CONTACT_US", "string"));
        textView.setText(connectUs);
        contactUsView.setPadding(0, 0, 0, connect_us_bottom);
        textView.setTextColor(Color.parseColor("#40E0D0"));
        contactUsView.addView(textView);
    }

    //显示更多按钮
    public static void showMore(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                moreGameView = new LinearLayout(activity);
                moreGameView.setGravity(Gravity.CENTER);
                // A 36dp square converted to pixels, placed at the end edge and centred
                // vertically.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        CommonUtil.dp2Pixel(activity, 36),
                        CommonUtil.dp2Pixel(activity, 36));
                layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                activity.addContentView(moreGameView, layoutParams);
                ImageView imageView = new ImageView(activity);
                imageView.setImageResource(Ids.getResourceId("ue_more_icon", "drawable"));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jump();
                    }
                });
                moreGameView.addView(imageView);
            }
        });
    }


    /**
     * Like showContactUs, this must run on the UI thread; tapping the text opens the privacy page
     * through openPrivacy.
     */
    public static void showPrivacy(final Activity activity) {
        privacyView = new LinearLayout(activity);
        privacyView.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER | Gravity.BOTTOM;

        activity.addContentView(privacyView, layoutParams);
        TextView textView = new TextView(activity);
        textView.setText("隐私政策");
        textView.setTextColor(Color.parseColor("#40E0D0"));
        // With a 1920-pixel-high screen toggled from settings, this is 960 while the contact text
        // gets 920, so the contact line sits 40 pixels lower.
        privacyView.setPadding(0, 0, 0, privacy_bottom);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacy(activity);
            }
        });
        privacyView.addView(textView);
    }

    /**
     * Unlike the three-argument overload, this neither changes the stored paddings nor calls
     * showHybridAd.
     */
    public static void showPrivacyAndConnectUs(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showContactUs(activity);
                showPrivacy(activity);
            }
        });
    }

    public static void showPrivacyAndConnectUs(final Activity activity, int privacyBottom, int connectUsBottom) {
        // The fields are assigned on the caller's thread before the runnable is posted, so the
        // UI-thread code reads the new paddings.
        privacy_bottom = privacyBottom;
        connect_us_bottom = connectUsBottom;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showContactUs(activity);
                showPrivacy(activity);
                JYAPI.showHybridAd(false);
            }
        });
    }

    public static void showSettings(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                settingsView = new LinearLayout(activity);
                settingsView.setGravity(Gravity.CENTER);
                // 120 by 120 raw pixels, not dp, at the top-start corner; the padding below
                // indents the icon 20 pixels from the side and 60 from the top.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(120, 120);
                layoutParams.gravity = Gravity.START | Gravity.TOP;
                activity.addContentView(settingsView, layoutParams);
                ImageView imageView = new ImageView(activity);
                imageView.setImageResource(Ids.getResourceId("ue_settings_button", "drawable"));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first tap builds both overlays with paddings from half the screen
                        // height, and the next tap closes them; for a height of 1920 the paddings
                        // are 960 and 920.
                        if (!isPrivacyAndConnectUsShow) {
                            int height = getScreenWidthAndHeight(SCREEN_HEIGHT);
                            showPrivacyAndConnectUs(activity, height / 2, height / 2 - 40);
                            isPrivacyAndConnectUsShow = true;
                        } else {
                            closePrivacyAndConnectUs(activity);
                            isPrivacyAndConnectUsShow = false;
                        }
                    }
                });
                settingsView.setPadding(20, 60, 0, 0);
                settingsView.addView(imageView);
            }
        });
    }

    public static void exit(Activity mainActivity) {
    }

}
