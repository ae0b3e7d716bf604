/*
 * Binds a local-body list response: a status code, a message and a list of LocalBodyData entries,
 * each holding one local_body name.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocalBody {

    /**
     * status_code is bound to a field named status, while message and data carry no annotation and
     * so bind by their field names under Gson's default naming.
     */
    @SerializedName("status_code")
    private String status;

    private String message;

    private List<LocalBodyData> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<LocalBodyData> getData() {
        return data;
    }



    public static class LocalBodyData {

        @SerializedName("local_body")
        private String localBody;

        public String getLocalBody() {
            return localBody;
        }
    }
}
