/*
 * Click handler for one image's delete button, holding the adapter and that image's path. It shows
 * a message dialog whose cancel action just closes it and whose confirm action removes the path
 * from the adapter.
 */
package com.galsatix.paperwork.activity;

import android.view.View;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

final class DeleteClickListener implements View.OnClickListener {
    final String path;
    final InspirationModifyActivity.ImageAdapter imageAdapter;

    DeleteClickListener(InspirationModifyActivity.ImageAdapter imageAdapter, String path) {
        this.imageAdapter = imageAdapter;
        this.path = path;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is hosted by the adapter's context.
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(InspirationModifyActivity.ImageAdapter.contextOf(imageAdapter));
        builder.setMessage("确定删除此图片？");
        builder.addAction("取消", CancelDialogListener.instance);
        builder.addAction("确定", new ConfirmDeleteListener(this));
        builder.show();
    }
}
