package com.doris.media.picker.model;

/**
 * Replacement for the media picker's request (the picker is not served): how many images one pick
 * may return. The system picker keeps its own colours, so the page colour is taken and not used.
 */
public class MediaPickerParameter {
    private int max = 1;

    public MediaPickerParameter pageColor(int color) {
        return this;
    }

    public MediaPickerParameter max(int max) {
        this.max = max;
        return this;
    }

    public int getMax() {
        return max;
    }
}
