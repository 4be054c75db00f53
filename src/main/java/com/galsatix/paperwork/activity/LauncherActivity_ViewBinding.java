/*
 * Binds LauncherActivity's splash container by id when constructed and clears it in unbind; the
 * required lookup fails if no FrameLayout with that id is present.
 */
package com.galsatix.paperwork.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsatix.paperwork.R;

public class LauncherActivity_ViewBinding implements Unbinder {
    private LauncherActivity target;

    public LauncherActivity_ViewBinding(LauncherActivity launcherActivity, View view) {
        target = launcherActivity;
        launcherActivity.mSplashContainer = Utils.findRequiredViewAsType(view, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // After this, mSplashContainer is null, which the null checks in LauncherActivity allow
        // for.
        target.mSplashContainer = null;
    }
}
