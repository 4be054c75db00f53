package com.bytedance.sdk.openadsdk;

import android.view.View;

/** Stand-in for a splash ad (the ad SDK is not rebuilt; it never hands one out). */
public interface TTSplashAd {
    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    View getSplashView();

    int getInteractionType();

    void setSplashInteractionListener(AdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);
}
