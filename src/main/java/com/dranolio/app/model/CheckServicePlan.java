/*
 * Binds a service-plan check response whose data object carries its own status_code and desc,
 * separate from the outer status code and message.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

public class CheckServicePlan {


    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private CheckServicePlanData planData;


    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public CheckServicePlanData getPlanData() {
        return planData;
    }


    public static class CheckServicePlanData {

        /**
         * Read from the nested data object, so it can differ from the outer statusCode, and a
         * missing key leaves it 0.
         */
        @SerializedName("status_code")
        private int statusCode;
        @SerializedName("desc")
        private String description;

        public String getDescription() {
            return description;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }
}
