/*
 * Deserialises a reply with Gson into an int status, a message and one nested object of target
 * figures kept as text.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

public class TargetReport {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    /**
     * Null when the reply has no data object, leaving no figures to read.
     */
    @SerializedName("data")
    private TargetReportData data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public TargetReportData getData() {
        return data;
    }

    public static class TargetReportData {

        /**
         * Target, achievement, remaining target and both percentages arrive separately as strings.
         * Nothing here computes one from the others, so they reflect only what was sent and need
         * parsing before any arithmetic.
         */
        @SerializedName("target_amount")
        private String targetAmount;

        @SerializedName("achievement")
        private String achievement;

        @SerializedName("remain_target")
        private String remainTarget;

        @SerializedName("achievement_percent")
        private String achievementPercent;

        @SerializedName("remain_target_percent")
        private String remainTargetPercent;


        public String getTargetAmount() {
            return targetAmount;
        }

        public String getAchievement() {
            return achievement;
        }

        public String getRemainTarget() {
            return remainTarget;
        }

        public String getAchievementPercent() {
            return achievementPercent;
        }

        public String getRemainTargetPercent() {
            return remainTargetPercent;
        }
    }
}
