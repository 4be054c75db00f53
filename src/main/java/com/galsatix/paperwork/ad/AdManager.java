/*
 * Keeps the personalised-ads choice in the "ad" preferences and passes it to TTAdSdk both at init
 * and whenever it changes.
 */
package com.galsatix.paperwork.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.galsatix.paperwork.App;

/**
 * Starts the ad SDK, and keeps the personalised-ads setting, which the SDK is told.
 */
public final class AdManager {

    private static SharedPreferences settings() {
        return App.getContext().getSharedPreferences("ad", Context.MODE_PRIVATE);
    }

    public static void init(TTAdSdk.InitCallback callback) {
        // Set before init, so the SDK starts with the stored choice.
        TTAdSdk.setPersonalized(isPersonalizedEnabled());
        TTAdSdk.init(App.getContext(), callback);
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static boolean isPersonalizedEnabled() {
        // True until a choice has been stored.
        return settings().getBoolean("personalized", true);
    }

    public static void setPersonalizedEnabled(boolean enabled) {
        // apply writes in the background; the running SDK is told at once.
        settings().edit().putBoolean("personalized", enabled).apply();
        TTAdSdk.setPersonalized(enabled);
    }
}
