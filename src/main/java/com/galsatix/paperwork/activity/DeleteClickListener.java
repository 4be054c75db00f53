package com.galsatix.paperwork.activity;

import android.view.View;

import com.qmuiteam.qmui.widget.dialog.b;

/**
 * Opens a confirmation dialog before an image is removed. It holds the path rather than a
 * position, because positions shift as items are removed.
 */
final class DeleteClickListener implements View.OnClickListener {
    final String path;
    final InspirationModifyActivity.ImageAdapter imageAdapter;

    DeleteClickListener(InspirationModifyActivity.ImageAdapter imageAdapter, String path) {
        this.imageAdapter = imageAdapter;
        this.path = path;
    }

    @Override
    public final void onClick(View v) {
        b.a builder = new b.a(InspirationModifyActivity.ImageAdapter.contextOf(imageAdapter));
        builder.B("确定删除此图片？");
        builder.c("取消", CancelDialogListener.instance);
        builder.c("确定", new ConfirmDeleteListener(this));
        // Nothing changes unless the confirm action is chosen.
        builder.v();
    }
}
