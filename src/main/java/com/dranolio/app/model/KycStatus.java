/*
 * Binds a KYC status response: an int status code, a message and a list of KycStatusData rows, one
 * per document. Each row holds the document name, whether it is required, its upload status and
 * its KYC status.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KycStatus {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<KycStatusData> data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<KycStatusData> getData() {
        return data;
    }

    public static class KycStatusData {
        @SerializedName("document_name")
        private String documentName;

        /**
         * is_required is a String, not a boolean, so checks must compare its text with the exact
         * value the payload sends.
         */
        @SerializedName("is_required")
        private String isRequired;

        @SerializedName("upload_status")
        private String uploadStatus;

        @SerializedName("kyc_status")
        private String kycStatus;

        public String getDocumentName() {
            return documentName;
        }

        public String getIsRequired() {
            return isRequired;
        }

        public String getUploadStatus() {
            return uploadStatus;
        }

        public String getKycStatus() {
            return kycStatus;
        }
    }
}
