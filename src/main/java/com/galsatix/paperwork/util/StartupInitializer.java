package com.galsatix.paperwork.util;

import com.galsatix.paperwork.App;
import com.galsatix.paperwork.R;
import com.galsatix.paperwork.ad.AppConfig;

/**
 * Launch step: tells the ad settings which channel this build is for.
 */
public final class StartupInitializer {

    public static void init() {
        AppConfig.setChannel(App.getContext().getString(R.string.channel));
    }
}
