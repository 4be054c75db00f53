package com.galsatix.paperwork.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsatix.paperwork.App;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad settings: the switches the remote config decides at launch, and the values the app config
 * gives (the app name, which keys the channel config, and each store's splash code id), kept in
 * the settings for the next launch.
 */
public final class AppConfig {
    /** Ads off. */
    public static boolean closeAd;
    /** The remote config's vacation value, which picks AdActivity.adInterval. */
    public static int vacation;
    private static String channel = "";
    private static final Map<String, String> values = new HashMap<>();

    /** This build's channel, which picks its store's values. */
    public static void setChannel(String name) {
        channel = name;
    }

    private static SharedPreferences settings() {
        return App.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** Takes the values that the last app config stored. */
    public static void load() {
        values.clear();
        for (Map.Entry<String, ?> entry : settings().getAll().entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    private static void put(String key, String value) {
        values.put(key, value);
        settings().edit().putString(key, value).apply();
    }

    public static String getConfigKey() {
        return values.get("appName");
    }

    public static String getSplashCodeId() {
        return values.get(channel);
    }

    public static void setAppName(String appName) {
        put("appName", appName);
    }

    public static void setHuaweiConfig(String config) {
        put("huawei", config);
    }

    public static void setVivoConfig(String config) {
        put("vivo", config);
    }

    public static void setXiaomiConfig(String config) {
        put("xiaomi", config);
    }

    public static void setOppoConfig(String config) {
        put("oppo", config);
    }
}
