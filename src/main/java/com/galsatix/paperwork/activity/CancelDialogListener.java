/*
 * Dialog action that only dismisses its dialog; one shared, stateless instance serves as the
 * cancel button of the image-delete confirmation.
 */
package com.galsatix.paperwork.activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class CancelDialogListener implements QMUIDialogAction.ActionListener {
    public static final CancelDialogListener instance = new CancelDialogListener();

    CancelDialogListener() {
    }

    @Override
    public final void onClick(QMUIDialog dialog, int which) {
        dialog.dismiss();
    }
}
