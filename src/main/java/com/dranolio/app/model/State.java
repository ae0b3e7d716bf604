/*
 * Deserialises a reply through Gson into an int status code, a message and StateData rows built
 * from the "data" array.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class State {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<StateData> stateDataList;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<StateData> getStateDataList() {
        return stateDataList;
    }

    public static class StateData {

        /**
         * The field state takes the "state_name" key and lpgState takes the "state" key, so the
         * Java names do not match the JSON names. An element carrying only one of the keys leaves
         * the other field null.
         */
        @SerializedName("state_name")
        private String state;

        @SerializedName("state")
        private String lpgState;

        public String getState() {
            return state;
        }

        public String getLpgState() {
            return lpgState;
        }
    }
}
