package com.galsatix.paperwork.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads the bundled text assets.
 */
public final class AssetUtils {

    /**
     * The lines of an asset file; none when it can't be read.
     */
    public static ArrayList<String> readLines(Context context, String path) {
        ArrayList<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(path), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                lines.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lines;
    }

    /**
     * The whole text of an asset file.
     */
    public static String readText(Context context, String path) {
        return TextUtils.join("\n", readLines(context, path));
    }
}
