package com.bytedance.sdk.openadsdk;

import java.util.List;

/**
 * Stand-in for the ad SDK's loader (the ad SDK is not rebuilt): every request is answered with
 * an error that says there is no ad.
 */
public final class TTAdNative {
    public static final int NO_AD = 20001;

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        listener.onError(NO_AD, "no ad");
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        listener.onError(NO_AD, "no ad");
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        listener.onError(NO_AD, "no ad");
    }
}
