/*
 * Gson shape of the slider reply: status code, message and the data array read into HomeSlider
 * objects.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeSliderResponse {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    /**
     * Null when the reply has no data key.
     */
    @SerializedName("data")
    private List<HomeSlider> homeSliders;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<HomeSlider> getHomeSliders() {
        return homeSliders;
    }
}
