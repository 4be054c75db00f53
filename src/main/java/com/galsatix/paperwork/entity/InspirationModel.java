package com.galsatix.paperwork.entity;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.litepal.crud.LitePalSupport;

/**
 * The type Inspiration model.
 */
public final class InspirationModel extends LitePalSupport implements Parcelable {
    /**
     * The fragment's list query sorts on this id, highest first.
     */
    private long id;
    @NotNull
    private String time = "";
    @NotNull
    private String day = "";
    @NotNull
    private String content = "";
    /**
     * This holds the image paths as one string, and empty means no images. The list row parses it
     * back into a list of strings.
     */
    @NotNull
    private String images = "";
    /**
     * Android looks up a static field with exactly this name to rebuild instances from a Parcel.
     */
    public static final CREATOR CREATOR = new CREATOR(null);

    /**
     * Gets id.
     *
     * @return the id
     */
    public final long getId() {
        return id;
    }

    /**
     * Sets id.
     *
     * @param value the value
     */
    public final void setId(long value) {
        id = value;
    }

    /**
     * Get time string.
     *
     * @return the string
     */
    @NotNull
    public final String getTime() {
        return time;
    }

    /**
     * Sets time.
     *
     * @param value the value
     */
    public final void setTime(@NotNull String value) {
        time = value;
    }

    /**
     * Get day string.
     *
     * @return the string
     */
    @NotNull
    public final String getDay() {
        return day;
    }

    /**
     * Sets day.
     *
     * @param value the value
     */
    public final void setDay(@NotNull String value) {
        day = value;
    }

    /**
     * Get content string.
     *
     * @return the string
     */
    @NotNull
    public final String getContent() {
        return content;
    }

    /**
     * Sets content.
     *
     * @param value the value
     */
    public final void setContent(@NotNull String value) {
        content = value;
    }

    /**
     * Get images string.
     *
     * @return the string
     */
    @NotNull
    public final String getImages() {
        return images;
    }

    /**
     * Sets images.
     *
     * @param value the value
     */
    public final void setImages(@NotNull String value) {
        images = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        // The write order id, time, day, content, images must match the reads in the Parcel
        // constructor. A new field has to be added at the same position in both places.
        parcel.writeLong(id);
        parcel.writeString(time);
        parcel.writeString(day);
        parcel.writeString(content);
        parcel.writeString(images);
    }

    /**
     * Instantiates a new Inspiration model.
     */
    public InspirationModel() {
    }

    /**
     * Instantiates a new Inspiration model.
     *
     * @param parcel the parcel
     */
    public InspirationModel(@NotNull Parcel parcel) {
        this();
        id = parcel.readLong();
        // readString can return null, so each string falls back to "" and the fields stay non-null
        // after unparcelling.
        String value = parcel.readString();
        time = value != null ? value : "";
        value = parcel.readString();
        day = value != null ? value : "";
        value = parcel.readString();
        content = value != null ? value : "";
        value = parcel.readString();
        images = value != null ? value : "";
    }
    public static final class CREATOR implements Parcelable.Creator<InspirationModel>{

        private CREATOR() {
        }

        /**
         * The argument is ignored; this only delegates to the private constructor.
         */
        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public InspirationModel createFromParcel(@NotNull Parcel parcel) {
            return new InspirationModel(parcel);
        }

        @Override
        public InspirationModel[] newArray(int size) {
            // The returned array holds only nulls, sized as requested.
            return new InspirationModel[size];
        }

    }
}
