/*
 * Holds a Gson-bound response with an int status code, a message and a list of ActiveServiceData
 * entries, one per service with its name, activation and deactivation dates, remaining days and
 * status. Every field is private and has only a getter, so values come from JSON binding, and any
 * key absent from the payload leaves its field at 0 or null.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActiveService {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    /**
     * Null when the payload has no data key, so check it before iterating.
     */
    @SerializedName("data")
    private List<ActiveServiceData> data;


    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<ActiveServiceData> getData() {
        return data;
    }

    public static class ActiveServiceData {

        @SerializedName("service_name")
        private String serviceName;

        @SerializedName("activation_date")
        private String activationDate;

        @SerializedName("deactivation_date")
        private String deActivationDate;

        @SerializedName("remain_days")
        private String remainDays;

        @SerializedName("status")
        private String status;

        public String getServiceName() {
            return serviceName;
        }

        public String getActivationDate() {
            return activationDate;
        }

        public String getDeActivationDate() {
            return deActivationDate;
        }

        public String getRemainDays() {
            return remainDays;
        }

        public String getStatus() {
            return status;
        }
    }
}
