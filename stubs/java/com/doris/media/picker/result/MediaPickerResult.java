package com.doris.media.picker.result;

import java.util.ArrayList;

/**
 * Replacement for the media picker's result (the picker is not served): the picked images.
 */
public class MediaPickerResult {
    private final ArrayList<String> pathData;

    public MediaPickerResult(ArrayList<String> pathData) {
        this.pathData = pathData;
    }

    /** Whether anything was picked. */
    public boolean isPicker() {
        return !pathData.isEmpty();
    }

    public ArrayList<String> getPathData() {
        return pathData;
    }
}
