package com.galsatix.paperwork.fragment;

import java.util.ArrayList;

/**
 * The type Inspiration images type token.
 */
public final class InspirationImagesTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<String>> {
    /**
     * Package-private, so only this package creates it. Its ArrayList<String> argument is the type
     * the images string is read back as.
     */
    InspirationImagesTypeToken() {
    }
}
