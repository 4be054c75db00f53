/*
 * Captures the generic type ArrayList<String> so Gson can read a JSON array of image paths.
 */
package com.galsatix.paperwork.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ImageListType extends TypeToken<ArrayList<String>> {
    ImageListType() {
    }
}
