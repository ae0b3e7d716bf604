/*
 * The stub server's sign-in, account and start-screen endpoints (see StubServer).
 */
package stubserver;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static stubserver.Store.d;
import static stubserver.Store.fail;
import static stubserver.Store.money;
import static stubserver.Store.ok;
import static stubserver.Store.pick;
import static stubserver.Store.row;
import static stubserver.Store.s;
import static stubserver.Store.text;

class AccountApi {
    private static final String[][] KYC_DOCUMENTS = {{"Aadhar Card", "Mandatory"}, {"Pan Card", "Mandatory"}, {"GST Certificate", "Optional"},
            {"Shop Act Certificate", "Optional"}, {"Incorporation Certificate", "Optional"}, {"Service Agreement", "Mandatory"}};

    static void register(Map<String, Function<StubServer.Req, Object>> routes, Store store) {
        routes.put("login_check", r -> {
            Map<String, Object> u = store.userByMobile(r.get("mobile_no"));
            if (u == null) {
                return fail("Mobile number is not registered");
            }
            if (!s(u, "password").equals(r.get("password"))) {
                return fail("Invalid password");
            }
            if (s(u, "otp_status").equalsIgnoreCase("Active")) {
                u.put("otp", store.digits(6));
            }
            return ok("Login successful", loginData(u));
        });
        routes.put("resend_otp", r -> {
            Map<String, Object> u = store.login(r);
            if (u == null) {
                return fail("Invalid login, please login again");
            }
            u.put("otp", store.digits(6));
            return ok("OTP sent to your mobile number", loginData(u));
        });
        routes.put("otp_verify", r -> store.withUser(r, u -> {
            if (s(u, "otp").isEmpty() || !s(u, "otp").equals(r.get("otp"))) {
                return fail("Invalid OTP");
            }
            u.remove("otp");
            return ok("OTP verified", loginData(u));
        }));
        routes.put("forgot_password", r -> {
            Map<String, Object> u = store.userByMobile(r.get("mobile_no"));
            if (u == null) {
                return fail("Mobile number is not registered");
            }
            u.put("password", store.digits(8));
            return ok("A new password has been sent to your registered mobile number");
        });
        routes.put("saveLogin_History", r -> store.withUser(r, u -> {
            store.loginHistory.add(row("user", s(u, "id"), "login_mode", "App", "browser", "Android App", "device_name", r.get("device_name"),
                    "imei_no", r.get("imei_no"), "ip_address", r.get("ip_address"), "date_time", Store.now()));
            return ok("Login history saved");
        }));
        routes.put("my_profile", r -> store.withUser(r, u -> ok("Profile", pick(u, "id", "full_name", "company_name", "email_id", "mobile_no",
                "address", "district", "state_name", "pin_code", "capping_amount", "aadhar_no", "pan_no", "gst_no", "profile_img",
                "bank_name", "account_holder_name", "account_no", "ifsc_code"))));
        routes.put("get_balance", r -> store.withUser(r, u -> ok("Balance", row("balance", money(d(u, "balance"))))));
        routes.put("popup_Image", r -> {
            String image = s(store.data, "popup_image");
            return image.isEmpty() ? text(fail("No pop-up")) : text(row("status_code", 1, "message", "Pop-up", "popup_image", store.fileUrl(r, image)));
        });
        routes.put("get_app_slider", r -> {
            List<Map<String, Object>> sliders = new ArrayList<>();
            for (Map<String, Object> slide : store.list("sliders")) {
                sliders.add(row("title", s(slide, "title"), "description", s(slide, "description"), "image_url", store.fileUrl(r, s(slide, "file"))));
            }
            return Store.rows(sliders, "No slider");
        });
        routes.put("live_news", r -> {
            String news = s(store.seed("live_news"), r.get("user_type"));
            return news.isEmpty() ? fail("No news") : ok("News", row("news", news));
        });
        routes.put("dashboard", r -> store.withUser(r, u -> ok("Dashboard", dashboard(store, u))));

        // verification of the mobile number and e-mail id
        routes.put("mobile_email_verification_status", r -> store.withUser(r, u -> {
            for (String kind : new String[]{"mobile", "email"}) {
                if (!s(u, kind + "_status").equalsIgnoreCase("Verified")) {
                    if (s(u, kind + "_otp").isEmpty()) {
                        u.put(kind + "_otp", store.digits(4));
                    }
                    return row("status_code", 1, "mobile_status", s(u, "mobile_status"), "email_status", s(u, "email_status"),
                            "message", kind.equals("mobile") ? "Enter the OTP sent to your mobile number " + s(u, "mobile_no")
                                    : "Enter the OTP sent to your e-mail id " + s(u, "email_id"));
                }
            }
            return row("status_code", 2, "mobile_status", "Verified", "email_status", "Verified", "message", "Your mobile number and e-mail id are verified");
        }));
        routes.put("verify_mobile_number", r -> store.withUser(r, u -> verify(u, "mobile", r.get("otp"))));
        routes.put("verify_email_id", r -> store.withUser(r, u -> verify(u, "email", r.get("otp"))));
        routes.put("resend_mobile_otp", r -> store.withUser(r, u -> resend(store, u, "mobile")));
        routes.put("resend_email_opt", r -> store.withUser(r, u -> resend(store, u, "email")));

        // registration
        routes.put("state_list", r -> {
            List<Map<String, Object>> states = new ArrayList<>();
            for (String state : store.<Map<String, Object>>seed("states").keySet()) {
                states.add(row("state_name", state));
            }
            return Store.rows(states, "No state found");
        });
        routes.put("district_list", r -> {
            List<Map<String, Object>> districts = new ArrayList<>();
            List<String> names = store.<Map<String, List<String>>>seed("states").get(r.get("state_name"));
            for (String district : names == null ? new ArrayList<String>() : names) {
                districts.add(row("district_name", district));
            }
            return Store.rows(districts, "No district found for this state");
        });
        routes.put("getReferralDetails", r -> {
            Map<String, Object> parent = byReferral(store, r.get("parent_referral_code"));
            return parent == null ? fail("Invalid referral code") : ok("Referral", pick(parent, "full_name", "company_name", "mobile_no"));
        });
        routes.put("signup", r -> {
            Map<String, Object> parent = null;
            if (!r.get("parent_referral_code").isEmpty()) {
                parent = byReferral(store, r.get("parent_referral_code"));
                if (parent == null) {
                    return fail("Invalid referral code");
                }
            }
            if (!r.get("user_type").matches("Retailer|Distributor|API_User")) {
                return fail("Select user type");
            }
            String invalid = newUserError(store, r.get("full_name"), r.get("mobile_no"), r.get("email_id"), r.get("state_name"), r.get("district"));
            if (invalid != null) {
                return fail(invalid);
            }
            Map<String, Object> u = newUser(store, r, r.get("user_type"), r.get("mobile_no"), parent == null ? "" : s(parent, "id"));
            return ok("Registration successful. Your login password has been sent to " + s(u, "mobile_no"));
        });

        // password, M-PIN, profile and KYC
        routes.put("change_password", r -> {
            Map<String, Object> u = store.userByMobile(r.get("mobile_no"));
            if (u == null || !s(u, "password").equals(r.get("old_password"))) {
                return fail("Old password does not match");
            }
            if (r.get("new_password").length() < 6) {
                return fail("The new password needs at least 6 characters");
            }
            u.put("password", r.get("new_password"));
            return ok("Password changed successfully");
        });
        routes.put("change_mpin", r -> store.withUser(r, u -> {
            if (!s(u, "mpin").equals(r.get("old_mpin"))) {
                return fail("Old M-PIN does not match");
            }
            if (!r.get("new_mpin").matches("\\d{4}")) {
                return fail("The new M-PIN needs 4 digits");
            }
            u.put("mpin", r.get("new_mpin"));
            return ok("M-PIN changed successfully");
        }));
        routes.put("kyc_message", r -> store.withUser(r, u -> s(u, "kyc_status").equalsIgnoreCase("verified")
                ? text(row("status_code", 1, "heading", "KYC Verified", "message", "Your KYC is verified. All services are open to you."))
                : text(row("status_code", 0, "heading", "KYC Pending", "message", "Your KYC is pending. Upload your documents from Update KYC."))));
        routes.put("update_profile_img", r -> store.withUser(r, u -> {
            String url = store.keep(r, "profile_img");
            if (url.isEmpty()) {
                return fail("Select a picture");
            }
            u.put("profile_img", url);
            return ok("Profile picture updated");
        }));
        routes.put("get_bank_list", r -> {
            List<Map<String, Object>> banks = new ArrayList<>();
            for (Map<String, Object> b : store.list("banks")) {
                banks.add(row("bankId", (int) d(b, "bankId"), "bankName", s(b, "bankName"), "ifscCode", s(b, "ifscCode")));
            }
            return row("bankLists", banks, "response", row("status_code", "1", "desc", "Bank list", "bankLists", banks));
        });
        routes.put("updateUserBank", r -> store.withUser(r, u -> {
            for (String field : new String[]{"bank_name", "account_holder_name", "account_no", "ifsc_code"}) {
                if (r.get(field).isEmpty()) {
                    return fail("Enter " + field.replace('_', ' '));
                }
            }
            String passbook = store.keep(r, "passbook_img");
            if (passbook.isEmpty()) {
                return fail("Upload the passbook image");
            }
            for (String field : new String[]{"bank_name", "account_holder_name", "account_no", "ifsc_code"}) {
                u.put(field, r.get(field));
            }
            u.put("passbook_img", passbook);
            return ok("Bank details updated");
        }));
        routes.put("kycDocsStatus", r -> store.withUser(r, u -> {
            List<Map<String, Object>> docs = new ArrayList<>();
            for (String[] doc : KYC_DOCUMENTS) {
                boolean uploaded = !s(kycDocs(u), doc[0]).isEmpty();
                String status = s(u, "kyc_status").equalsIgnoreCase("verified") ? "Verified" : uploaded ? "Screening" : "Pending";
                docs.add(row("document_name", doc[0], "is_required", doc[1], "upload_status", uploaded ? "Yes" : "No", "kyc_status", status));
            }
            return ok("KYC documents", docs);
        }));
        routes.put("uploadAadharCard", r -> store.withUser(r, u -> {
            if (!r.files.containsKey("aadhar_front") || !r.files.containsKey("aadhar_back")) {
                return fail("Upload both sides of the Aadhar card");
            }
            kycDocs(u).put("Aadhar Card", store.keep(r, "aadhar_front") + " " + store.keep(r, "aadhar_back"));
            return ok("Aadhar card uploaded");
        }));
        routes.put("uploadPanCard", r -> store.withUser(r, u -> upload(store, r, u, "pancard_file", "Pan Card")));
        routes.put("uploadGstFile", r -> store.withUser(r, u -> upload(store, r, u, "gst_file", "GST Certificate")));
        routes.put("uploadShopAct", r -> store.withUser(r, u -> upload(store, r, u, "shopact_file", "Shop Act Certificate")));
        routes.put("uploadIncorporationFile", r -> store.withUser(r, u -> upload(store, r, u, "coi_file", "Incorporation Certificate")));
        routes.put("uploadServiceAgreement", r -> store.withUser(r, u -> upload(store, r, u, "agreement_file", "Service Agreement")));
        routes.put("check_outlet_status", r -> store.withUser(r, u -> ok("Outlet", row("outlet",
                s(u, "kyc_status").equalsIgnoreCase("verified") ? "Active" : "Inactive"))));
    }

    static Map<String, Object> loginData(Map<String, Object> u) {
        return pick(u, "password", "mobile_no", "kyc_status", "otp_status", "user_type", "mobile_status", "email_status");
    }

    private static Object verify(Map<String, Object> u, String kind, String otp) {
        if (s(u, kind + "_otp").isEmpty() || !s(u, kind + "_otp").equals(otp)) {
            return fail("Invalid OTP");
        }
        u.remove(kind + "_otp");
        u.put(kind + "_status", "Verified");
        return ok(kind.equals("mobile") ? "Mobile number verified" : "E-mail id verified");
    }

    private static Object resend(Store store, Map<String, Object> u, String kind) {
        if (s(u, kind + "_status").equalsIgnoreCase("Verified")) {
            return fail("Already verified");
        }
        u.put(kind + "_otp", store.digits(4));
        return ok("OTP sent again");
    }

    private static Map<String, Object> byReferral(Store store, String code) {
        for (Map<String, Object> u : store.users()) {
            if (s(u, "dealer_code").equalsIgnoreCase(code) && store.isParent(u)) {
                return u;
            }
        }
        return null;
    }

    /** What is wrong with a new user's details, or null. */
    static String newUserError(Store store, String name, String mobile, String email, String state, String district) {
        if (name.isEmpty()) {
            return "Enter full name";
        }
        if (!mobile.matches("\\d{10}")) {
            return "Enter 10 digit mobile number";
        }
        if (store.userByMobile(mobile) != null) {
            return "This mobile number is already registered";
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return "Enter a valid e-mail id";
        }
        if (state.isEmpty() || district.isEmpty()) {
            return "Select state and district";
        }
        return null;
    }

    /** Creates a user from the registration fields, with a new password and M-PIN. */
    static Map<String, Object> newUser(Store store, StubServer.Req r, String type, String mobile, String parent) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", String.valueOf(store.users().size() + 1));
        u.put("user_type", type);
        for (String field : new String[]{"full_name", "company_name", "company_type", "gender", "email_id", "state_name", "district",
                "city_name", "pin_code", "address", "aadhar_no", "pan_no", "gst_no"}) {
            u.put(field, r.get(field));
        }
        u.put("mobile_no", mobile);
        u.put("password", store.digits(8));
        u.put("mpin", store.digits(4));
        u.put("balance", 0.0);
        u.put("credit_due", 0.0);
        u.put("parent", parent);
        u.put("dealer_code", (type.startsWith("Dist") ? "DT" : type.startsWith("API") ? "AP" : "RT") + (3000 + store.users().size()));
        u.put("capping_amount", "0");
        u.put("kyc_status", "pending");
        u.put("otp_status", "Inactive");
        u.put("mobile_status", "Pending");
        u.put("email_status", "Pending");
        u.put("target_amount", 0.0);
        u.put("account_status", "Active");
        u.put("account_creation_date", Store.day(Store.now()).format(Store.DATE));
        store.users().add(u);
        return u;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> kycDocs(Map<String, Object> u) {
        return (Map<String, Object>) u.computeIfAbsent("kyc_docs", k -> new LinkedHashMap<String, Object>());
    }

    private static Object upload(Store store, StubServer.Req r, Map<String, Object> u, String part, String document) {
        String url = store.keep(r, part);
        if (url.isEmpty()) {
            return fail("Select the " + document);
        }
        kycDocs(u).put(document, url);
        return ok(document + " uploaded");
    }

    /** Today's and this month's figures from the user's recharges and wallet. */
    static Map<String, Object> dashboard(Store store, Map<String, Object> u) {
        double success = 0, failed = 0, pending = 0, refund = 0, commission = 0, thisMonth = 0, lastMonth = 0, purchase = 0;
        YearMonth month = YearMonth.now();
        for (Map<String, Object> t : store.recharges) {
            if (!s(t, "user").equals(s(u, "id"))) {
                continue;
            }
            String when = s(t, "request_datetime");
            double amount = d(t, "amount");
            boolean today = Store.day(when).equals(Store.day(Store.now()));
            String status = s(t, "status");
            if (status.equals("Success") && Store.inMonth(when, month)) {
                thisMonth += amount;
            } else if (status.equals("Success") && Store.inMonth(when, month.minusMonths(1))) {
                lastMonth += amount;
            }
            if (today) {
                success += status.equals("Success") ? amount : 0;
                failed += status.equals("Failed") ? amount : 0;
                pending += status.equals("Pending") ? amount : 0;
                refund += status.equals("Refund") ? amount : 0;
                commission += status.equals("Success") ? d(t, "user_commission") : 0;
            }
        }
        for (Map<String, Object> p : store.payments) {
            if (s(p, "user").equals(s(u, "id")) && s(p, "credit_debit").equals("Credit") && Store.day(s(p, "date")).equals(Store.day(Store.now()))) {
                purchase += d(p, "amount");
            }
        }
        double target = d(u, "target_amount");
        return row("todays_success", money(success), "todays_failed", money(failed), "todays_pending", money(pending),
                "todays_purchase", money(purchase), "todays_refund", money(refund), "todays_commission", money(commission),
                "this_month_success", money(thisMonth), "last_month_success", money(lastMonth),
                "this_month_target", money(target), "remain_target", money(Math.max(0, target - thisMonth)));
    }
}
