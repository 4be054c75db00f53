/*
 * Holds the process-wide Application instance, sets up app-level libraries and the local database
 * when the process starts, and offers a helper that puts plain text on the system clipboard.
 */
package com.galsatix.paperwork;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.umeng.commonsdk.UMConfigure;
import com.galsatix.paperwork.utils.AppInitializer;

import org.litepal.LitePal;

import android.app.Application;

@SuppressLint("SdCardPath")
public class App extends Application {

    private static App instance;

    /**
     * Returns null until onCreate has run.
     */
    public static App getContext() {
        return instance;
    }

    /**
     * Replaces the current primary clip with a plain-text clip labelled "text".
     */
    public void copyText(String content) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("text", content);
        cmb.setPrimaryClip(mClipData);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init calls so that App.getContext() is set for anything that runs
        // after this line.
        instance = this;
        AppInitializer.init(this);
        LitePal.initialize(this);
        UMConfigure.preInit(this,"",getString(R.string.channel));
    }
}
