/*
 * Drives the app's report screens end to end under Robolectric, against a server that the recharge
 * helper and the api() client talk to directly. Each test first creates real data (recharges, a
 * balance transfer, logins) through the API, then logs in through the UI and walks menus, filter
 * dialogs and picker screens. It checks what the report rows and labels show. Chosen values travel
 * back from picker screens through returnResult, and polling with until waits out asynchronous
 * loads before each check. The last test switches the server to HTTP errors and checks that each
 * report shows its error view instead of data.
 */
package com.dranolio.app;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.activity.ActiveServicesActivity;
import com.dranolio.app.activity.AllProviderActivity;
import com.dranolio.app.activity.ChangeRequestActivity;
import com.dranolio.app.activity.CommercialRateActivity;
import com.dranolio.app.activity.ComplaintBoxActivity;
import com.dranolio.app.activity.ContactMatrixActivity;
import com.dranolio.app.activity.CreditLedgerActivity;
import com.dranolio.app.activity.DashboardActivity;
import com.dranolio.app.activity.DayBookReportActivity;
import com.dranolio.app.activity.DisputeReportActivity;
import com.dranolio.app.activity.LoginHistoryActivity;
import com.dranolio.app.activity.MainActivity;
import com.dranolio.app.activity.PaymentReportActivity;
import com.dranolio.app.activity.PaymentReqReporyActivity;
import com.dranolio.app.activity.PayoutReceiptReportActivity;
import com.dranolio.app.activity.ProviderCCActivity;
import com.dranolio.app.activity.RecentPaymentDetailActivity;
import com.dranolio.app.activity.RechargeReportActivity;
import com.dranolio.app.activity.TargetReportActivity;
import com.dranolio.app.activity.distrubutor.RetailerListActivity;
import com.dranolio.app.network.ApiInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * All tests share the AppTestCase helpers (loginAs, follow, clickRow, row, until and similar), so
 * each test relies on that base class having set up the server and the client beforehand.
 */
public class ReportTest extends AppTestCase {

    /** Pays a recharge through the server as the user would, to have something to report. */
    private static String recharge(String mobile, String password, String mPin, String number, String operator, String amount) throws IOException {
        // Calls the recharge endpoint synchronously through execute() and chains straight to the
        // transaction id, so the tests can look that id up later in dispute messages, detail
        // shares and the dispute report.
        return api().rechargePayments(mobile, password, number, operator, amount, mPin).execute().body().getData().getTxnId();
    }

    /**
     * Waits until the newest dialog is a DatePickerDialog that is actually showing, because the
     * click that opens it and the dialog's creation may not line up with the caller.
     */
    private static void pickDate(LocalDate date) {
        until("the date picker", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero, so getMonthValue() minus one is passed: March,
        // month value 3, becomes 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button is clicked rather than only updating the date, so the app's own
        // date-set handling runs. Idling afterwards lets that handling settle before the caller
        // inspects the result.
        idle();
    }

    @Test
    public void rechargeReportFiltersDatesAndProviderMarksADisputeAndOpensADetail() throws IOException {
        // Only the first recharge's id is kept. It is the one later disputed, shared and found in
        // the dispute report, while the second recharge serves only as the row the provider filter
        // should keep.
        String airtel = recharge("9876543210", "ravi@123", "1234", "9876512345", "Airtel", "100");
        recharge("9876543210", "ravi@123", "1234", "7000012345", "Jio", "149");
        MainActivity main = loginAs("9876543210", "ravi@123");
        main.findViewById(R.id.view_report_lin_layout).performClick();
        idle();
        main.findViewById(R.id.report_recharge_utility_report_layout).performClick();
        RechargeReportActivity report = follow(main);
        RecyclerView rows = report.findViewById(R.id.recharge_report_recycler_view);
        // Both rows must be present before any filter, so that the later disappearance of one row
        // proves the filter worked rather than a slow load.
        clickRow(rows, "9876512345", 0);
        clickRow(rows, "7000012345", 0);

        shadowOf(report).clickMenuItem(R.id.action_filter);
        until("the filter", () -> shownDialogWith(R.id.dialog_recharge_report_select_provider_text_view) != null);
        // For a retailer login the retailer selector exists in the dialog but is not shown. The
        // distributor test below depends on that same selector being visible.
        assertTrue(!shownDialogWith(R.id.dialog_recharge_report_select_retailer_text_view).findViewById(R.id.dialog_recharge_report_select_retailer_text_view).isShown());
        shownDialogWith(R.id.dialog_recharge_report_select_provider_text_view).findViewById(R.id.dialog_recharge_report_select_provider_text_view).performClick();
        AllProviderActivity providers = follow(report);
        clickRow(providers.findViewById(R.id.all_provider_recycler_view), "Jio", R.id.layout_select_operator_click_rel_layout);
        // The provider list is a separate activity, so its chosen result has to be handed back to
        // the report before Apply is pressed, or the filter would apply without a provider.
        returnResult(report, providers);
        shownDialogWith(R.id.dialog_recharge_report_btn_apply).findViewById(R.id.dialog_recharge_report_btn_apply).performClick();
        // The wait needs both conditions, the second number present and the first absent, because
        // either one alone could also hold during a reload.
        until("only the Jio recharge", () -> row(rows, "7000012345") != null && row(rows, "9876512345") == null);
        assertEquals("Jio", text(report, R.id.recharge_report_provider_filter_text_view));

        // Clearing the filter brings the first recharge back into the list, which the dispute step
        // needs to find its row.
        report.findViewById(R.id.recharge_report_clear_filter_text_view).performClick();
        clickRow(rows, "9876512345", R.id.layout_recharge_report_dispute_text_view);
        assertEquals("Dispute raised for " + airtel, dialogMessage());
        // The row's status text has to change to "Under Review" after the dispute. The final
        // section depends on that state, because a dispute under review should not appear under
        // the refunded filter.
        until("the dispute under review", () -> row(rows, "9876512345") != null && texts(row(rows, "9876512345")).contains("Under Review"));

        clickRow(rows, "9876512345", R.id.layout_recharge_report_view_text_view);
        RecentPaymentDetailActivity detail = follow(report);
        shadowOf(detail).clickMenuItem(R.id.action_share);
        // The share action is checked through the next started intent, whose text has to begin
        // with the transaction id of the first recharge.
        assertTrue(nextStarted(detail).getStringExtra(Intent.EXTRA_TEXT).startsWith("TXN ID - " + airtel));

        shadowOf(report).clickMenuItem(R.id.action_filter);
        until("the filter", () -> shownDialogWith(R.id.dialog_recharge_report_select_from_date_text_view) != null);
        shownDialogWith(R.id.dialog_recharge_report_select_from_date_text_view).findViewById(R.id.dialog_recharge_report_select_from_date_text_view).performClick();
        // The range runs from two days ago to yesterday. Every recharge here was made today, so
        // the list has to fall back to its not-found view with the "No transaction found" message.
        pickDate(LocalDate.now().minusDays(2));
        shownDialogWith(R.id.dialog_recharge_report_select_to_date_text_view).findViewById(R.id.dialog_recharge_report_select_to_date_text_view).performClick();
        pickDate(LocalDate.now().minusDays(1));
        shownDialogWith(R.id.dialog_recharge_report_btn_apply).findViewById(R.id.dialog_recharge_report_btn_apply).performClick();
        until("no recharge in those days", () -> "No transaction found".equals(text(report, R.id.layout_error_message_text_view))
                && report.findViewById(R.id.recharge_report_not_found_view).isShown());

        AccountTest.openDrawerItem(main, "Dispute Report");
        DisputeReportActivity disputes = follow(main);
        // The dispute report has to list the transaction disputed above by its id. Selecting the
        // refunded radio button then has to empty the list, since that dispute is still under
        // review.
        clickRow(disputes.findViewById(R.id.dispute_report_recycler_view), airtel, 0);
        disputes.findViewById(R.id.dispute_report_refunded_radio_btn).performClick();
        until("no refunded dispute", () -> disputes.findViewById(R.id.dispute_report_report_not_found).isShown());
    }

    @Test
    public void distributorSeesItsRetailersRechargesAndFiltersByRetailer() throws IOException {
        recharge("9876543210", "ravi@123", "1234", "9876512345", "Airtel", "100");
        // Two recharges come from two different retailer accounts, so a distributor login can be
        // checked for seeing both and for filtering down to one.
        recharge("9876500005", "kyc@123", "4444", "7000054321", "Jio", "50");
        MainActivity main = loginAs("9876500001", "dist@123");
        // The report is launched directly with an empty Intent, and the distributor's role shown
        // in it comes only from the login.
        RechargeReportActivity report = launch(RechargeReportActivity.class, new Intent());
        RecyclerView rows = report.findViewById(R.id.recharge_report_recycler_view);
        clickRow(rows, "Ravi Kumar", 0);
        clickRow(rows, "Kiran Jadhav", 0);

        shadowOf(report).clickMenuItem(R.id.action_filter);
        until("the filter", () -> shownDialogWith(R.id.dialog_recharge_report_select_retailer_text_view) != null);
        shownDialogWith(R.id.dialog_recharge_report_select_retailer_text_view).findViewById(R.id.dialog_recharge_report_select_retailer_text_view).performClick();
        RetailerListActivity retailers = follow(report);
        // The retailer is chosen by clicking its row's click layout in the retailer list, and the
        // choice then returns to the report like the provider choice in the first test.
        clickRow(retailers.findViewById(R.id.retailer_list_recycler_view), "Kiran Jadhav", R.id.layout_user_retailer_click_lin_layout);
        returnResult(report, retailers);
        shownDialogWith(R.id.dialog_recharge_report_btn_apply).findViewById(R.id.dialog_recharge_report_btn_apply).performClick();
        until("the one retailer's recharge", () -> row(rows, "Kiran Jadhav") != null && row(rows, "Ravi Kumar") == null);
        // After filtering, no row may contain the text "Dispute", so the distributor's report rows
        // offer no dispute action.
        assertNull(row(rows, "Dispute"));
        report.findViewById(R.id.recharge_report_clear_filter_text_view).performClick();
        until("every retailer's recharge", () -> row(rows, "Kiran Jadhav") != null && row(rows, "Ravi Kumar") != null);
    }

    @Test
    public void walletReportsListTheTransferOnCredit() throws IOException {
        ApiInterface api = api();
        // A status code of 1 is taken as success for the transfer. The amounts 2000 and 1500
        // passed here lead to the ₹500.00 the ledger row is later expected to show, their
        // difference.
        assertEquals(1, api.balanceTransfer("9876500001", "dist@123", "1", "2000", "1500", "credit", "Cash", "", "December stock", "4321")
                .execute().body().getStatusCode());
        recharge("9876543210", "ravi@123", "1234", "9876512345", "Airtel", "100");
        MainActivity main = loginAs("9876543210", "ravi@123");

        AccountTest.openDrawerItem(main, "Payment Credit/Debit Report");
        PaymentReportActivity payments = follow(main);
        // The payment report row has to name the sender of the credit, and a row carrying the
        // remark sent with the transfer has to exist too.
        clickRow(payments.findViewById(R.id.payment_report_recycler_view), "Credit/Debit by: Credit by Dinesh Patil", 0);
        assertNotNull(row(payments.findViewById(R.id.payment_report_recycler_view), "Remark: December stock"));

        AccountTest.openDrawerItem(main, "Credit Ledger");
        CreditLedgerActivity ledger = follow(main);
        clickRow(ledger.findViewById(R.id.credit_ledger_recycler_view), "Balance given on credit by Dinesh Patil", 0);
        assertTrue(texts(row(ledger.findViewById(R.id.credit_ledger_recycler_view), "Balance given on credit")).contains("₹500.00"));
        // the date picker outlives a rotation and still picks the ledger's date
        ActivityController<CreditLedgerActivity> rotated = Robolectric.buildActivity(CreditLedgerActivity.class, new Intent()).setup();
        shadowOf(rotated.get()).clickMenuItem(R.id.action_filter);
        idle();
        // Recreating after the picker opened means pickDate must find a dialog that survived
        // recreation. The chosen date then has to reach the new activity's action bar subtitle.
        rotated.recreate();
        pickDate(LocalDate.now().minusDays(1));
        // The subtitle is compared in dd-MM-yyyy form, with two-digit day and month and a
        // four-digit year separated by dashes.
        assertEquals(LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), rotated.get().getSupportActionBar().getSubtitle());

        main.findViewById(R.id.view_passbook_lin_layout).performClick();
        idle();
        RecyclerView passbook = main.findViewById(R.id.passbook_recycler_view);
        clickRow(passbook, "Description: Balance transfer from Dinesh Patil", 0);
        clickRow(passbook, "Airtel 9876512345", 0);
        // The passbook debits ₹98.10 for the ₹100 recharge, so the expected debit is 1.90 below
        // the face amount.
        assertTrue(texts(row(passbook, "Airtel 9876512345")).contains("Debit: -₹98.10"));
    }

    @Test
    public void activityReportsCountTheRechargesLoginsTargetRatesAndDashboard() throws IOException {
        recharge("9876543210", "ravi@123", "1234", "9876512345", "Airtel", "100");
        recharge("9876543210", "ravi@123", "1234", "9111112345", "Vi", "50");
        // Logging out and in again makes two logins in total, which is what the login history has
        // to count.
        logout(loginAs("9876543210", "ravi@123"));
        MainActivity main = loginAs("9876543210", "ravi@123");

        AccountTest.openDrawerItem(main, "Day Book Report");
        DayBookReportActivity dayBook = follow(main);
        clickRow(dayBook.findViewById(R.id.day_book_recycler_view), "Prepaid", 0);
        assertNotNull(row(dayBook.findViewById(R.id.day_book_recycler_view), "150.00"));
        // The day book's total row is 150.00, the sum of the 100 and 50 recharges, while the
        // Prepaid row shows ₹ 100.00 with a space after the rupee sign, unlike the other screens.
        assertTrue(texts(row(dayBook.findViewById(R.id.day_book_recycler_view), "Prepaid")).contains("₹ 100.00"));

        AccountTest.openDrawerItem(main, "Login History");
        LoginHistoryActivity logins = follow(main);
        until("both logins", () -> ((RecyclerView) logins.findViewById(R.id.login_history_recycler_view)).getAdapter().getItemCount() == 2);

        main.findViewById(R.id.view_report_lin_layout).performClick();
        idle();
        main.findViewById(R.id.report_target_report_layout).performClick();
        TargetReportActivity target = follow(main);
        // The achievement of ₹100.00 at 0.50% and the remainder of ₹19900.00 at 99.50% both fit a
        // target of 20000: 100 / 20000 = 0.5% and 19900 / 20000 = 99.5%.
        until("the target", () -> text(target, R.id.target_report_achievement_text_view).equals("₹100.00 (0.50%)"));
        assertEquals("₹19900.00 (99.50%)", text(target, R.id.target_report_remain_target_text_view));

        AccountTest.openDrawerItem(main, "Commercial Rates");
        CommercialRateActivity rates = follow(main);
        RecyclerView rateRows = rates.findViewById(R.id.commercial_rate_recycler_view);
        clickRow(rateRows, "Vi Prepaid(VI)", 0);
        // The operator used for the ₹50 recharge is listed with status Down. That fits the
        // dashboard counting ₹50.00 as failed and only ₹100.00 as successful.
        assertTrue(texts(row(rateRows, "Vi Prepaid(VI)")).contains("Status: Down"));
        // Typing into the search field has to narrow the rate list, keeping a matching operator
        // and dropping the one checked above.
        fill(rates, R.id.input_search_commercial_rate, "Tata");
        until("the filtered rates", () -> row(rateRows, "Tata Play DTH(TP)") != null && row(rateRows, "Vi Prepaid(VI)") == null);

        AccountTest.openDrawerItem(main, "Dashboard");
        DashboardActivity dashboard = follow(main);
        until("the dashboard", () -> text(dashboard, R.id.dashboard_success_amt_text_view).equals("₹100.00"));
        assertEquals("₹50.00", text(dashboard, R.id.dashboard_failed_amt_text_view));
        // The commission shown is ₹2.00, and only the successful ₹100.00 recharge contributes to
        // it.
        assertEquals("₹2.00", text(dashboard, R.id.dashboard_commission_amt_text_view));
    }

    @Test
    public void reportsShowTheirErrorWhenTheServerAnswersAnHttpError() {
        loginAs("9876543210", "ravi@123");
        // Errors are switched on only after logging in, so the login itself still succeeds and
        // only the reports' own requests fail.
        serverAnswersHttpErrors();
        eachShowsItsError(RechargeReportActivity.class, PaymentReportActivity.class, PaymentReqReporyActivity.class,
                CreditLedgerActivity.class, DayBookReportActivity.class, DisputeReportActivity.class, LoginHistoryActivity.class,
                CommercialRateActivity.class, ProviderCCActivity.class, DashboardActivity.class, TargetReportActivity.class,
                ChangeRequestActivity.class, ComplaintBoxActivity.class, ContactMatrixActivity.class, ActiveServicesActivity.class);
        // The payout receipt report is checked on its own, by waiting for the exact "Something
        // went wrong" message in its error text view rather than going through eachShowsItsError.
        PayoutReceiptReportActivity payouts = launch(PayoutReceiptReportActivity.class, new Intent());
        until("the payout report's error", () -> text(payouts, R.id.layout_error_message_text_view).equals("Something went wrong"));
    }
}
