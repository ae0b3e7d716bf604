/*
 * Robolectric tests that drive the wallet screens (adding money, payment requests, payouts with
 * beneficiaries, bank information) through their views. They check both what the screens show and
 * what the test server's store holds afterwards. Each test logs in first, then moves from screen
 * to screen by clicking views and taking the activity that the click opened. Steps that reach the
 * server are followed by until(...) waits before anything is asserted. Balances are read back from
 * the store for user 9876543210, whose starting balance of 5000 the add-money test finds
 * unchanged. Two small content providers registered under the media store authority let the
 * receipt share run with and without a place to save the picture.
 */
package com.dranolio.app;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.activity.AddMoneyActivity;
import com.dranolio.app.activity.AddPaymentReqActivity;
import com.dranolio.app.activity.AddPayoutActivity;
import com.dranolio.app.activity.BankInfoActivity;
import com.dranolio.app.activity.BeneficiaryListActivity;
import com.dranolio.app.activity.MainActivity;
import com.dranolio.app.activity.PaymentReqReporyActivity;
import com.dranolio.app.activity.PayoutActivity;
import com.dranolio.app.activity.PayoutReceiptActivity;
import com.dranolio.app.activity.PayoutReceiptReportActivity;
import com.dranolio.app.activity.SelectMSEDCActivity;
import com.dranolio.app.activity.ServicePlanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoneyTest extends AppTestCase {

    @Test
    public void addMoneyIsNeverPaidSoTheWalletIsNotCredited() {
        MainActivity main = loginAs("9876543210", "ravi@123");
        main.findViewById(R.id.view_add_money_image_view).performClick();
        AddMoneyActivity add = follow(main);
        // Adding without an amount must leave an error on the amount field; the 2000 shortcut then
        // fills it, so the flow goes on with a known amount.
        add.findViewById(R.id.btn_add_money).performClick();
        assertEquals("Enter Amount", ((EditText) add.findViewById(R.id.input_add_money_amount)).getError().toString());
        add.findViewById(R.id.btn_2000_add_money_lin_layout).performClick();
        assertEquals("2000", text(add, R.id.input_add_money_amount));

        add.findViewById(R.id.btn_add_money).performClick();
        until("the payment screen", () -> started(add));
        Activity gateway = follow(add);
        // The gateway screen finishes as soon as it opens, so no payment takes place; its result
        // is handed back to the add-money screen, which then offers a status check.
        assertTrue(gateway.isFinishing());
        returnResult(add, gateway);
        until("the status check", () -> shownDialogWith(R.id.dialog_generate_outlet_btn_send_otp) != null);
        shownDialogWith(R.id.dialog_generate_outlet_btn_send_otp).findViewById(R.id.dialog_generate_outlet_btn_send_otp).performClick();
        // The outcome dialog reports failure and the store still holds 5000, so a failed top-up
        // credits nothing.
        until("the outcome", () -> "Failed!".equals(latestDialogText(R.id.dialog_success_payment_title_text_view)));
        assertEquals("Failed to add amount in your wallet", latestDialogText(R.id.dialog_success_payment_message_text_view));
        assertEquals(5000.0, Double.parseDouble(server.store().userByMobile("9876543210").get("balance").toString()), 0);

        // A fresh add-money screen lists the failed 2000 attempt among its recent transactions.
        AddMoneyActivity again = launch(AddMoneyActivity.class, new Intent());
        clickRow(again.findViewById(R.id.recent_pay_tm_txn_recycler_view), "Failed", 0);
        assertNotNull(row(again.findViewById(R.id.recent_pay_tm_txn_recycler_view), "₹2000.00"));
    }

    @Test
    public void paymentRequestsWithAndWithoutASlipAreListed() {
        MainActivity main = loginAs("9876543210", "ravi@123");
        AccountTest.openDrawerItem(main, "Payment Request");
        PaymentReqReporyActivity report = follow(main);
        // A user with no requests yet gets the not-found message before adding any.
        assertEquals("No payment request found", dialogOrNotFound(report));
        shadowOf(report).clickMenuItem(R.id.action_add_payment_req);
        AddPaymentReqActivity request = follow(report);

        // Proceeding before a deposit bank is chosen is stopped with a toast, checked before any
        // field is filled.
        request.findViewById(R.id.btn_proceed_add_payment_request).performClick();
        assertEquals("Select bank deposit", ShadowToast.getTextOfLatestToast());
        request.findViewById(R.id.select_add_payment_deposit_back_text_view).performClick();
        until("the banks", () -> shownDialogWith(R.id.select_deposit_bank_recycler_view) != null);
        clickRow(shownDialogWith(R.id.select_deposit_bank_recycler_view).findViewById(R.id.select_deposit_bank_recycler_view),
                "ICICI Bank\n001105012345", R.id.layout_deposit_bank_name_click_layout);
        request.findViewById(R.id.select_add_payment_mode_text_view).performClick();
        pick("IMPS");
        fill(request, R.id.input_add_payment_req_amt, "1500");
        fill(request, R.id.input_add_payment_ref_no, "UTR1001");
        // The slip is attached only to this first request; the cash request below has none, and
        // the stored attachments are checked against that at the end.
        request.findViewById(R.id.select_add_payment_slip_lin_layout).performClick();
        pickImage(request, "slip.png");
        request.findViewById(R.id.btn_proceed_add_payment_request).performClick();
        assertEquals("Payment request of 1500.00 submitted", dialogMessage());

        // Only the amount changes, so the reference UTR1001 is reused and the server rejects the
        // request as a duplicate.
        fill(request, R.id.input_add_payment_req_amt, "700");
        request.findViewById(R.id.btn_proceed_add_payment_request).performClick();
        assertEquals("A request with this reference number already exists", dialogMessage());
        AddPaymentReqActivity plain = launch(AddPaymentReqActivity.class, new Intent());
        plain.findViewById(R.id.select_add_payment_deposit_back_text_view).performClick();
        until("the banks", () -> shownDialogWith(R.id.select_deposit_bank_recycler_view) != null);
        clickRow(shownDialogWith(R.id.select_deposit_bank_recycler_view).findViewById(R.id.select_deposit_bank_recycler_view),
                "State Bank of India\n38800011122", R.id.layout_deposit_bank_name_click_layout);
        plain.findViewById(R.id.select_add_payment_mode_text_view).performClick();
        pick("Cash Deposit");
        fill(plain, R.id.input_add_payment_req_amt, "700");
        fill(plain, R.id.input_add_payment_ref_no, "CASH77");
        plain.findViewById(R.id.btn_proceed_add_payment_request).performClick();
        assertEquals("Payment request of 700.00 submitted", dialogMessage());

        // Both requests are found by their references; the cash request shows its bank as name and
        // account number.
        PaymentReqReporyActivity listed = launch(PaymentReqReporyActivity.class, new Intent());
        RecyclerView rows = listed.findViewById(R.id.payment_req_report_recycler_view);
        clickRow(rows, "Reference no: UTR1001", 0);
        clickRow(rows, "Reference no: CASH77", 0);
        assertNotNull(row(rows, "Bank Details: State Bank of India - 38800011122"));
        // Requests come back in submission order: the first carries the uploaded slip under a
        // stored name ending in _slip.png, the second an empty attachment.
        List<Map<String, Object>> requests = server.store().paymentRequestsOf("9876543210");
        assertTrue(requests.get(0).get("attachment").toString().endsWith("_slip.png"));
        assertEquals("", requests.get(1).get("attachment"));
    }

    @Test
    public void payoutAddsBeneficiariesVerifiesPaysAndShowsTheReceiptAndReport() {
        MainActivity main = loginAs("9876543210", "ravi@123");
        openTile(main, "Payout");
        ServicePlanActivity plans = follow(main);
        // Activating the Monthly Plan opens the payout form; its charge is what leaves 4951 in the
        // wallet further down.
        clickRow(plans.findViewById(R.id.service_plan_recycler_view), "Monthly Plan", R.id.layout_service_plan_btn_activate);
        until("the payout form", () -> started(plans));
        AddPayoutActivity add = follow(plans);

        fill(add, R.id.input_add_payout_mobile_no_edit_text, "9811112222");
        fill(add, R.id.input_add_payout_payee_name_edit_text, "Sunil Rao");
        fill(add, R.id.input_add_payout_benef_name_edit_text, "Anita Rao");
        // Adding without a bank marks the bank field; picking HDFC Bank from the list fills the
        // IFSC code from that bank's entry.
        add.findViewById(R.id.btn_add_payout_account).performClick();
        assertEquals("Select Bank", ((EditText) add.findViewById(R.id.input_add_payout_select_bank)).getError().toString());
        add.findViewById(R.id.input_add_payout_select_bank).performClick();
        SelectMSEDCActivity banks = follow(add);
        clickRow(banks.findViewById(R.id.select_msedc_recycler_view), "HDFC Bank", R.id.layout_select_distributor_click_layout);
        returnResult(add, banks);
        assertEquals("HDFC0000001", text(add, R.id.input_add_payout_ifsc_edit_text));
        fill(add, R.id.input_add_payout_acc_no_edit_text, "5010011122233");
        add.findViewById(R.id.btn_add_payout_account).performClick();
        assertEquals("Beneficiary Anita Rao added", dialogMessage());

        // On the UPI form, the mobile number already used for Sunil Rao fills the sender's name by
        // itself, which the wait checks.
        add.findViewById(R.id.add_payout_upi_layout).performClick();
        fill(add, R.id.input_add_payout_upi_mobile_edit_text, "9811112222");
        until("the known sender's name", () -> text(add, R.id.input_add_payout_upi_payee_name_edit_text).equals("Sunil Rao"));
        fill(add, R.id.input_add_payout_upi_benificiary_name_edit_text, "Anita Rao");
        fill(add, R.id.input_add_payout_upi_id_edit_text, "anita.rao");
        // An id without an @ part is refused; the same beneficiary with anita@okbank is then
        // accepted.
        add.findViewById(R.id.btn_add_payout_account).performClick();
        assertEquals("Enter a valid UPI id, for example name@upi", dialogMessage());
        fill(add, R.id.input_add_payout_upi_id_edit_text, "anita@okbank");
        add.findViewById(R.id.btn_add_payout_account).performClick();
        assertEquals("Beneficiary Anita Rao added", dialogMessage());

        // The list is searched by the sender's mobile; deleting the UPI row keeps the bank account
        // row, and the Pay and Delete buttons hide since the deleted row was the selected one.
        add.findViewById(R.id.add_payout_toolbar_beneficiary_list_container).performClick();
        BeneficiaryListActivity list = follow(add);
        fill(list, R.id.input_search_beneficiary_no, "9811112222");
        RecyclerView accounts = list.findViewById(R.id.beneficiary_acc_recycler_view);
        clickRow(accounts, "anita@okbank", R.id.layout_beneficiary_click_layout);
        list.findViewById(R.id.btn_delete_beneficiary_account).performClick();
        assertEquals("Beneficiary Anita Rao deleted", dialogMessage());
        until("the list without the UPI id", () -> row(accounts, "5010011122233") != null && row(accounts, "anita@okbank") == null);
        assertFalse("Pay and Delete for the deleted account", list.findViewById(R.id.beneficiary_button_container).isShown());

        // Verifying the bank account asks for confirmation and the M-PIN; the dialog shows the
        // returned name and the wallet drops from 4951 by a 3.0 charge.
        clickRow(accounts, "5010011122233", R.id.layout_beneficiary_click_verify_layout);
        until("the verification dialog", () -> shownDialogWith(R.id.dialog_verified_account_btn_proceed) != null);
        shownDialogWith(R.id.dialog_verified_account_btn_proceed).findViewById(R.id.dialog_verified_account_btn_proceed).performClick();
        enterMPin("1234");
        assertEquals("Beneficiary Name: Anita Rao", tapDialog());
        assertEquals(4951 - 3.0, balance(), 0.001);

        // The verified row is selected and paid; the typed 1250 is spelled out in words.
        clickRow(accounts, "Verified", R.id.layout_beneficiary_click_layout);
        list.findViewById(R.id.btn_pay_beneficiary_account).performClick();
        PayoutActivity payout = follow(list);
        fill(payout, R.id.input_payout_amount, "1250");
        assertEquals("One Thousand Two Hundred Fifty Only/-", text(payout, R.id.payout_number_to_word_text_view));
        // Paying without a mode gives a toast; with IMPS and the wrong M-PIN 1111 the result reads
        // Invalid M-PIN, and the balance check below shows nothing was debited.
        payout.findViewById(R.id.btn_pay_payout).performClick();
        assertEquals("Select Payment mode", ShadowToast.getTextOfLatestToast());
        payout.findViewById(R.id.payout__imps_container).performClick();
        payout.findViewById(R.id.btn_pay_payout).performClick();
        enterMPin("1111");
        until("the outcome", () -> text(payout, R.id.payout_success_failed_message_text_view).equals("Invalid M-PIN"));
        payout.findViewById(R.id.btn_payout_back_text_view).performClick();

        // The retry reuses the payout screen's intent so the same beneficiary is paid; 1260 leaves
        // the wallet for a 1250 transfer, 10 more than the amount, taking 4948 to 3688.
        PayoutActivity retry = launch(PayoutActivity.class, payout.getIntent());
        fill(retry, R.id.input_payout_amount, "1250");
        retry.findViewById(R.id.payout__imps_container).performClick();
        retry.findViewById(R.id.btn_pay_payout).performClick();
        enterMPin("1234");
        until("the outcome", () -> text(retry, R.id.payout_success_failed_message_text_view).equals("Transfer of 1250.00 to Anita Rao succeeded"));
        assertEquals(4948 - 1260.0, balance(), 0.001);
        // The receipt shows the transferred amount and the bank of the paid account.
        retry.findViewById(R.id.btn_payout_view_detail_text_view).performClick();
        PayoutReceiptActivity receipt = follow(retry);
        until("the receipt", () -> text(receipt, R.id.payout_receipt_amount_text_view).equals("₹ 1250.00"));
        assertEquals("HDFC Bank", text(receipt, R.id.payout_receipt_bank_name_text_view));

        // where the receipt can't be saved as a picture, there is nothing to share
        Robolectric.setupContentProvider(RefusedPictures.class, MediaStore.AUTHORITY);
        // With an insert that returns no uri, sharing fails with a toast and opens no screen.
        receipt.findViewById(R.id.btn_share_payout_receipt).performClick();
        assertEquals("Something went wrong! try again", ShadowToast.getTextOfLatestToast());
        assertFalse(started(receipt));
        // Registering Pictures under the authority gives the share a place to write, so a chooser
        // wrapping a PNG send is started.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        receipt.findViewById(R.id.btn_share_payout_receipt).performClick();
        Intent share = nextStarted(receipt);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("image/png", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // Going back from the receipt opens the payout report, which lists the 1250 transfer and
        // its sender.
        receipt.findViewById(R.id.payout_receipt_back_image_view).performClick();
        PayoutReceiptReportActivity report = follow(receipt);
        clickRow(report.findViewById(R.id.payout_receipt_report_recycler_view), "₹1250.00", 0);
        assertNotNull(row(report.findViewById(R.id.payout_receipt_report_recycler_view), "Sent to Sunil Rao"));
    }

    @Test
    public void bankInformationListsTheCompanysBanks() {
        MainActivity main = loginAs("9876543210", "ravi@123");
        AccountTest.openDrawerItem(main, "Bank Information");
        BankInfoActivity banks = follow(main);
        RecyclerView rows = banks.findViewById(R.id.bank_info_recycler_view);
        clickRow(rows, "SBIN0004567", 0);
        clickRow(rows, "ICIC0000011", 0);
        assertNotNull(row(rows, "Pune Shivajinagar"));
    }

    /**
     * Parses the stored balance through its string form, so any numeric type the store holds, such
     * as the Double put by other tests, reads the same.
     */
    private double balance() {
        return Double.parseDouble(server.store().userByMobile("9876543210").get("balance").toString());
    }

    /**
     * Waits for the not-found view to show, then returns the error text the report displays.
     */
    private static String dialogOrNotFound(PaymentReqReporyActivity report) {
        until("the empty report", () -> report.findViewById(R.id.payment_req_report_not_found).isShown());
        return text(report, R.id.layout_error_message_text_view);
    }

    /** The phone's pictures, for the receipt that is shared as an image. */
    /** A picture store that takes no picture, as without the storage permission. */
    public static class RefusedPictures extends Pictures {
        /**
         * Returning null means no row was created, which is how the share's save step is made to
         * fail.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }
    }

    /**
     * Minimal media store: inserts succeed with the given uri plus a last segment of 1, and
     * opening a uri gives a fresh empty temp PNG to write into; query, delete and update do
     * nothing.
     */
    public static class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // An IOException from creating the temp file is rethrown as FileNotFoundException, the
            // only checked exception openFile may declare.
            try {
                File file = File.createTempFile("picture", ".png");
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
            } catch (IOException e) {
                throw new FileNotFoundException(e.getMessage());
            }
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports image/png, the type the share intent is checked for.
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void walletScreensShowTheirErrorWhenTheServerAnswersAnHttpError() {
        loginAs("9876543210", "ravi@123");
        // With HTTP errors, three screens go through the shared check; the beneficiary list calls
        // the server only after a search, so it is searched before its error text is awaited.
        serverAnswersHttpErrors();
        eachShowsItsError(AddMoneyActivity.class, BankInfoActivity.class, PayoutReceiptActivity.class);
        BeneficiaryListActivity beneficiaries = launch(BeneficiaryListActivity.class, new Intent());
        fill(beneficiaries, R.id.input_search_beneficiary_no, "9123456780");
        beneficiaries.findViewById(R.id.btn_search_beneficiary_list).performClick();
        until("the list's error", () -> text(beneficiaries, R.id.no_benef_acc_found_text_view).equals("Something went wrong!"));
    }
}
