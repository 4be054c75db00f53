package com.galsatix.paperwork.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.b.a;

import com.galsatix.paperwork.R;

public class LauncherActivity_ViewBinding implements Unbinder {
    public LauncherActivity_ViewBinding(LauncherActivity launcherActivity, View view) {
        // Assigns the field directly, so mSplashContainer must not be private and the view with
        // this id must be a FrameLayout.
        launcherActivity.mSplashContainer = a.c(view, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    }
}
