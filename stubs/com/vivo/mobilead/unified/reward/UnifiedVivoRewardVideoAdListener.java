package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;

/** Stand-in for the vivo ad SDK's reward video callbacks. */
public interface UnifiedVivoRewardVideoAdListener {
    void onAdShow();

    void onAdFailed(VivoAdError error);

    void onAdClose();

    void onAdReady();

    void onAdClick();

    void onRewardVerify();
}
