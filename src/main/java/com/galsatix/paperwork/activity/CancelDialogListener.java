package com.galsatix.paperwork.activity;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

/**
 * Stateless, so one shared instance serves every dialog.
 */
final class CancelDialogListener implements c.b {
    public static final CancelDialogListener instance = new CancelDialogListener();

    CancelDialogListener() {
    }

    @Override
    public final void a(b dialog, int which) {
        dialog.dismiss();
    }
}
