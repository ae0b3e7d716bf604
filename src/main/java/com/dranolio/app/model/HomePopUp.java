/*
 * Binds a flat home pop-up response: a String status code, a message and a popup_image value
 * exposed as getImageUrl(), with no nested data object, and any missing key leaves its field null.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

public class HomePopUp {

    @SerializedName("status_code")
    private String statusCode;
    @SerializedName("message")
    private String message;
    @SerializedName("popup_image")
    private String imageUrl;

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

}
