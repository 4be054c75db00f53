package com.galsatix.paperwork.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.galsatix.paperwork.base.BaseActivity;

import java.util.List;

/**
 * Activity base with ads: a banner in a container, and the ad gate before an action. No ad is
 * asked for while AppConfig.closeAd is set.
 */
public abstract class AdActivity extends BaseActivity {
    /**
     * Least time between two interstitials, in ms; the remote config sets it at launch.
     */
    public static long adInterval = 120000L;
    private static long lastInterstitial;

    /**
     * The ad gate: with ads on and adInterval passed since the last interstitial, one is asked for
     * first; then, or at once, the action runs.
     */
    public static void passGate(Activity activity, Runnable action) {
        if (AppConfig.closeAd || System.currentTimeMillis() - lastInterstitial < adInterval) {
            action.run();
            return;
        }
        AdManager.get().createAdNative(activity).loadInteractionExpressAd(adSlot(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                action.run();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                lastInterstitial = System.currentTimeMillis();
                ads.get(0).showInteractionExpressAd(activity);
                action.run();
            }
        });
    }

    private static AdSlot adSlot() {
        return new AdSlot.Builder().setCodeId(AppConfig.getSplashCodeId()).build();
    }

    /**
     * Asks for a banner into the container.
     */
    protected void showBannerAd(FrameLayout container) {
        if (AppConfig.closeAd) {
            return;
        }
        AdManager.get().createAdNative(this).loadBannerExpressAd(adSlot(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                container.removeAllViews();
                container.addView(ads.get(0).getExpressAdView());
            }
        });
    }

    /**
     * Passes the ad gate, then onActionReady runs the action.
     */
    protected void requestAction() {
        passGate(this, this::onActionReady);
    }

    protected void onActionReady() {
    }
}
