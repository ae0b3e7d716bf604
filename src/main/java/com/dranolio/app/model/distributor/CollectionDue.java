/*
 * Maps a response with a status code, a message and a nested object holding the collection amount
 * and total due as text, all filled by Gson from the annotated JSON keys.
 */
package com.dranolio.app.model.distributor;

import com.google.gson.annotations.SerializedName;

public class CollectionDue {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private CollectionDueData data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public CollectionDueData getData() {
        return data;
    }

    /**
     * Static nested, so Gson can build it on its own.
     */
    public static class CollectionDueData {

        @SerializedName("collection_amount")
        private String collectionAmount;

        @SerializedName("total_due")
        private String totalDue;

        public String getCollectionAmount() {
            return collectionAmount;
        }

        public String getTotalDue() {
            return totalDue;
        }
    }
}
