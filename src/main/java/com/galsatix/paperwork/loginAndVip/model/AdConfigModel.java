package com.galsatix.paperwork.loginAndVip.model;

import java.util.Map;

/**
 * The config server's answer to queryConfigByKey: a status code, the config values, and the
 * closeAd and vacation switches.
 */
public final class AdConfigModel {
    private int code;
    private Map<String, String> obj;
    private int closeAd;
    private int vacation;

    public int getCode() {
        return code;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public int getVacation() {
        return vacation;
    }
}
