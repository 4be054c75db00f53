package com.galsatix.paperwork.util;

import com.galsatix.paperwork.ad.AppConfig;

/**
 * Launch step: loads the ad settings that the last app config stored.
 */
public final class StartupManager {
    private static final StartupManager instance = new StartupManager();

    public static StartupManager getInstance() {
        return instance;
    }

    public void init() {
        AppConfig.load();
    }
}
