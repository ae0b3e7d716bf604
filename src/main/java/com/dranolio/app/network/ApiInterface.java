/*
 * Declares the Retrofit service contract through which the app reaches its backend: each abstract
 * method maps to one relative endpoint path, and Retrofit builds a dynamic implementation that
 * turns the arguments into an HTTP request and the reply body into the named model type. Almost
 * every POST method carries the caller's mobile_no and password itself, so no login session is
 * held in this interface and each caller must supply both again. Form-encoded methods send plain
 * string fields. Multipart methods send file parts alongside text parts wrapped as RequestBody.
 * Each method returns a Call that does nothing until executed or enqueued, and can be run only
 * once.
 */
package com.dranolio.app.network;

import com.dranolio.app.model.ActiveService;
import com.dranolio.app.model.AddMoney;
import com.dranolio.app.model.BankInfo;
import com.dranolio.app.model.BankList;
import com.dranolio.app.model.BeneficiaryList;
import com.dranolio.app.model.ChangeRequest;
import com.dranolio.app.model.CheckBalance;
import com.dranolio.app.model.CheckOutletStatus;
import com.dranolio.app.model.CheckServicePlan;
import com.dranolio.app.model.CommercialRates;
import com.dranolio.app.model.CommissionDetails;
import com.dranolio.app.model.ComplaintBox;
import com.dranolio.app.model.ContactMatrix;
import com.dranolio.app.model.CreditLedger;
import com.dranolio.app.model.Dashboard;
import com.dranolio.app.model.DayBook;
import com.dranolio.app.model.DisputeReport;
import com.dranolio.app.model.District;
import com.dranolio.app.model.DthInfo;
import com.dranolio.app.model.FetchBill;
import com.dranolio.app.model.GenerateOutletOtp;
import com.dranolio.app.model.HomePopUp;
import com.dranolio.app.model.HomeSliderResponse;
import com.dranolio.app.model.KycMessage;
import com.dranolio.app.model.KycStatus;
import com.dranolio.app.model.LiveNews;
import com.dranolio.app.model.LocalBody;
import com.dranolio.app.model.Login;
import com.dranolio.app.model.LoginHistory;
import com.dranolio.app.model.Otp;
import com.dranolio.app.model.PassbookResponse;
import com.dranolio.app.model.PaymentReport;
import com.dranolio.app.model.PaymentReqReport;
import com.dranolio.app.model.PayoutData;
import com.dranolio.app.model.PayoutReceipt;
import com.dranolio.app.model.PayoutReceiptReport;
import com.dranolio.app.model.PayoutSenderName;
import com.dranolio.app.model.Plans;
import com.dranolio.app.model.Profile;
import com.dranolio.app.model.ProviderCC;
import com.dranolio.app.model.RCRecentPayments;
import com.dranolio.app.model.RecentTxnPaytm;
import com.dranolio.app.model.RechargePayment;
import com.dranolio.app.model.ReferralCode;
import com.dranolio.app.model.SelectJBVNL;
import com.dranolio.app.model.SelectLPGDistributor;
import com.dranolio.app.model.SelectMSEDC;
import com.dranolio.app.model.SelectOperator;
import com.dranolio.app.model.ServicePlan;
import com.dranolio.app.model.SimpleResponse;
import com.dranolio.app.model.SingleSelectOperator;
import com.dranolio.app.model.State;
import com.dranolio.app.model.Subscription;
import com.dranolio.app.model.TargetReport;
import com.dranolio.app.model.UpdateBank;
import com.dranolio.app.model.VerificationStatus;
import com.dranolio.app.model.VerifiedBankAccount;
import com.dranolio.app.model.distributor.BalanceDue;
import com.dranolio.app.model.distributor.BalanceTransferReport;
import com.dranolio.app.model.distributor.CollectionDue;
import com.dranolio.app.model.distributor.PaymentCollectReport;
import com.dranolio.app.model.distributor.ProfitLoss;
import com.dranolio.app.model.distributor.RetailerList;
import com.dranolio.app.model.distributor.TopRetailer;
import com.dranolio.app.model.distributor.TotalChildBalance;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Several paths are bound to more than one method with different field sets. paytmResponse takes
 * either fourteen uppercase gateway fields or a single order_id, recharge_payments takes an extra
 * p2 to p5 for electricity bills, payment_request is sent with or without an image part, and
 * provider_list takes an optional state. Retrofit leaves out a Field or Part whose value is null,
 * so unused p-fields can be passed as null. A FormUrlEncoded method needs at least one Field, and
 * a Multipart method needs at least one Part. The two get_bank_list methods parse the same reply
 * into UpdateBank and into BankList.
 */
public interface ApiInterface {

    //LOGIN API
    @FormUrlEncoded
    @POST("login_check")
    Call<Login> login(@Field("mobile_no") String mobileNo, @Field("password") String password);

    //RESEND OTP API
    @FormUrlEncoded
    @POST("resend_otp")
    Call<Login> resendOtp(@Field("mobile_no") String mobileNo, @Field("password") String password);

    //FORGOT PASSWORD API
    @FormUrlEncoded
    @POST("forgot_password")
    Call<Login> forgotPassword(@Field("mobile_no") String mobileNo);

    //GET BANK LIST API
    @GET("get_bank_list")
    Call<UpdateBank> getBankList();

    //OTP VERIFY API
    @FormUrlEncoded
    @POST("otp_verify")
    Call<Otp> verifyOtp(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("otp") String otp);

    //UPDATE BANK DETAILS API
    @Multipart
    @POST("updateUserBank")
    Call<SimpleResponse> updateBankDetail(@Part MultipartBody.Part passbook_img, @Part("mobile_no") RequestBody MobileNo, @Part("password") RequestBody password, @Part("bank_name") RequestBody bankname, @Part("account_holder_name") RequestBody accountholdername, @Part("account_no") RequestBody accountno, @Part("ifsc_code") RequestBody ifsccode);

    //CHANGE PASSWORD API
    @FormUrlEncoded
    @POST("change_password")
    Call<Login> changePassword(@Field("mobile_no") String mobileNo, @Field("old_password") String oldPassword, @Field("new_password") String newPassword);

    //GET DISTRICT DETAIL API
    @FormUrlEncoded
    @POST("district_list")
    Call<District> getDistrict(@Field("state_name") String stateName);

    //GET OperatorCC API
    @FormUrlEncoded
    @POST("operator_cc")
    Call<ProviderCC> getProviderCCNo(@Field("mobile_no") String mobileNo, @Field("password") String password);

    //GET STATE DETAIL API
    @GET("state_list")
    Call<State> getState();

    //GET PUDUCHERRY LOCAL BODY API
    @GET("pudduchery_local_body")
    Call<LocalBody> getLocalBody();

    //GET MP E-NAGARPALIKA API
    @GET("mp_eNagarpalika")
    Call<SelectJBVNL> getMPENagarPalika();

    //GET VASAI VIRAR WATER API
    @GET("mh_vvmc")
    Call<SelectJBVNL> getWaterVirar();

    //GET SubscriptionPack API
    @GET("zee5_pack")
    Call<Subscription> getSubscription();

    //GET JBVNL API
    @GET("jh_jbvnl")
    Call<SelectJBVNL> getJBVNL();

    //GET MSEDC API
    @GET("mh_msedc")
    Call<SelectMSEDC> getMSEDC();


    //CHANGE MPIN API
    @FormUrlEncoded
    @POST("change_mpin")
    Call<Login> changeMPin(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("old_mpin") String oldmpin, @Field("new_mpin") String newPin);

    //PAYTM FIELDS ARE IN CAPS
    @FormUrlEncoded
    @POST("paytmResponse")
    Call<SimpleResponse> confirmTransaction(@Field("BANKNAME") String BANKNAME, @Field("BANKTXNID") String BANKTXNID, @Field("CHECKSUMHASH") String CHECKSUMHASH, @Field("CURRENCY") String CURRENCY, @Field("GATEWAYNAME") String GATEWAYNAME, @Field("MID") String MID, @Field("ORDERID") String ORDERID, @Field("PAYMENTMODE") String PAYMENTMODE, @Field("RESPCODE") String RESPCODE, @Field("RESPMSG") String RESPMSG, @Field("STATUS") String STATUS, @Field("TXNAMOUNT") String TXNAMOUNT, @Field("TXNDATE") String TXNDATE, @Field("TXNID") String TXNID);

    //PAYMENT CREDIT/DEBIT REPORT API
    @FormUrlEncoded
    @POST("paymentCreditDebit")
    Call<PaymentReport> getPaymentReport(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("from_date") String fromDate, @Field("to_date") String toDate);

    //Update PROFILE PICTURE OF MERCHANT
    @Multipart
    @POST("update_profile_img")
    Call<SimpleResponse> updateProfilePicture(@Part MultipartBody.Part profile_img, @Part("mobile_no") RequestBody MobileNo, @Part("password") RequestBody password);

    //ADD PAYOUT ACCOUNT API
    @FormUrlEncoded
    @POST("add_payout_account_app")
    Call<SimpleResponse> addPayoutAccount(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("sender_mobile") String senderNo, @Field("sender_name") String senderName, @Field("beneficiary_name") String beneficiaryName, @Field("bank_id") String bank_id, @Field("ifsc_code") String ifsc_code, @Field("account_number") String account_number);

    //ADD PAYOUT UPI ACCOUNT API
    @FormUrlEncoded
    @POST("add_payout_upi_app")
    Call<SimpleResponse> addPayoutUPIAcc(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("sender_mobile") String senderNo, @Field("sender_name") String senderName, @Field("beneficiary_name") String beneficiaryName, @Field("upi_id") String upi_id);

    //DELETE PAYOUT ACCOUNT API
    @FormUrlEncoded
    @POST("delete_payout_account")
    Call<SimpleResponse> deletePayoutAccount(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("id") String id);

    //GET USER CREDIT LEDGER
    @FormUrlEncoded
    @POST("user_credit_ledger")
    Call<CreditLedger> getCreditLedger(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("month") String month);

    //UPDATE PROFILE PICTURE OF RETAILER API
    @Multipart
    @POST("user_profile_img_update")
    Call<SimpleResponse> updateRetailerPicture(@Part MultipartBody.Part profile_img, @Part("mobile_no") RequestBody MobileNo, @Part("password") RequestBody password, @Part("id") RequestBody id);

    //LIVE NEWS API
    @FormUrlEncoded
    @POST("live_news")
    Call<LiveNews> getLiveNews(@Field("user_type") String user_type);

    //GET OPERATOR API
    @FormUrlEncoded
    @POST("provider_list")
    Call<SelectOperator> getOperator(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("category") String category);

    //GET CONTACT MATRIX API
    @FormUrlEncoded
    @POST("contact_matrix")
    Call<ContactMatrix> getContactMatrix(@Field("mobile_no") String mobileNo, @Field("password") String password);

    //GET ALL PROVIDER API
    @FormUrlEncoded
    @POST("provider_list_report")
    Call<SelectOperator> getAllProvider(@Field("mobile_no") String mobileNo, @Field("password") String password);

    //GET SINGLE OPERATOR API
    @FormUrlEncoded
    @POST("fetchOperator")
    Call<SingleSelectOperator> getSingleOperator(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("number") String number);

    //RECENT RECHARGE PAYMENT API
    @FormUrlEncoded
    @POST("last_ten_txn")
    Call<RCRecentPayments> getRecentPayments(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("category") String category);

    //GET BILL API
    @FormUrlEncoded
    @POST("fetch_bill")
    Call<FetchBill> fetchBill(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("number") String number, @Field("provider") String provider, @Field("p2") String p2, @Field("p3") String p3, @Field("p4") String p4);

    //PLANS API
    @FormUrlEncoded
    @POST("specialOffer")
    Call<Plans> getPlans(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("number") String number, @Field("provider_name") String provider_name);

    //GET BANK INFO
    @FormUrlEncoded
    @POST("get_bank_info")
    Call<BankInfo> getBankInfo(@Field("mobile_no") String mobileNo, @Field("password") String password);

    //GET PASSBOOK
    @FormUrlEncoded
    @POST("passbook")
    Call<PassbookResponse> getPassbook(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("from_date") String fromDate, @Field("to_date") String toDate);

    //GET COMPLAINT REPORT
    @FormUrlEncoded
    @POST("complaints_report")
    Call<ComplaintBox> getComplaintReport(@Field("mobile_no") String mobileNo, @Field("password") String password);

    //Get Recent txn paytm
    @FormUrlEncoded
    @POST("recent_txn_paytm")
    Call<RecentTxnPaytm> recentTxnPayTm(@Field("mobile_no") String mobileNo, @Field("password") String password);

    //GET TOP RETAILERS API
    @FormUrlEncoded
    @POST("top_users")
    Call<TopRetailer> getTopRetailer(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("month") String month);

    //GET RETAILER API
    @FormUrlEncoded
    @POST("user_list")
    Call<RetailerList> getRetailerList(@Field("mobile_no") String mobileNo, @Field("password") String password);

    //GET TOTAL BALANCE API
    @FormUrlEncoded
    @POST("total_balance_child")
    Call<TotalChildBalance> getTotalBalance(@Field("mobile_no") String mobileNo, @Field("password") String password);

    //GET PROFILE DATA
    @FormUrlEncoded
    @POST("my_profile")
    Call<Profile> getProfile(@Field("mobile_no") String mobileNo, @Field("password") String password);

    //GET PROFIT AND LOSS STATEMENT API
    @FormUrlEncoded
    @POST("profit_loss_statement")
    Call<ProfitLoss> getProfitLoss(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("month") String month);

    //GET PAYMENT COLLECTION REPORT API
    @FormUrlEncoded
    @POST("payment_collection_report")
    Call<PaymentCollectReport> getPaymentCollectionReport(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("id") String id, @Field("from_date") String fromDate, @Field("to_date") String toDate);

    //GET BALANCE TRANSFER REPORT API
    @FormUrlEncoded
    @POST("balance_transfer_report")
    Call<BalanceTransferReport> getBalTransferReport (@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("id") String id, @Field("from_date") String fromDate, @Field("to_date") String toDate);

    //GET DASHBOARD
    @FormUrlEncoded
    @POST("dashboard")
    Call<Dashboard> getDashboard(@Field("mobile_no") String mobileNo, @Field("password") String password);

    //FETCH BENEFICIARY lIST API
    @FormUrlEncoded
    @POST("fetchAccountInfo")
    Call<BeneficiaryList> fetchBeneficiaryList(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("sender_mobile") String senderMobile);

    //GET SERVICE PLAN API
    @FormUrlEncoded
    @POST("show_service_plan")
    Call<ServicePlan> getServicePlan(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("service_name") String service_name);

    //CHECK SERVICE PLAN API
    @FormUrlEncoded
    @POST("check_service_plan")
    Call<CheckServicePlan> checkServicePlan(@Field("mobile_no") String mobileNo, @Field("password") String password,@Field("service_name") String service_name);

    //ACTIVATE SERVICE PLAN API
    @FormUrlEncoded
    @POST("activate_service_plan")
    Call<CheckServicePlan> activateServicePlan(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("service_name") String service_name, @Field("time_period") String time_period, @Field("charge") String charge, @Field("gst") String gst, @Field("total_amt") String total_amt);

    //GET ACTIVE SERVICE API
    @FormUrlEncoded
    @POST("active_services")
    Call<ActiveService> getActiveServices(@Field("mobile_no") String mobileNo, @Field("password") String password);

    //GET DISPUTE REPORT API
    @FormUrlEncoded
    @POST("dispute_report")
    Call<DisputeReport> getDisputeReport(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("from_date") String fromDate, @Field("to_date") String toDate, @Field("status") String status);

    //GET BANK LIST API
    @GET("get_bank_list")
    Call<BankList> getBankPayoutList();

    //GET TARGET REPORT API
    @FormUrlEncoded
    @POST("target_report")
    Call<TargetReport> getTargetReport(@Field("mobile_no") String mobileNo, @Field("password") String password,@Field("month") String month);


    //CHECK OUTLET STATUS
    @FormUrlEncoded
    @POST("check_outlet_status")
    Call<CheckOutletStatus> checkOutletStatus(@Field("mobile_no") String mobileNo, @Field("password") String password);

    //GET HOME SLIDER API
    @GET("get_app_slider")
    Call<HomeSliderResponse> getSlider();

    //GET LOGIN HISTORY API REPORT API
    @FormUrlEncoded
    @POST("login_history")
    Call<LoginHistory> getLoginHistory(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("from_date") String fromDate,@Field("to_date") String toDate);

    //GET KYC MESSAGES
    @FormUrlEncoded
    @POST("kyc_message")
    Call<KycMessage> getKycMessage(@Field("mobile_no") String mobileNo, @Field("password") String password);

    //SUBMIT CHANGE REQUEST
    @FormUrlEncoded
    @POST("changes_request")
    Call<SimpleResponse> changesRequest(@Field("mobile_no") String mobileNo, @Field("password") String password,@Field("change_type") String changeType, @Field("old_value") String old_value,@Field("new_value") String new_value);

    //VERIFICATION OF MOBILE
    @FormUrlEncoded
    @POST("verify_mobile_number")
    Call<SimpleResponse> verificationMobile(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("otp") String otp);

    //VERIFICATION OF EMAIL
    @FormUrlEncoded
    @POST("verify_email_id")
    Call<SimpleResponse> verificationEmail(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("otp") String otp);

    //VERIFICATION STATUS API
    @FormUrlEncoded
    @POST("mobile_email_verification_status")
    Call<VerificationStatus> verificationStatus(@Field("mobile_no") String mobileNo, @Field("password") String password);

    //RESEND MOBILE OTP API
    @FormUrlEncoded
    @POST("resend_mobile_otp")
    Call<SimpleResponse> resendMobileOtp(@Field("mobile_no") String mobileNo, @Field("password") String password);

    //RESEND EMAIL OTP
    @FormUrlEncoded
    @POST("resend_email_opt")
    Call<SimpleResponse> resendEmailOtp(@Field("mobile_no") String mobileNo, @Field("password") String password);

    //CHILD CREDIT LEDGER API
    @FormUrlEncoded
    @POST("child_credit_ledger")
    Call<CreditLedger> getChildCreditLedger(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("id") String id, @Field("month") String month);

    //CURRENT CREDIT LEDGER
    @FormUrlEncoded
    @POST("current_credit_ledger")
    Call<CreditLedger> getCurrentCreditLedger(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("id") String id);

    //BALANCE DUE API
    @FormUrlEncoded
    @POST("balance_and_due")
    Call<BalanceDue> getBalanceDue(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("id") String id);

    //COLLECTION DUE API
    @FormUrlEncoded
    @POST("collection_and_due")
    Call<CollectionDue> getCollectionDue(@Field("mobile_no") String mobileNo, @Field("password") String password);

    //CHANGE REQUEST REPORT
    @FormUrlEncoded
    @POST("changes_report")
    Call<ChangeRequest> getChangeRequest(@Field("mobile_no") String mobileNo, @Field("password") String password);

    //ADD MONEY API
    @FormUrlEncoded
    @POST("initiate_transaction")
    Call<AddMoney> addMoney(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("amount") String amount);

    //UPLOAD GST FILE
    @Multipart
    @POST("uploadGstFile")
    Call<SimpleResponse> uploadGstFile(@Part MultipartBody.Part gst_file, @Part("mobile_no") RequestBody MobileNo, @Part("password") RequestBody password);

    //UPLOAD PAN CARD
    @Multipart
    @POST("uploadPanCard")
    Call<SimpleResponse> uploadPanCard(@Part MultipartBody.Part pan_file, @Part("mobile_no") RequestBody MobileNo, @Part("password") RequestBody password);

    //UPLOAD AADHAR CARD FRONT AND BACK
    @Multipart
    @POST("uploadAadharCard")
    Call<SimpleResponse> uploadAadharCard(@Part MultipartBody.Part aadhar_file_front, @Part MultipartBody.Part aadhar_file_back, @Part("mobile_no") RequestBody MobileNo, @Part("password") RequestBody password);

    //UPLOAD INCORPORATION FILE
    @Multipart
    @POST("uploadIncorporationFile")
    Call<SimpleResponse> uploadIncorporationFile(@Part MultipartBody.Part incorporation_file, @Part("mobile_no") RequestBody MobileNo, @Part("password") RequestBody password);

    //UPLOAD SHOP ACT
    @Multipart
    @POST("uploadShopAct")
    Call<SimpleResponse> uploadShopAct(@Part MultipartBody.Part shopAct, @Part("mobile_no") RequestBody MobileNo, @Part("password") RequestBody password);

    //UPLOAD SERVICE AGREEMENT
    @Multipart
    @POST("uploadServiceAgreement")
    Call<SimpleResponse> uploadServiceAgreement(@Part MultipartBody.Part service_agreement, @Part("mobile_no") RequestBody MobileNo, @Part("password") RequestBody password);

    //KYC STATUS DOCS
    @FormUrlEncoded
    @POST("kycDocsStatus")
    Call<KycStatus> getKycStatus(@Field("mobile_no") String mobileNo, @Field("password") String password);

    //GET COMMISSION DETAIL
    @FormUrlEncoded
    @POST("commission_details")
    Call<CommissionDetails> getCommissionDetail(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("amount") String amount, @Field("provider_name") String providerName);

    //GET COMMERCIAL RATES
    @FormUrlEncoded
    @POST("commercial_rates")
    Call<CommercialRates> getCommercialRates(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("user_type") String user_type);

    //GET USER COMMERCIAL RATES
    @FormUrlEncoded
    @POST("user_commercial_rates")
    Call<CommercialRates> getUserCommercialRates(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("user_type") String user_type);

    //SAVE LOGIN HISTORY
    @FormUrlEncoded
    @POST("saveLogin_History")
    Call<SimpleResponse> saveLoginHistory(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("device_name") String device_name, @Field("imei_no") String imei_no, @Field("ip_address") String ip_address);

    //CONFIRM PAYTM TRANSACTION BY ORDER ID
    @FormUrlEncoded
    @POST("paytmResponse")
    Call<SimpleResponse> newConfirmTransaction(@Field("order_id") String order_id);

    //GET BALANCE API
    @FormUrlEncoded
    @POST("get_balance")
    Call<CheckBalance> getBalance(@Field("mobile_no") String mobileNo, @Field("password") String password);

    //ONGOING PAYMENT REQUEST REPORTS
    @FormUrlEncoded
    @POST("payment_request_report")
    Call<PaymentReqReport> getPaymentReqReport(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("from_date") String fromDate, @Field("to_date") String toDate);

    //ADD PAYMENT REQUEST API API
    @Multipart
    @POST("payment_request")
    Call<SimpleResponse> addPaymentRequest(@Part MultipartBody.Part payment_img, @Part("mobile_no") RequestBody mobileNo, @Part("password") RequestBody password, @Part("bank_id") RequestBody bankId, @Part("payment_mode") RequestBody paymentMode, @Part("amount") RequestBody amount, @Part("reference_no") RequestBody referenceNo, @Part("payment_date") RequestBody paymentDate);

    //ADD PAYMENT REQUEST API API
    @Multipart
    @POST("payment_request")
    Call<SimpleResponse> addPaymentRequestNoImage(@Part("mobile_no") RequestBody mobileNo, @Part("password") RequestBody password, @Part("bank_id") RequestBody bankId, @Part("payment_mode") RequestBody paymentMode, @Part("amount") RequestBody amount, @Part("reference_no") RequestBody referenceNo, @Part("payment_date") RequestBody paymentDate);

    //BALANCE TRANSFER
    @FormUrlEncoded
    @POST("balance_transfer")
    Call<SimpleResponse> balanceTransfer(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("id") String id, @Field("amount") String amount, @Field("paid_amount") String paidAmount, @Field("transfer_type") String transferType, @Field("payment_mode") String paymentMode, @Field("reference_no") String reference_no, @Field("remark") String remark, @Field("mpin") String mpin);

    //PAYMENT COLLECTION
    @FormUrlEncoded
    @POST("payment_collection")
    Call<SimpleResponse> paymentCollection(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("id") String id, @Field("amount") String amount, @Field("payment_mode") String paymentMode, @Field("reference_no") String reference_no);

    //GET PROVIDER LIST
    @FormUrlEncoded
    @POST("provider_list")
    Call<SelectOperator> getProviderList(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("category") String category, @Field("state") String state);

    //FETCH DTH INFO
    @FormUrlEncoded
    @POST("dthinfo")
    Call<DthInfo> getDthInfo(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("number") String number, @Field("provider_name") String providerName);

    //RECHARGE PAYMENT MAIN API
    @FormUrlEncoded
    @POST("recharge_payments")
    Call<RechargePayment> rechargePayments(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("number") String number, @Field("provider_name") String providerName, @Field("amount") String amount, @Field("mpin") String mpin);

    //RECHARGE REPORT
    @FormUrlEncoded
    @POST("recharge_report")
    Call<RCRecentPayments> getRechargeReport(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("from_date") String fromDate, @Field("to_date") String toDate, @Field("user_type") String userType, @Field("status") String status, @Field("provider_id") String providerId, @Field("number") String number, @Field("id") String id);

    //USED FOR ADD RETAILER OR DISTRIBUTOR
    @FormUrlEncoded
    @POST("create_user")
    Call<SimpleResponse> registerRetDist(@Field("full_name") String fullName, @Field("company_name") String companyName, @Field("company_type") String companyType, @Field("gender") String gender,
                                         @Field("user_mobile_no") String userMobileNo, @Field("email_id") String emailId, @Field("state_name") String stateName, @Field("district") String district, @Field("city_name") String cityName, @Field("pin_code") String pinCode, @Field("address") String address,
                                         @Field("aadhar_no") String aadharNo, @Field("pan_no") String panNo, @Field("gst_no") String gstNo,
                                         @Field("mobile_no") String mobileNo, @Field("password") String password);

    //USED FOR SIGNUP FOR RETAILER OR DISTRIBUTOR
    @FormUrlEncoded
    @POST("signup")
    Call<SimpleResponse> signUp(@Field("user_type") String userType, @Field("parent_referral_code") String referralCode,
                                @Field("full_name") String fullName, @Field("company_name") String companyName, @Field("company_type") String companyType, @Field("gender") String gender,
                                @Field("mobile_no") String userMobileNo, @Field("email_id") String emailId, @Field("state_name") String stateName, @Field("district") String district,
                                @Field("city_name") String cityName, @Field("pin_code") String pinCode, @Field("address") String address,
                                @Field("aadhar_no") String aadharNo, @Field("pan_no") String panNo, @Field("gst_no") String gstNo);

    //RESET PASSWORD
    @FormUrlEncoded
    @POST("reset_password")
    Call<SimpleResponse> resetPassword(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("id") String id, @Field("mpin") String mpin);

    //RESET MPIN
    @FormUrlEncoded
    @POST("reset_mpin")
    Call<SimpleResponse> resetMPin(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("id") String id, @Field("mpin") String mpin);

    //GET REFERRAL CODE INFO
    @FormUrlEncoded
    @POST("getReferralDetails")
    Call<ReferralCode> getReferral(@Field("parent_referral_code") String parent_referral_code);

    //CREATE NEW OUTLET
    @FormUrlEncoded
    @POST("create_BBPSOutlet")
    Call<GenerateOutletOtp> createBBPSOutlet(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("otp") String otp);

    //GENERATE OUTLET OTP
    @FormUrlEncoded
    @POST("generate_OutletOTP")
    Call<GenerateOutletOtp> generateOutletOTP(@Field("mobile_no") String mobileNo, @Field("password") String password);


    //VERIFY BANK ACCOUNT
    @FormUrlEncoded
    @POST("verify_account_app")
    Call<VerifiedBankAccount> verifyBankAccount(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("mpin") String mpin, @Field("number") String number, @Field("p3") String p3, @Field("p4") String p4, @Field("p8") String p8);

    //GET SENDER NAME
    @FormUrlEncoded
    @POST("getSenderNameApp")
    Call<PayoutSenderName> getPayoutSenderName(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("sender_mobile") String senderMobile);

    //PAYOUT MONEY API
    @FormUrlEncoded
    @POST("proccessPayoutReq")
    Call<PayoutData> payoutMoney(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("mpin") String mpin, @Field("number") String number, @Field("operatorcode") String operatorcode, @Field("amount") String amount, @Field("p1") String p1, @Field("p2") String p2, @Field("p3") String p3, @Field("p4") String p4, @Field("p5") String p5, @Field("p7") String p7, @Field("p8") String p8);

    //PAYOUT RECEIPT API
    @FormUrlEncoded
    @POST("payout_receipt")
    Call<PayoutReceipt> payoutReceipt(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("txnid") String txnid);

    //PAYOUT REPORT API
    @FormUrlEncoded
    @POST("payout_report")
    Call<PayoutReceiptReport> getPayoutReceiptReport(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("from_date") String fromDate, @Field("to_date") String toDate, @Field("user_type") String userType, @Field("status") String status, @Field("provider_id") String providerId, @Field("number") String number);

    //ELECTRICITY BILL PAYMENT
    @FormUrlEncoded
    @POST("recharge_payments")
    Call<RechargePayment> payElectricity(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("number") String number, @Field("provider_name") String provider_name, @Field("amount") String amount, @Field("mpin") String mpin, @Field("p2") String p2, @Field("p3") String p3, @Field("p4") String p4, @Field("p5") String p5);

    //POST DISPUTE ON RECHARGE
    @FormUrlEncoded
    @POST("mark_dispute")
    Call<SimpleResponse> postMarkDispute(@Field("mobile_no") String mobileNo, @Field("password") String password, @Field("txnid") String txnid);

    //TRANSACTIONS IN DISTRIBUTOR
    @FormUrlEncoded
    @POST("day_book")
    Call<DayBook> getDayBookReport(@Field("mobile_no") String mobileNo, @Field("password") String password,
                                   @Field("from_date") String fromDate, @Field("to_date") String toDate, @Field("user_type") String userType);

    //RAISE A COMPLAIN AT COMPLAIN BOX
    @Multipart
    @POST("raise_complaint")
    Call<SimpleResponse> raiseComplaintBox(@Part MultipartBody.Part complain_file, @Part("mobile_no") RequestBody MobileNo, @Part("password") RequestBody password, @Part("subject") RequestBody subject, @Part("complaint") RequestBody complaint);

    //HP State List
    @GET("hp_state_list")
    Call<State> getLPGState();

    //Get LPG District List
    @FormUrlEncoded
    @POST("hp_district_list")
    Call<District> getLPGDistrict(@Field("state") String state);

    //Get Cylinder Distributor List
    @FormUrlEncoded
    @POST("hp_distributor_list")
    Call<SelectLPGDistributor> getLPGDistributor(@Field("district") String district);

    /**
     * Fetches the home pop-up with a bare GET that sends no credentials, so it can be called
     * before the user logs in. The path has no leading slash, so Retrofit resolves it against the
     * base URL's own path. Retrofit rejects a base URL that does not end in a slash. The path is
     * case sensitive, so popup_Image must match the server route exactly.
     */
    @GET("popup_Image")
    Call<HomePopUp> getPopUp();

}
