/*
 * Gson shape of the news reply: status code, message and a single data object whose news field
 * holds the text.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

public class LiveNews {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    /**
     * An object, not a list, so there is one news string per reply.
     */
    @SerializedName("data")
    private LiveNewsData data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public LiveNewsData getData() {
        return data;
    }

    public static class LiveNewsData {

        @SerializedName("news")
        private String news;

        public String getNews() {
            return news;
        }
    }
}
