/*
 * Drives the distributor's and API user's screens end to end against the stub server, by logging
 * in as seeded users and working through the app's own views and dialogs. Each test reads results
 * in two places: on screen, through the helpers of AppTestCase, and in the server's store, through
 * userByMobile. Steps that send money or change accounts are followed by checks on the stored
 * numbers. Screens are opened in the order the app opens them, with follow taking the intent each
 * screen started, so a test has to click before it follows.
 */
package com.dranolio.app;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.activity.LoginActivity;
import com.dranolio.app.activity.MainActivity;
import com.dranolio.app.activity.ProfileActivity;
import com.dranolio.app.activity.distrubutor.AddRetailerDistActivity;
import com.dranolio.app.activity.distrubutor.BalanceTransferActivity;
import com.dranolio.app.activity.distrubutor.BalanceTransferReportActivity;
import com.dranolio.app.activity.distrubutor.ChildCreditLedgerActivity;
import com.dranolio.app.activity.distrubutor.DistMyAccountActivity;
import com.dranolio.app.activity.distrubutor.PaymentCollectReportActivity;
import com.dranolio.app.activity.distrubutor.PaymentCollectionActivity;
import com.dranolio.app.activity.distrubutor.ProfitLossActivity;
import com.dranolio.app.activity.distrubutor.RetailerDetailActivity;
import com.dranolio.app.activity.distrubutor.RetailerListActivity;
import com.dranolio.app.activity.distrubutor.RetailerProfileActivity;
import com.dranolio.app.activity.distrubutor.TopRetailerActivity;
import com.dranolio.app.activity.distrubutor.UserCommercialRatesActivity;
import com.dranolio.app.helper.PrefManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.LocalDate;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class DistributorTest extends AppTestCase {

    /**
     * Logs in as the seeded distributor and waits until the home list has bound its four
     * retailers, so that later row lookups find them.
     */
    private MainActivity distributorHome() {
        MainActivity main = loginAs("9876500001", "dist@123");
        until("the retailers", () -> ((RecyclerView) main.findViewById(R.id.dist_home_retailer_recycler_view)).getAdapter().getItemCount() == 4);
        return main;
    }

    /**
     * Taps the named retailer's row on the home list, opens the detail screen that the tap
     * started, and waits until its balance text starts with the rupee sign, which means the
     * server's answer has been shown.
     */
    private RetailerDetailActivity openRetailer(MainActivity main, String name) {
        clickRow(main.findViewById(R.id.dist_home_retailer_recycler_view), name, R.id.layout_home_dist_retailer_click_rel_layout);
        RetailerDetailActivity detail = follow(main);
        until("the retailer's balance", () -> text(detail, R.id.retailer_detail_current_bal_text_view).startsWith("₹"));
        return detail;
    }

    /**
     * Reads one field of the stored user with this mobile and parses it as a double. A field whose
     * text is not a number throws NumberFormatException.
     */
    private double number(String mobile, String field) {
        return Double.parseDouble(server.store().userByMobile(mobile).get(field).toString());
    }

    @Test
    public void homeShowsTheRetailersTotalsAndNews() {
        MainActivity main = distributorHome();
        // The totals come from separate answers, so each one gets its own wait before the fixed
        // texts below are read.
        until("the totals", () -> text(main, R.id.dist_home_total_balance_text_view).equals("Balance: ₹7300.00"));
        until("collection and due", () -> text(main, R.id.dist_home_credit_due_text_view).equals("₹500.00"));
        assertEquals("₹0.00", text(main, R.id.dist_home_today_collection_text_view));
        assertEquals("4 Retailers", ((EditText) main.findViewById(R.id.input_search_retailer_edit_text)).getHint().toString());
        assertEquals("Top distributors of December get a bonus.", text(main, R.id.dist_home_live_news_text_view));
        assertEquals("Dinesh Traders", text(main, R.id.dist_home_company_name_text_view));
    }

    @Test
    public void addedRetailerIsListedAndLogsIn() {
        MainActivity main = distributorHome();
        main.findViewById(R.id.btn_add_retailer_distributor_text_view).performClick();
        AddRetailerDistActivity add = follow(main);
        add.findViewById(R.id.reg_ret_dist_select_district_text_view).performClick();
        // Asking for a district before any state is refused with a toast. This happens before the
        // state list is opened.
        assertEquals("Select State First", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.reg_ret_dist_select_state_text_view).performClick();
        pick("Jharkhand");
        add.findViewById(R.id.reg_ret_dist_select_district_text_view).performClick();
        pick("Dhanbad");
        add.findViewById(R.id.reg_ret_dist_select_gender_type_text_view).performClick();
        pick("Female");
        fill(add, R.id.input_reg_ret_dist_full_name_edit_text, "Pooja Singh");
        fill(add, R.id.input_reg_ret_dist_mobile_edit_text, "9876543210");
        fill(add, R.id.input_reg_ret_dist_email_edit_text, "pooja@shop.example");
        fill(add, R.id.input_reg_ret_dist_shop_name_edit_text, "Pooja Telecom");
        add.findViewById(R.id.btn_reg_ret_dist).performClick();
        // 9876543210 already belongs to the seeded retailer Ravi Kumar, so the first submission is
        // refused and only the changed mobile number goes through.
        assertEquals("This mobile number is already registered", dialogMessage());
        fill(add, R.id.input_reg_ret_dist_mobile_edit_text, "9123400001");
        add.findViewById(R.id.btn_reg_ret_dist).performClick();
        assertEquals("Retailer Pooja Singh added. The login password has been sent to 9123400001", dialogMessage());
        Map<String, Object> pooja = server.store().userByMobile("9123400001");
        assertEquals("Dhanbad", pooja.get("district"));

        // A fresh main screen loads its list again from the server, and only that reload can show
        // the retailer added above.
        MainActivity home = launch(MainActivity.class, new Intent());
        until("the new retailer listed", () -> row(home.findViewById(R.id.dist_home_retailer_recycler_view), "Pooja Singh") != null);
        logout(home);
        LoginActivity login = openLogin();
        submitLogin(login, "9123400001", pooja.get("password").toString());
        until("the new retailer's first screen", () -> started(login));
        // The new retailer's first screen after login is the profile screen, and the stored user
        // type is Retailer.
        assertEquals(ProfileActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("Retailer", new PrefManager(login).getUserType());
    }

    @Test
    public void retailerDetailResetsPasswordAndMPinWithTheDistributorsMPin() {
        MainActivity main = distributorHome();
        RetailerDetailActivity detail = openRetailer(main, "Ravi Kumar");
        assertEquals("₹5000.00", text(detail, R.id.retailer_detail_current_bal_text_view));
        // Ravi Kumar has no credit entries, so the ledger area shows its empty message.
        until("no credit entry", () -> "No credit entry yet".equals(text(detail, R.id.layout_error_message_text_view)));

        detail.findViewById(R.id.retailer_detail_reset_password_container).performClick();
        enterMPin("1111");
        // The reset is sent only after the distributor's own M-PIN, 4321, is entered. A wrong one,
        // 1111, gets an error and leaves the dialog open for a second try.
        assertEquals("Invalid M-PIN", dialogMessage());
        enterMPin("4321");
        assertEquals("A new password has been sent to 9876543210", dialogMessage());
        detail.findViewById(R.id.retailer_detail_reset_m_pin_container).performClick();
        enterMPin("4321");
        assertEquals("A new M-PIN has been sent to 9876543210", dialogMessage());
        // The reset M-PIN is stored on the server as four digits. The new password read from the
        // store is then used to log in as the retailer.
        assertTrue(server.store().userByMobile("9876543210").get("mpin").toString().matches("\\d{4}"));

        logout(main);
        assertNotNull(loginAs("9876543210", server.store().userByMobile("9876543210").get("password").toString()));
    }

    /**
     * Worked numbers: Kiran's credit due starts at 500. A transfer of 1000 with 600 paid adds the
     * unpaid 400, which gives a due of 900. A collection of 1000 is refused because it is more
     * than 900, and a collection of 400 brings the due back to 500.
     */
    @Test
    public void transferOnCreditThenCollectionMoveBalancesAndDue() {
        MainActivity main = distributorHome();
        RetailerDetailActivity detail = openRetailer(main, "Kiran Jadhav");
        assertEquals("₹500.00", text(detail, R.id.retailer_detail_credit_due_text_view));

        detail.findViewById(R.id.btn_bal_transfer_retailer_detail).performClick();
        BalanceTransferActivity transfer = follow(detail);
        fill(transfer, R.id.input_balance_transfer_amount, "1000");
        transfer.findViewById(R.id.btn_pay_balance_transfer).performClick();
        // Without a paid amount, Pay sets an error on that field and no M-PIN dialog is opened.
        assertEquals("Enter Paid Amount", ((EditText) transfer.findViewById(R.id.input_balance_transfer_paid_amount)).getError().toString());
        fill(transfer, R.id.input_balance_transfer_paid_amount, "600");
        transfer.findViewById(R.id.btn_pay_balance_transfer).performClick();
        enterMPin("4321");
        assertEquals("Transferred 1000.00 to Kiran Jadhav", dialogMessage());
        // Expected results on the server after the transfer: the distributor's balance is 49000,
        // Kiran's balance is 2200, and Kiran's due is 900.
        assertEquals(49000, number("9876500001", "balance"), 0.001);
        assertEquals(2200, number("9876500005", "balance"), 0.001);
        assertEquals(900, number("9876500005", "credit_due"), 0.001);
        // a second transfer sends nothing until its M-PIN is typed again
        transfer.findViewById(R.id.btn_pay_balance_transfer).performClick();
        // Tapping Verify with the M-PIN field empty only shows a toast. The dialog is then
        // dismissed so that it can't be mistaken for a later one.
        until("the M-PIN dialog", () -> shownDialogWith(R.id.dialog_m_pin_btn_verify) != null);
        shownDialogWith(R.id.dialog_m_pin_btn_verify).findViewById(R.id.dialog_m_pin_btn_verify).performClick();
        assertEquals("Enter M-Pin", ShadowToast.getTextOfLatestToast());
        shownDialogWith(R.id.dialog_m_pin_btn_verify).dismiss();

        // Relaunching with the same intent builds a new detail screen, which loads the due as it
        // now stands.
        RetailerDetailActivity refreshed = launch(RetailerDetailActivity.class, detail.getIntent());
        until("the new due", () -> text(refreshed, R.id.retailer_detail_credit_due_text_view).equals("₹900.00"));
        // The click id 0 matches no view, so clickRow taps the whole row.
        clickRow(refreshed.findViewById(R.id.retailer_credit_ledger_recycler_view), "Balance given on credit by Dinesh Patil", 0);

        refreshed.findViewById(R.id.retailer_detail_report_container).performClick();
        ChildCreditLedgerActivity ledger = follow(refreshed);
        clickRow(ledger.findViewById(R.id.child_credit_ledger_recycler_view), "Balance given on credit by Dinesh Patil", 0);
        // a month picked before the answer for the one picked first lists its own entries alone
        LocalDate today = LocalDate.now(), earlier = today.minusMonths(2);
        // DatePicker months start at zero, hence the minus one. Both months are picked at once,
        // before any answer has arrived.
        ledger.onDateSelected(null, today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth());
        ledger.onDateSelected(null, earlier.getYear(), earlier.getMonthValue() - 1, earlier.getDayOfMonth());
        until("the earlier month's answer", () -> "No entry in this month".equals(text(ledger, R.id.layout_error_message_text_view)));
        // This gives the answer for the month picked first time to arrive, and the list must still
        // stay empty after it.
        runLooperFor(500);
        assertEquals(0, ((RecyclerView) ledger.findViewById(R.id.child_credit_ledger_recycler_view)).getAdapter().getItemCount());

        refreshed.findViewById(R.id.btn_payment_collection_retailer_detail).performClick();
        PaymentCollectionActivity collection = follow(refreshed);
        fill(collection, R.id.input_payment_collection_amount, "1000");
        collection.findViewById(R.id.btn_payment_collection).performClick();
        assertEquals("The amount is more than the credit due of 900.00", dialogMessage());
        fill(collection, R.id.input_payment_collection_amount, "400");
        collection.findViewById(R.id.btn_payment_collection).performClick();
        assertEquals("Collected 400.00; the credit due is now 500.00", dialogMessage());

        refreshed.findViewById(R.id.retailer_detail_profile_container).performClick();
        RetailerProfileActivity profile = follow(refreshed);
        assertEquals("kiran@stores.example", text(profile, R.id.retailer_profile_email_text_view));
        profile.findViewById(R.id.retailer_profile_image_view).performClick();
        pickImage(profile, "kiran.png");
        assertEquals("Profile picture updated", dialogMessage());
        // The server stores the uploaded picture under a name ending in the picked file's name.
        assertTrue(server.store().userByMobile("9876500005").get("profile_img").toString().endsWith("_kiran.png"));
    }

    @Test
    public void myAccountReportsWhatTheRetailersDid() throws IOException {
        // Seeds the reports before login through the app's API client: a 2000 transfer on credit
        // with reference IMPS778, a 100 recharge by Ravi Kumar, and a 200 cash collection.
        assertEquals(1, api().balanceTransfer("9876500001", "dist@123", "1", "2000", "2000", "credit", "IMPS", "IMPS778", "Top up", "4321")
                .execute().body().getStatusCode());
        assertEquals(1, api().rechargePayments("9876543210", "ravi@123", "9876512345", "Airtel", "100", "1234").execute().body().getStatus());
        assertEquals(1, api().paymentCollection("9876500001", "dist@123", "6", "200", "Cash", "").execute().body().getStatusCode());
        MainActivity main = distributorHome();
        main.findViewById(R.id.dist_home_my_account_text_view).performClick();
        DistMyAccountActivity account = follow(main);
        RecyclerView options = account.findViewById(R.id.dis_my_account_recyceler_view);

        clickRow(options, "Balance Transfer Report", R.id.layout_dis_my_account_click_rel_layout);
        BalanceTransferReportActivity transfers = follow(account);
        clickRow(transfers.findViewById(R.id.bal_transfer_report_recycler_view), "IMPS778", 0);

        clickRow(options, "Collection Book", R.id.layout_dis_my_account_click_rel_layout);
        PaymentCollectReportActivity collections = follow(account);
        clickRow(collections.findViewById(R.id.report_list_recycler_view), "Kiran Jadhav", 0);

        clickRow(options, "Retailer Commercial Rates", R.id.layout_dis_my_account_click_rel_layout);
        UserCommercialRatesActivity rates = follow(account);
        // The commercial-rates row for Airtel Prepaid shows a 2.00% rate among its texts.
        assertTrue(texts(row(rates.findViewById(R.id.commercial_rate_recycler_view), "Airtel Prepaid(AT)")).contains("2.00%"));

        clickRow(options, "Top Retailers", R.id.layout_dis_my_account_click_rel_layout);
        TopRetailerActivity top = follow(account);
        clickRow(top.findViewById(R.id.report_list_recycler_view), "Ravi Kumar", 0);
        // Ravi Kumar's 100 recharge appears on the Top Retailers list as 100.00.
        assertNotNull(row(top.findViewById(R.id.report_list_recycler_view), "100.00"));

        clickRow(options, "Profit & Loss Statement", R.id.layout_dis_my_account_click_rel_layout);
        ProfitLossActivity profit = follow(account);
        // The profit figure is waited for, not asserted directly, because it arrives in its own
        // answer after the screen opens.
        until("today's commission", () -> row(profit.findViewById(R.id.report_list_recycler_view), "0.47") != null);
    }

    @Test
    public void apiUserHomeShowsItsDashboard() throws IOException {
        // Two recharges by the API user. The asserts below expect the 300 Airtel recharge to count
        // as successful and the 40 Vi recharge as failed.
        api().rechargePayments("9876500002", "api@123", "9876512345", "Airtel", "300", "1111").execute();
        api().rechargePayments("9876500002", "api@123", "9111112345", "Vi", "40", "1111").execute();
        MainActivity main = loginAs("9876500002", "api@123");
        until("the dashboard", () -> text(main, R.id.dashboard_success_amt_text_view).equals("₹300.00"));
        assertEquals("₹40.00", text(main, R.id.dashboard_failed_amt_text_view));
        assertEquals("₹7.50", text(main, R.id.dashboard_commission_amt_text_view));
        assertEquals("₹49700.00", text(main, R.id.dashboard_remaining_target_amt_text_view));
    }

    /**
     * First captures the intent of a working retailer detail. Then it switches the server to error
     * answers and checks that each screen shows its error in its own way: in a dialog, in the
     * balance text, or in the home fragment.
     */
    @Test
    public void distributorScreensShowTheirErrorWhenTheServerAnswersAnHttpError() {
        Intent retailer = openRetailer(loginAs("9876500001", "dist@123"), "Kiran Jadhav").getIntent();
        // a home left before its answers, or its errors, arrive shows none of them
        synchronized (server.store()) {
            openAndLeave(MainActivity.class);
            serverAnswersHttpErrors();
            openAndLeave(MainActivity.class);
        }
        // Lets the held answers arrive and be dropped before the error dialogs are checked, so
        // that no stray dialog is read as the latest one.
        runLooperFor(1000);
        eachShowsItsError(RetailerListActivity.class, ChildCreditLedgerActivity.class, PaymentCollectReportActivity.class,
                UserCommercialRatesActivity.class);
        RetailerDetailActivity detail = launch(RetailerDetailActivity.class, retailer);
        // The retailer detail shows its error as the text Error in its balance view, not in a
        // dialog.
        until("the retailer's error", () -> text(detail, R.id.retailer_detail_current_bal_text_view).equals("Error"));
        MainActivity main = launch(MainActivity.class, new Intent());
        until("the retailers' error", () -> texts(main.findViewById(R.id.fragment_frame_layout)).contains("Something went wrong"));
    }
}
