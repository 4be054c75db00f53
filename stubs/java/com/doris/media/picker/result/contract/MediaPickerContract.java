package com.doris.media.picker.result.contract;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;

import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.MediaPickerResult;

import java.util.ArrayList;

/**
 * Replacement for the media picker (not served): the system's document picker for images. The
 * picked images come back as content URIs, at most the parameter's max of them, each kept readable
 * after this pick.
 */
public class MediaPickerContract extends ActivityResultContract<MediaPickerParameter, MediaPickerResult> {
    private Context context;
    private int max;

    @Override
    public Intent createIntent(Context context, MediaPickerParameter input) {
        this.context = context.getApplicationContext();
        this.max = input.getMax();
        return new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
    }

    @Override
    public MediaPickerResult parseResult(int resultCode, Intent intent) {
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && intent != null) {
            ClipData clip = intent.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (intent.getData() != null) {
                uris.add(intent.getData());
            }
        }
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris.subList(0, Math.min(max, uris.size()))) {
            context.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            paths.add(uri.toString());
        }
        return new MediaPickerResult(paths);
    }
}
