package com.galsatix.paperwork.activity;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

/**
 * Runs only for the confirm action. The path captured when the row was bound decides which image
 * goes.
 */
final class ConfirmDeleteListener implements c.b {
    final DeleteClickListener listener;

    ConfirmDeleteListener(DeleteClickListener deleteClickListener) {
        this.listener = deleteClickListener;
    }

    @Override
    public final void a(b dialog, int which) {
        // The dialog is closed before the adapter is touched.
        dialog.dismiss();
        this.listener.imageAdapter.L(this.listener.path);
    }
}
