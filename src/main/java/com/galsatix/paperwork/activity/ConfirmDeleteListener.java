/*
 * Confirm action of the image-delete dialog: it dismisses the dialog, then removes from the
 * adapter the path carried by the DeleteClickListener that opened it.
 */
package com.galsatix.paperwork.activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class ConfirmDeleteListener implements QMUIDialogAction.ActionListener {
    final DeleteClickListener listener;

    ConfirmDeleteListener(DeleteClickListener deleteClickListener) {
        this.listener = deleteClickListener;
    }

    @Override
    public final void onClick(QMUIDialog dialog, int which) {
        dialog.dismiss();
        this.listener.imageAdapter.remove(this.listener.path);
    }
}
