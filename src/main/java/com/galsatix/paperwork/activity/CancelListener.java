package com.galsatix.paperwork.activity;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

/**
 * Stateless listener that only dismisses the dialog, so one shared instance serves every dialog.
 */
final class CancelListener implements c.b {
    public static final CancelListener INSTANCE = new CancelListener();

    @Override
    public final void a(b qmuiDialog, int index) {
        qmuiDialog.dismiss();
    }
}
