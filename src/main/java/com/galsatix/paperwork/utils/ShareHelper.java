/*
 * Wraps a plain-text ACTION_SEND in a chooser, so the system share sheet shows even when only one
 * app could take it.
 */
package com.galsatix.paperwork.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Shares text through the system share sheet.
 */
public final class ShareHelper {

    public static void share(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }
}
