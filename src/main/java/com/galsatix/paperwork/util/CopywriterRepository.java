package com.galsatix.paperwork.util;

import com.galsatix.paperwork.App;
import com.galsatix.paperwork.entity.CopywritersModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The bundled copywriting, one JSON list of entries a category in assets/文案/, served a page at
 * a time.
 */
public final class CopywriterRepository {
    public static final int PAGE_SIZE = 10;
    private static final String FOLDER = "文案";

    /**
     * One page of a category's entries; an unknown category has none.
     */
    public static List<CopywritersModel> loadByType(String type, int page) {
        return page(read(type + ".json"), page);
    }

    /**
     * One page of the entries, of every category, whose text contains the query.
     */
    public static List<CopywritersModel> search(String query, int page) {
        List<CopywritersModel> found = new ArrayList<>();
        try {
            for (String file : App.getContext().getAssets().list(FOLDER)) {
                for (CopywritersModel model : read(file)) {
                    if (model.getContent().contains(query)) {
                        found.add(model);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return page(found, page);
    }

    private static List<CopywritersModel> read(String file) {
        try (Reader reader = new InputStreamReader(App.getContext().getAssets().open(FOLDER + "/" + file), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, new TypeToken<List<CopywritersModel>>() {
            }.getType());
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    private static List<CopywritersModel> page(List<CopywritersModel> all, int page) {
        int from = Math.min(page * PAGE_SIZE, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + PAGE_SIZE, all.size())));
    }
}
