/*
 * Drives the account screens end to end under Robolectric. Each test launches activities, fills
 * fields and clicks views, then reads the outcome from toasts, dialogs, field errors, the next
 * started intent and the values PrefManager keeps. The stub server's store is both read and edited
 * in place. A test can therefore pick up a freshly issued OTP or password, or change a user's KYC
 * status or password between two requests and see the next answer follow it. Answers are posted to
 * the main looper, so steps that depend on the server go through until before they read the
 * screen.
 */
package com.dranolio.app;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.dranolio.app.activity.ChangePasswordActivity;
import com.dranolio.app.activity.ForgotPasswordActivity;
import com.dranolio.app.activity.LoginActivity;
import com.dranolio.app.activity.MainActivity;
import com.dranolio.app.activity.OtpActivity;
import com.dranolio.app.activity.PayMobileRechargeActivity;
import com.dranolio.app.activity.ProfileActivity;
import com.dranolio.app.activity.RechargeReceiptActivity;
import com.dranolio.app.activity.RegistrationActivity;
import com.dranolio.app.activity.UpdateKYCActivity;
import com.dranolio.app.activity.VerificationActivity;
import com.dranolio.app.fragment.HelpDeskFragment;
import com.dranolio.app.fragment.HomeFragment;
import com.dranolio.app.fragment.PassbookFragment;
import com.dranolio.app.fragment.ReportFragment;
import com.dranolio.app.fragment.api_user.ApiHomeFragment;
import com.dranolio.app.fragment.distrubutor.DistHomeFragment;
import com.dranolio.app.helper.PrefManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestCase {

    /**
     * With the logged-in flag already set in preferences, opening the login screen starts
     * MainActivity without any form being submitted.
     */
    @Test
    public void aLoggedInUserGoesStraightToTheMainScreen() {
        new PrefManager(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
        LoginActivity login = launch(LoginActivity.class, new Intent());
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    /**
     * The test takes the login guards in this order: the contacts permission, the terms check, the
     * ten-digit mobile rule, an empty password and a wrong password, each with its own message.
     */
    @Test
    public void loginChecksTermsPermissionsFieldsAndPassword() {
        LoginActivity login = openLogin(false);
        fill(login, R.id.input_login_mobile_no, "9876543210");
        fill(login, R.id.input_login_password, "ravi@123");
        login.findViewById(R.id.btn_login_rel_layout).performClick();
        // Without READ_CONTACTS, the tap asks for that permission, and the empty login history
        // shows that no login reached the server.
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(server.store().loginHistoryOf("9876543210").isEmpty());

        // Once the permission is granted, the taps get past it. Only the latest toast is checked,
        // so the terms message may come from either of the two taps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        login.findViewById(R.id.btn_login_rel_layout).performClick();
        login.findViewById(R.id.btn_login_rel_layout).performClick();
        assertEquals("Please accept terms of service and privacy policy", ShadowToast.getTextOfLatestToast());

        // Nine digits, one short of ten, raise the mobile field's error rather than a dialog.
        submitLogin(login, "987654321", "ravi@123");
        assertEquals("Enter 10 digit mobile no.", ((EditText) login.findViewById(R.id.input_login_mobile_no)).getError().toString());
        submitLogin(login, "9876543210", "");
        assertEquals("Enter password", ((EditText) login.findViewById(R.id.input_login_password)).getError().toString());
        // A valid number with a wrong password gets the Invalid password dialog and starts no
        // screen, so the user stays on the login form.
        submitLogin(login, "9876543210", "wrong@1");
        assertEquals("Invalid password", dialogMessage());
        assertNull(nextStarted(login));
    }

    /**
     * The stored state of each seeded account decides the next screen. The accounts go to OTP
     * entry, to verification, and to the profile with KYC saved as pending. The last, a full
     * login, reaches the main screen and saves name, company and user type in preferences.
     */
    @Test
    public void loginFollowsTheStoredStateOfTheUser() {
        LoginActivity login = openLogin();
        submitLogin(login, "9876500003", "otp@123");
        // The login answer arrives through the main looper, so the test waits for a started intent
        // before reading its class.
        until("the OTP screen", () -> started(login));
        assertEquals(OtpActivity.class.getName(), nextStarted(login).getComponent().getClassName());

        submitLogin(login, "9876500004", "new@123");
        until("the verification screen", () -> started(login));
        assertEquals(VerificationActivity.class.getName(), nextStarted(login).getComponent().getClassName());

        submitLogin(login, "9876500005", "kyc@123");
        until("the profile screen", () -> started(login));
        assertEquals(ProfileActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("pending", new PrefManager(login).getKycVerified());

        MainActivity main = loginAs("9876543210", "ravi@123");
        PrefManager prefs = new PrefManager(main);
        assertEquals("Ravi Kumar", prefs.getUserName());
        assertEquals("Ravi Mobile Shop", prefs.getCompanyName());
        assertEquals("Retailer", prefs.getUserType());
        Map<String, Object> history = server.store().loginHistoryOf("9876543210").get(0);
        assertTrue(history.get("device_name").toString().length() > 1);
    }

    /**
     * The OTP issued at login rejects a different code. After each resend the newest stored OTP is
     * accepted, and the kyc_status set just before decides whether the profile or the main screen
     * opens.
     */
    @Test
    public void otpVerifiesAndAResentOtpReplacesTheOldOne() {
        LoginActivity login = openLogin();
        submitLogin(login, "9876500003", "otp@123");
        until("the OTP screen", () -> started(login));
        OtpActivity otp = follow(login);
        // The test reads the issued OTP straight from the server's store.
        String first = server.store().userByMobile("9876500003").get("otp").toString();

        // Picks a code that is sure to be wrong: if the stored OTP is 000000 it types 111111,
        // otherwise it types 000000.
        fill(otp, R.id.input_login_otp_no, "000000".equals(first) ? "111111" : "000000");
        otp.findViewById(R.id.btn_verify_otp).performClick();
        assertEquals("Invalid OTP", dialogMessage());

        // Setting kyc_status in the store before the resend makes the next successful verification
        // route as a pending-KYC user.
        server.store().userByMobile("9876500003").put("kyc_status", "pending");
        otp.findViewById(R.id.resend_otp_text_view).performClick();
        assertEquals("OTP sent to your mobile number", dialogMessage());
        // Read again after the resend, because the resend stores a new OTP in place of the old
        // one.
        fill(otp, R.id.input_login_otp_no, server.store().userByMobile("9876500003").get("otp").toString());
        otp.findViewById(R.id.btn_verify_otp).performClick();
        until("the profile screen", () -> started(otp));
        follow(otp);
        awaitMessage("Your KYC is pending. Upload your documents from Update KYC.");

        // With kyc_status now verified, a second resend and its fresh OTP lead to the main screen,
        // and the account's name is saved.
        server.store().userByMobile("9876500003").put("kyc_status", "verified");
        otp.findViewById(R.id.resend_otp_text_view).performClick();
        assertEquals("OTP sent to your mobile number", dialogMessage());
        String second = server.store().userByMobile("9876500003").get("otp").toString();
        fill(otp, R.id.input_login_otp_no, second);
        otp.findViewById(R.id.btn_verify_otp).performClick();
        until("the main screen", () -> started(otp));
        assertEquals(MainActivity.class.getName(), nextStarted(otp).getComponent().getClassName());
        assertEquals("Omkar Shinde", new PrefManager(otp).getUserName());
    }

    /**
     * Only a ten-digit number that the store knows gets a new password. The new one differs from
     * the old one and works for a login.
     */
    @Test
    public void forgotPasswordSendsANewOneToAKnownNumberOnly() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.login_forgot_password_text_view).performClick();
        ForgotPasswordActivity forgot = follow(login);
        fill(forgot, R.id.input_forgot_mobile_no, "98765");
        forgot.findViewById(R.id.btn_reset_paasword).performClick();
        assertEquals("Enter Mobile no.", ((EditText) forgot.findViewById(R.id.input_forgot_mobile_no)).getError().toString());

        fill(forgot, R.id.input_forgot_mobile_no, "9000000099");
        forgot.findViewById(R.id.btn_reset_paasword).performClick();
        assertEquals("Mobile number is not registered", dialogMessage());

        fill(forgot, R.id.input_forgot_mobile_no, "9876543210");
        forgot.findViewById(R.id.btn_reset_paasword).performClick();
        assertEquals("A new password has been sent to your registered mobile number", dialogMessage());
        // The new password is read from the store. It must differ from the old one, and loginAs
        // must succeed with it.
        String password = server.store().userByMobile("9876543210").get("password").toString();
        assertNotEquals("ravi@123", password);
        assertNotNull(loginAs("9876543210", password));
    }

    /**
     * Registration needs a state before a district and clears the district when the state changes.
     * It looks up a referrer by code and creates a user linked to that referrer, and the same
     * mobile number cannot register twice.
     */
    @Test
    public void registrationPicksStateDistrictAndReferralAndCreatesAUser() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.btn_sign_up_relative_layout).performClick();
        RegistrationActivity registration = follow(login);

        // Asking for a district before any state is chosen only raises a toast.
        registration.findViewById(R.id.register_select_district_text_view).performClick();
        assertEquals("Select State First", ShadowToast.getTextOfLatestToast());
        registration.findViewById(R.id.register_select_user_type_text_view).performClick();
        pick("Retailer");
        registration.findViewById(R.id.register_select_state_text_view).performClick();
        pick("Jharkhand");
        registration.findViewById(R.id.register_select_district_text_view).performClick();
        pick("Dhanbad");
        // Switching from Jharkhand to Maharashtra empties the chosen district, so Dhanbad is not
        // kept with the wrong state.
        registration.findViewById(R.id.register_select_state_text_view).performClick();
        pick("Maharashtra");
        assertEquals("", text(registration, R.id.register_select_district_text_view));
        registration.findViewById(R.id.register_select_district_text_view).performClick();
        pick("Nagpur");
        assertEquals("Nagpur", text(registration, R.id.register_select_district_text_view));

        // The referral code resolves to the referrer's name, company and number, shown together in
        // one dialog.
        fill(registration, R.id.input_register_referral_code_edit_text, "DT2001");
        registration.findViewById(R.id.search_referral_image_view).performClick();
        assertEquals("Name: Dinesh Patil\nCompany: Dinesh Traders\nMobile No.: 9876500001", dialogMessage());

        fill(registration, R.id.input_register_full_name_edit_text, "Neha Sawant");
        fill(registration, R.id.input_register_mobile_edit_text, "9123456780");
        fill(registration, R.id.input_register_email_edit_text, "neha@shop.example");
        fill(registration, R.id.input_register_shop_name_edit_text, "Neha Mobiles");
        registration.findViewById(R.id.btn_register).performClick();
        assertEquals("Registration successful. Your login password has been sent to 9123456780", dialogMessage());
        Map<String, Object> user = server.store().userByMobile("9123456780");
        // The new user's parent is 2, tying it to the referrer found by DT2001. The district kept
        // is Nagpur, the one picked last.
        assertEquals("2", user.get("parent"));
        assertEquals("Nagpur", user.get("district"));

        registration.findViewById(R.id.btn_register).performClick();
        assertEquals("This mobile number is already registered", dialogMessage());
    }

    /**
     * Verification takes the mobile OTP first and only then the e-mail OTP. Each wrong code gets
     * Invalid OTP and each resend stores a fresh code. The store marks mobile_status and then
     * email_status as Verified.
     */
    @Test
    public void verificationChecksTheMobileThenTheEmailOtp() {
        LoginActivity login = openLogin();
        submitLogin(login, "9876500004", "new@123");
        until("the verification screen", () -> started(login));
        VerificationActivity verification = follow(login);
        // a tap before the status arrives asks for it again
        verification.findViewById(R.id.btn_otp_verification).performClick();
        // The prompt text shows which step is active, and the test waits for the mobile step's
        // prompt before typing.
        until("the status", () -> text(verification, R.id.verification_type_text_view).startsWith("Enter the OTP sent to your mobile"));

        PinEntryEditText pin = verification.findViewById(R.id.input_verification_otp_edit_text);
        verification.findViewById(R.id.verification_resend_otp_text_view).performClick();
        assertEquals("OTP sent again", dialogMessage());
        String mobileOtp = server.store().userByMobile("9876500004").get("mobile_otp").toString();
        // The wrong code is 1111 when the stored OTP is 0000, and 0000 otherwise, so it never
        // matches.
        pin.setText(mobileOtp.equals("0000") ? "1111" : "0000");
        verification.findViewById(R.id.btn_otp_verification).performClick();
        assertEquals("Invalid OTP", dialogMessage());

        pin.setText(mobileOtp);
        verification.findViewById(R.id.btn_otp_verification).performClick();
        // A correct mobile code moves the same screen on to the e-mail step without starting
        // another activity.
        until("the e-mail step", () -> text(verification, R.id.verification_type_text_view).startsWith("Enter the OTP sent to your e-mail"));
        assertEquals("Verified", server.store().userByMobile("9876500004").get("mobile_status"));

        verification.findViewById(R.id.verification_resend_otp_text_view).performClick();
        assertEquals("OTP sent again", dialogMessage());
        pin.setText(server.store().userByMobile("9876500004").get("email_otp").toString());
        verification.findViewById(R.id.btn_otp_verification).performClick();
        assertEquals("Your mobile number and e-mail id are verified", dialogMessage());
        assertEquals("Verified", server.store().userByMobile("9876500004").get("email_status"));
    }

    /**
     * Both the password and the M-PIN change are refused when the old value does not match. The
     * new M-PIN then authorises a recharge, and the new password works for a fresh login.
     */
    @Test
    public void changedPasswordLogsInAndTheOldOneMustMatch() {
        MainActivity main = loginAs("9876543210", "ravi@123");
        openDrawerItem(main, "Change Password");
        // The same ChangePasswordActivity class serves both drawer entries; here the password
        // fields are used.
        ChangePasswordActivity change = follow(main);
        fill(change, R.id.input_change_old_password, "guess@1");
        fill(change, R.id.input_change_new_password, "ravi@456");
        change.findViewById(R.id.btn_change_password).performClick();
        assertEquals("Old password does not match", dialogMessage());
        // Only the old password is typed again; the new password field still holds the value typed
        // before.
        fill(change, R.id.input_change_old_password, "ravi@123");
        change.findViewById(R.id.btn_change_password).performClick();
        assertEquals("Password changed successfully", dialogMessage());

        openDrawerItem(main, "Change M-Pin");
        ChangePasswordActivity mpin = follow(main);
        fill(mpin, R.id.input_change_old_m_pin, "9999");
        fill(mpin, R.id.input_change_new_m_pin, "2468");
        mpin.findViewById(R.id.btn_change_m_pin).performClick();
        assertEquals("Old M-PIN does not match", dialogMessage());
        fill(mpin, R.id.input_change_old_m_pin, "1234");
        mpin.findViewById(R.id.btn_change_m_pin).performClick();
        assertEquals("M-PIN changed successfully", dialogMessage());

        // A prepaid recharge of 10 is launched directly with its extras. It shows that the changed
        // M-PIN 2468 is the one accepted at payment.
        PayMobileRechargeActivity pay = launch(PayMobileRechargeActivity.class, new Intent().putExtra("type", "Prepaid")
                .putExtra("operator", "Airtel").putExtra("circle", "").putExtra("number", "9876512345").putExtra("logo", ""));
        fill(pay, R.id.input_pay_mobile_recharge_no, "10");
        pay.findViewById(R.id.btn_pay_mobile_recharge).performClick();
        proceedWithMPin("2468");
        until("the receipt", () -> started(pay));
        assertEquals(RechargeReceiptActivity.class.getName(), nextStarted(pay).getComponent().getClassName());
        // After logout the changed password logs in, which shows that the server stored it.
        logout(main);
        assertNotNull(loginAs("9876543210", "ravi@456"));
    }

    /**
     * After login the toolbar balance reads 5000.00 and a pop-up dialog with its image appears.
     * Each of the ten drawer entries starts its own activity, and the home fragment fills its
     * slider, news and title list. The tab views swap fragments, and logout clears the login flag
     * and the stored password.
     */
    @Test
    public void mainScreenShowsBalancePopUpDrawerTabsAndLogsOut() {
        MainActivity main = loginAs("9876543210", "ravi@123");
        until("the balance", () -> text(main, R.id.tool_bar_balance_text_view).equals("5000.00"));
        until("the pop-up", () -> shownDialogWith(R.id.dialog_home_pop_up_image_view) != null);

        // Each pair is a drawer title and the simple name of the activity it must start, inside
        // com.dranolio.app.activity.
        String[][] drawer = {{"Dashboard", "DashboardActivity"}, {"Profile", "ProfileActivity"}, {"Commercial Rates", "CommercialRateActivity"},
                {"Credit Ledger", "CreditLedgerActivity"}, {"Payment Credit/Debit Report", "PaymentReportActivity"},
                {"Payment Request", "PaymentReqReporyActivity"}, {"Bank Information", "BankInfoActivity"},
                {"Login History", "LoginHistoryActivity"}, {"Day Book Report", "DayBookReportActivity"}, {"Dispute Report", "DisputeReportActivity"}};
        for (String[] item : drawer) {
            openDrawerItem(main, item[0]);
            // The title is the assertion message, so a failure names the entry that started the
            // wrong screen.
            assertEquals(item[0], "com.dranolio.app.activity." + item[1], nextStarted(main).getComponent().getClassName());
        }

        HomeFragment home = (HomeFragment) shownFragment(main);
        until("the slider", () -> ((androidx.viewpager.widget.ViewPager) home.getView().findViewById(R.id.home_slider_view_pager)).getAdapter() != null);
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) home.getView().findViewById(R.id.home_slider_view_pager)).getAdapter().getCount());
        until("the live news", () -> String.valueOf(shadowOf((android.webkit.WebView) home.getView().findViewById(R.id.marquee_web_view))
                .getLastLoadDataWithBaseURL().data).contains("commission this month"));
        assertEquals(4, ((RecyclerView) home.getView().findViewById(R.id.home_title_recycler_view)).getAdapter().getItemCount());

        main.findViewById(R.id.view_report_lin_layout).performClick();
        assertTrue(shownFragment(main) instanceof ReportFragment);
        main.findViewById(R.id.view_passbook_lin_layout).performClick();
        assertTrue(shownFragment(main) instanceof PassbookFragment);
        main.findViewById(R.id.view_help_desk_lin_layout).performClick();
        assertTrue(shownFragment(main) instanceof HelpDeskFragment);
        main.findViewById(R.id.view_home_lin_layout).performClick();
        assertTrue(shownFragment(main) instanceof HomeFragment);

        logout(main);
        assertFalse(new PrefManager(main).isLoggedIn());
        assertNull(new PrefManager(main).getLoginPassword());
    }

    /**
     * The home fragment MainActivity shows depends on the account: a distributor gets
     * DistHomeFragment and an API user gets ApiHomeFragment.
     */
    @Test
    public void distributorAndApiUserGetTheirOwnHome() {
        MainActivity distributor = loginAs("9876500001", "dist@123");
        assertTrue(shownFragment(distributor) instanceof DistHomeFragment);
        logout(distributor);
        MainActivity api = loginAs("9876500002", "api@123");
        assertTrue(shownFragment(api) instanceof ApiHomeFragment);
    }

    private static Fragment shownFragment(MainActivity main) {
        // Fragment transactions commit on the main looper. Idling it first lets the lookup see the
        // fragment that a tab click has just shown.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_frame_layout);
    }

    /** Taps the drawer entry with this title. */
    static void openDrawerItem(MainActivity main, String title) {
        // The drawer entries live in a RecyclerView inside the NavigationView's first header view,
        // not in its menu.
        RecyclerView items = ((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.main_nav_view)).getHeaderView(0)
                .findViewById(R.id.navigation_recycler_view);
        // getChildCount counts only the rows currently attached to the RecyclerView, so an entry
        // scrolled out of view is not found.
        for (int i = 0; i < items.getChildCount(); i++) {
            View row = items.getChildAt(i);
            if (texts(row).contains(title)) {
                row.findViewById(R.id.layout_navigation_item_click_rel_layout).performClick();
                return;
            }
        }
        throw new AssertionError("no drawer entry " + title + " in " + texts(items));
    }

    /**
     * A refused balance request shows the server's message as a toast. Main screens closed before
     * their replies arrive must not fail when the late answers or HTTP errors reach them.
     */
    @Test
    public void mainScreenShowsARefusedBalanceAndTakesAnswersAfterItIsLeft() {
        MainActivity main = loginAs("9876543210", "ravi@123");
        until("the balance", () -> text(main, R.id.tool_bar_balance_text_view).equals("5000.00"));
        // the password was changed elsewhere: the balance is refused, with the server's message
        server.store().userByMobile("9876543210").put("password", "changed@1");
        // A new main screen asks for the balance again with the password still saved in the app,
        // which the server now refuses.
        launch(MainActivity.class, new Intent());
        until("the refusal", () -> "Invalid login, please login again".equals(ShadowToast.getTextOfLatestToast()));
        server.store().userByMobile("9876543210").put("password", "ravi@123");
        // a main screen left before its answers, or its errors, arrive shows none of them
        synchronized (server.store()) {
            // Runs while the test holds the store's monitor, so any server code that synchronizes
            // on the store waits until both screens have been opened and left.
            openAndLeave(MainActivity.class);
            serverAnswersHttpErrors();
            openAndLeave(MainActivity.class);
        }
        // Runs the main looper after the lock is released, letting the delayed answers and errors
        // reach the screens that were left. The test passes if none of them throws.
        runLooperFor(1000);
    }

    /**
     * With the server answering HTTP errors, each account screen shows its own error. The balance
     * shows a toast, and the passbook tab and login each show a dialog.
     */
    @Test
    public void accountScreensShowTheirErrorWhenTheServerAnswersAnHttpError() {
        loginAs("9876543210", "ravi@123");
        serverAnswersHttpErrors();
        eachShowsItsError(ProfileActivity.class, VerificationActivity.class, UpdateKYCActivity.class);
        MainActivity main = launch(MainActivity.class, new Intent());
        // The balance error has a lowercase try, while the login dialog at the end spells it Try.
        // Both strings must match exactly.
        until("the balance's error", () -> ShadowToast.showedToast("Something went wrong! try again."));
        main.findViewById(R.id.view_passbook_lin_layout).performClick();
        assertEquals("Something went wrong! try again.", dialogMessage());
        logout(main);
        LoginActivity login = launch(LoginActivity.class, new Intent());
        submitLogin(login, "9876543210", "ravi@123");
        assertEquals("Something went wrong! Try again.", dialogMessage());
    }
}
