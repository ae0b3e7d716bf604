/*
 * Deserialises plan listings with Gson into an int status, a message and a list of ServicePlanData
 * rows, one per element of the "data" array. Each row holds five text values with getters only.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServicePlan {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<ServicePlanData> data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<ServicePlanData> getData() {
        return data;
    }

    public static class ServicePlanData {

        /**
         * days, period and time_period are three separate text keys that are not derived from or
         * reconciled with one another here, so each is passed through as sent.
         */
        @SerializedName("days")
        private String days;

        @SerializedName("period")
        private String period;

        @SerializedName("time_period")
        private String timePeriod;

        @SerializedName("price")
        private String price;

        /**
         * The key is the short "desc", and getDescription returns it.
         */
        @SerializedName("desc")
        private String description;


        public String getPeriod() {
            return period;
        }

        public String getDescription() {
            return description;
        }

        public String getDays() {
            return days;
        }

        public String getPrice() {
            return price;
        }

        public String getTimePeriod() {
            return timePeriod;
        }
    }
}
