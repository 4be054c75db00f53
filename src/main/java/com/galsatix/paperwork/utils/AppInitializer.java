package com.galsatix.paperwork.utils;

import com.galsatix.paperwork.App;
import com.galsatix.paperwork.R;

import rxhttp.wrapper.param.RxHttp;

/**
 * App start step: points the HTTP client at the config server (the config_server setting).
 */
public final class AppInitializer {

    public static void init(App app) {
        RxHttp.setDomain(app.getString(R.string.config_server));
    }
}
