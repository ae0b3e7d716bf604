/*
 * One slide as Gson reads it: title, description and image URL from the JSON, plus a contentIcon
 * int set only through its setter.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

public class HomeSlider {

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("image_url")
    private String imageUrl;

    /**
     * No serialized name, unlike the three fields above.
     */
    private int contentIcon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Has no setter, so only deserialization fills the image URL.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public int getContentIcon() {
        return contentIcon;
    }

    public void setContentIcon(int contentIcon) {
        this.contentIcon = contentIcon;
    }
}
