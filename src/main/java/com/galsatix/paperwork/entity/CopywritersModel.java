/*
 * Mutable pair of a picture string and a content string; both start empty, and the setters store
 * whatever they are given, with only the annotations marking null as not allowed.
 */
package com.galsatix.paperwork.entity;

import org.jetbrains.annotations.NotNull;

/**
 * @objective：文案
 */
public final class CopywritersModel {
    @NotNull
    private String pic = "";
    @NotNull
    private String content = "";

    @NotNull
    public final String getPic() {
        return pic;
    }

    public final void setPic(@NotNull String value) {
        pic = value;
    }

    @NotNull
    public final String getContent() {
        return content;
    }

    public final void setContent(@NotNull String value) {
        content = value;
    }
}
