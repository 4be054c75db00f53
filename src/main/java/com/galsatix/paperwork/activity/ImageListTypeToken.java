/*
 * Gson type token that captures ArrayList<String> for parsing JSON string arrays.
 */
package com.galsatix.paperwork.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ImageListTypeToken extends TypeToken<ArrayList<String>> {
    ImageListTypeToken() {}
}
