/*
 * Robolectric tests of recharge and bill payment: mobile, DTH, electricity and other bill forms,
 * LPG, Google Play vouchers, service plan activation and contact picking, each driven through the
 * screens against the test server. Each payment goes through amount, M-PIN and receipt. The wallet
 * is then read from the store through balance(mobile). Expected balances are written as start
 * minus amount plus commission, so each number can be traced. Services behind a plan need it
 * activated first from the service plan screen, which debits the wallet. A small contacts provider
 * answers the contact picker with one contact and one phone number.
 */
package com.dranolio.app;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.InputType;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.activity.ActiveServicesActivity;
import com.dranolio.app.activity.AllProviderActivity;
import com.dranolio.app.activity.BillPaymentActivity;
import com.dranolio.app.activity.ElectricityRechargeActivity;
import com.dranolio.app.activity.FetchPayBillActivity;
import com.dranolio.app.activity.GoogleRechargeActivity;
import com.dranolio.app.activity.MainActivity;
import com.dranolio.app.activity.MobileRechargeActivity;
import com.dranolio.app.activity.PayMobileRechargeActivity;
import com.dranolio.app.activity.PlansActivity;
import com.dranolio.app.activity.RecentPaymentDetailActivity;
import com.dranolio.app.activity.RechargeReceiptActivity;
import com.dranolio.app.activity.SelectLPGDistributorActivity;
import com.dranolio.app.activity.SelectMSEDCActivity;
import com.dranolio.app.activity.SelectOperatorActivity;
import com.dranolio.app.activity.SelectProviderActivity;
import com.dranolio.app.activity.SelectStateActivity;
import com.dranolio.app.activity.ServicePlanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RechargeTest extends AppTestCase {

    /**
     * Reads the given user's stored balance through its string form, so any numeric type parses
     * the same.
     */
    private double balance(String mobile) {
        return Double.parseDouble(server.store().userByMobile(mobile).get("balance").toString());
    }

    @Test
    public void mobileRechargeWithAPlanDebitsTheWalletAndListsThePayment() {
        MainActivity main = loginAs("9876543210", "ravi@123");
        openTile(main, "Mobile");
        MobileRechargeActivity mobile = follow(main);
        until("no recent payment yet", () -> text(mobile, R.id.layout_error_message_text_view).equals("No recent payment"));
        fill(mobile, R.id.input_mobile_recharge_no, "9876512345");
        // Typing a number from a known series opens the pay screen by itself, with operator and
        // circle filled.
        until("the operator for the number", () -> started(mobile));
        PayMobileRechargeActivity pay = follow(mobile);
        assertEquals("Airtel\nMaharashtra", text(pay, R.id.pay_mobile_recharge_operator_name_text_view));

        pay.findViewById(R.id.pay_mobile_recharge_view_plans_text_view).performClick();
        PlansActivity plans = follow(pay);
        // Picking the 28-day plan returns its price, 299, to the amount field.
        clickRow(plans.findViewById(R.id.plans_recycler_view), "1.5GB/day, unlimited calls, 28 days", R.id.layout_plans_click_rel_layout);
        returnResult(pay, plans);
        assertEquals("299", text(pay, R.id.input_pay_mobile_recharge_no));

        pay.findViewById(R.id.btn_pay_mobile_recharge).performClick();
        // The commission dialog shows 5.68 profit and 0.3 TDS; a wrong M-PIN is refused before the
        // right one pays.
        until("the commission", () -> "₹ 5.68".equals(latestDialogText(R.id.dialog_commission_detail_profit_tv)));
        assertEquals("₹ 0.3", latestDialogText(R.id.dialog_commission_detail_tds_tv));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commission_detail_btn_ok).performClick();
        enterMPin("4321");
        assertEquals("Invalid M-PIN", dialogMessage());
        enterMPin("1234");
        until("the receipt", () -> started(pay));
        RechargeReceiptActivity receipt = follow(pay);
        assertEquals("Recharge successful", text(receipt, R.id.recharge_receipt_message_text_view));
        assertEquals("9876512345", text(receipt, R.id.recharge_receipt_number_tv));
        // The debit is 299 less the 5.68 profit, 293.32, so 5000 becomes 4706.68, which the main
        // screen's toolbar shows.
        assertEquals(5000 - 293.32, balance("9876543210"), 0.001);
        assertEquals("4706.68", text(launch(MainActivity.class, new Intent()), R.id.tool_bar_balance_text_view));

        // The new payment appears in the recent list with today's date in dd MMM, yyyy form; its
        // detail shows the receipt's order id and the 293.32 debit.
        MobileRechargeActivity again = launch(MobileRechargeActivity.class, new Intent().putExtra("type", "Prepaid"));
        RecyclerView recent = again.findViewById(R.id.mobile_recharge_recent_payment_recycler_view);
        clickRow(recent, "Mobile Number - 9876512345", R.id.layout_recent_payment_click_layout);
        assertNotNull(row(recent, LocalDate.now().format(DateTimeFormatter.ofPattern("dd MMM, yyyy", Locale.ENGLISH))));
        RecentPaymentDetailActivity detail = follow(again);
        assertEquals(text(receipt, R.id.recharge_receipt_order_id_tv), text(detail, R.id.recent_payment_detail_txn_id_tv));
        assertEquals("₹ 293.32", text(detail, R.id.recent_payment_detail_debit_amt_tv));
    }

    @Test
    public void rechargeChecksItsFieldsAndShowsWhatTheOperatorAnswers() {
        MainActivity main = loginAs("9876543210", "ravi@123");
        openTile(main, "Mobile");
        MobileRechargeActivity mobile = follow(main);
        // Pay now without a number gives a toast.
        mobile.findViewById(R.id.btn_pay_now_mobile_recharge).performClick();
        assertEquals("Enter mobile number", ShadowToast.getTextOfLatestToast());

        fill(mobile, R.id.input_mobile_recharge_no, "9000012345");
        // A number outside any known series opens the operator list instead of the pay screen.
        until("the operator list for an unknown series", () -> started(mobile));
        SelectOperatorActivity operators = follow(mobile);
        // Each row holds the operator, the receipt message and the balance afterwards, and
        // balances carry over. Vi fails and debits nothing, leaving 5000.00. BSNL stays pending
        // yet debits 100 less 3.80, giving 4903.80.
        String[][] outcomes = {{"Vi", "Recharge failed at the operator, no amount was debited", "5000.00"},
                {"BSNL", "Recharge is pending at the operator", "4903.80"}};
        for (String[] outcome : outcomes) {
            clickRow(operators.findViewById(R.id.select_operator_recycler_view), outcome[0], R.id.layout_select_operator_click_rel_layout);
            PayMobileRechargeActivity pay = follow(operators);
            pay.findViewById(R.id.btn_pay_mobile_recharge).performClick();
            assertEquals("Enter Amount", ShadowToast.getTextOfLatestToast());
            fill(pay, R.id.input_pay_mobile_recharge_no, "100");
            pay.findViewById(R.id.btn_pay_mobile_recharge).performClick();
            proceedWithMPin("1234");
            until("the receipt", () -> started(pay));
            RechargeReceiptActivity receipt = follow(pay);
            assertEquals(outcome[1], text(receipt, R.id.recharge_receipt_message_text_view));
            assertEquals(Double.parseDouble(outcome[2]), balance("9876543210"), 0.001);
            // The operator list is launched again with the same extras for the next round.
            operators = launch(SelectOperatorActivity.class, new Intent().putExtra("number", "9000012345").putExtra("type", "Prepaid").putExtra("from", "new"));
        }
        // With 50 in the wallet a 100 recharge is refused after the M-PIN.
        server.store().userByMobile("9876543210").put("balance", 50.0);
        clickRow(operators.findViewById(R.id.select_operator_recycler_view), "Airtel", R.id.layout_select_operator_click_rel_layout);
        PayMobileRechargeActivity poor = follow(operators);
        fill(poor, R.id.input_pay_mobile_recharge_no, "100");
        poor.findViewById(R.id.btn_pay_mobile_recharge).performClick();
        proceedWithMPin("1234");
        assertEquals("Insufficient balance", dialogMessage());
    }

    @Test
    public void dthRechargeShowsTheCustomersInfoAndPays() {
        MainActivity main = loginAs("9876543210", "ravi@123");
        openTile(main, "DTH");
        SelectOperatorActivity operators = follow(main);
        clickRow(operators.findViewById(R.id.select_operator_recycler_view), "Tata Play", R.id.layout_select_operator_click_rel_layout);
        MobileRechargeActivity dth = follow(operators);
        fill(dth, R.id.input_mobile_recharge_no, "1012345678");
        dth.findViewById(R.id.btn_pay_now_mobile_recharge).performClick();
        PayMobileRechargeActivity pay = follow(dth);
        // After the customer id is entered, a dialog shows the customer's name and monthly
        // recharge before paying.
        until("the customer's info", () -> "Sunita Deshmukh".equals(latestDialogText(R.id.dialog_dth_info_customer_name_tv)));
        assertEquals("₹350.0", latestDialogText(R.id.dialog_dth_info_monthly_rc_tv));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_dth_info_btn_ok).performClick();

        fill(pay, R.id.input_pay_mobile_recharge_no, "350");
        pay.findViewById(R.id.btn_pay_mobile_recharge).performClick();
        proceedWithMPin("1234");
        until("the receipt", () -> started(pay));
        RechargeReceiptActivity receipt = follow(pay);
        assertEquals("Tata Play", text(receipt, R.id.recharge_receipt_operator_tv));
        // The debit is 350 less 9.97 commission.
        assertEquals(5000 - (350 - 9.97), balance("9876543210"), 0.001);

        // An unknown customer id is reported as soon as the pay screen opens.
        PayMobileRechargeActivity unknown = launch(PayMobileRechargeActivity.class, new Intent().putExtra("type", "DTH")
                .putExtra("operator", "Dish TV").putExtra("circle", "").putExtra("number", "999").putExtra("logo", ""));
        assertEquals("No Dish TV customer with id 999", dialogMessage());
    }

    @Test
    public void electricityBillIsFetchedAndPaidAfterThePlanIsActivated() {
        MainActivity main = loginAs("9876543210", "ravi@123");
        openTile(main, "Bill Payment");
        BillPaymentActivity bills = follow(main);
        clickRow(bills.findViewById(R.id.bill_payment_recycler_view), "Electricity", R.id.layout_home_content_click_rel_layout);
        ServicePlanActivity plans = follow(bills);
        clickRow(plans.findViewById(R.id.service_plan_recycler_view), "Monthly Plan", R.id.layout_service_plan_btn_activate);
        until("the provider list", () -> started(plans));
        // Activating the Monthly Plan costs 49, leaving 4951.
        assertEquals(4951.0, balance("9876543210"), 0.001);
        SelectProviderActivity providers = follow(plans);
        clickRow(providers.findViewById(R.id.select_provider_recycler_view), "Mahavitaran-Maharashtra State Electricity Distribution Company Ltd. (MSEDCL)",
                R.id.layout_select_operator_click_rel_layout);
        ElectricityRechargeActivity form = follow(providers);

        fill(form, R.id.input_electricity_bill_no_edit_text, "170010012345");
        // Proceeding before a billing unit is chosen is stopped; the chosen unit then shows with
        // its code in parentheses.
        form.findViewById(R.id.btn_electricity_proceed).performClick();
        assertEquals("Select Billing Unit", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.electricity_select_param_text_view).performClick();
        SelectMSEDCActivity units = follow(form);
        clickRow(units.findViewById(R.id.select_msedc_recycler_view), "Pune Rasta Peth", R.id.layout_select_distributor_click_layout);
        returnResult(form, units);
        assertEquals("Pune Rasta Peth(4637)", text(form, R.id.electricity_select_param_text_view));

        form.findViewById(R.id.btn_electricity_proceed).performClick();
        FetchPayBillActivity fetch = follow(form);
        // The fetched bill names the customer and a 1240.00 total; paying it takes 1240 less 9.42
        // commission off 4951.
        until("the bill", () -> text(fetch, R.id.electricity_bill_detail_customer_name_tv).equals("Prakash Joshi"));
        assertEquals("₹1240.00", text(fetch, R.id.electricity_bill_detail_total_amount_tv));
        fetch.findViewById(R.id.btn_fetch_pay_bill).performClick();
        proceedWithMPin("1234");
        until("the receipt", () -> started(fetch));
        RechargeReceiptActivity receipt = follow(fetch);
        assertEquals("Recharge successful", text(receipt, R.id.recharge_receipt_message_text_view));
        assertEquals(4951 - (1240 - 9.42), balance("9876543210"), 0.001);

        // Fetching the same bill again finds it already paid.
        FetchPayBillActivity paid = launch(FetchPayBillActivity.class, fetch.getIntent());
        assertTrue(dialogMessage().startsWith("No dues: the bill MSE2612001 is paid"));

        // The report's active services list shows the electricity plan as Active.
        main.findViewById(R.id.view_report_lin_layout).performClick();
        idle();
        main.findViewById(R.id.report_active_services_layout).performClick();
        ActiveServicesActivity active = follow(main);
        until("the active plan", () -> row(active.findViewById(R.id.active_services_recycler_view), "Electricity") != null);
        assertTrue(texts(row(active.findViewById(R.id.active_services_recycler_view), "Electricity")).contains("Active"));
    }

    @Test
    public void eachOperatorListOfTheBillFormComesFromTheServer() {
        loginAs("9876543210", "ravi@123");
        // Each pair holds an operator and an entry its code list must contain; clicking that entry
        // must finish the picker.
        String[][] lists = {{"Jharkhand Bijli Vitran Nigam Ltd (JBVNL)", "Ranchi Kokar"}, {"Vasai Virar Municipal Corporation - Water", "Division Code"},
                {"Madhya Pradesh Urban (e-Nagarpalika) - Property Tax", "Bhopal Municipal Corporation"},
                {"Puducherry UT (Local Bodies) - Property Tax", "Karaikal Municipality"}};
        for (String[] list : lists) {
            SelectMSEDCActivity codes = launch(SelectMSEDCActivity.class, new Intent().putExtra("type", list[0]));
            clickRow(codes.findViewById(R.id.select_msedc_recycler_view), list[1], R.id.layout_select_distributor_click_layout);
            assertTrue(codes.isFinishing());
        }

        // For Zee5 the parameter is chosen from a dialog of packs, and the choice is shown in the
        // field.
        ElectricityRechargeActivity zee5 = launch(ElectricityRechargeActivity.class, new Intent().putExtra("type", "Subscription")
                .putExtra("operator", "Zee5").putExtra("label", "Mobile Number").putExtra("p2", "Pack").putExtra("image_url", ""));
        zee5.findViewById(R.id.electricity_select_param_text_view).performClick();
        pick("Premium HD - 12 Months");
        assertEquals("Premium HD - 12 Months", text(zee5, R.id.electricity_select_param_text_view));

        // An Email Id parameter gives the insurance form's field an email keyboard.
        ElectricityRechargeActivity insurance = launch(ElectricityRechargeActivity.class, new Intent().putExtra("type", "Insurance")
                .putExtra("operator", "Magma HDI - Health Insurance").putExtra("label", "Policy Number").putExtra("p2", "Email Id").putExtra("image_url", ""));
        assertEquals("an email keyboard", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                ((EditText) insurance.findViewById(R.id.input_electricity_param_edit_text)).getInputType());
    }

    @Test
    public void lpgGoesThroughStateDistrictAndDistributorToTheBill() {
        MainActivity main = loginAs("9876543210", "ravi@123");
        openTile(main, "Bill Payment");
        BillPaymentActivity bills = follow(main);
        clickRow(bills.findViewById(R.id.bill_payment_recycler_view), "LPG Gas", R.id.layout_home_content_click_rel_layout);
        ServicePlanActivity plans = follow(bills);
        clickRow(plans.findViewById(R.id.service_plan_recycler_view), "6 Months Plan", R.id.layout_service_plan_btn_activate);
        until("the provider list", () -> started(plans));
        SelectProviderActivity providers = follow(plans);
        clickRow(providers.findViewById(R.id.select_provider_recycler_view), "HP Gas (HPCL)", R.id.layout_select_operator_click_rel_layout);
        SelectStateActivity states = follow(providers);
        // a search typed before the states have loaded finds nothing yet
        states.findViewById(R.id.ic_tool_bar_search_view).performClick();
        // Typing and then clearing the search leaves the full list, so the states can be clicked.
        fill(states, R.id.input_search_tool_bar, "Maha");
        fill(states, R.id.input_search_tool_bar, "");
        // Maharashtra brings up its districts in the same list; Pune then opens the distributor
        // list.
        clickRow(states.findViewById(R.id.select_state_recycler_view), "Maharashtra", R.id.layout_select_state_district_name_text_view);
        clickRow(states.findViewById(R.id.select_state_recycler_view), "Nagpur", 0);
        clickRow(states.findViewById(R.id.select_state_recycler_view), "Pune", R.id.layout_select_state_district_name_text_view);
        SelectLPGDistributorActivity distributors = follow(states);
        clickRow(distributors.findViewById(R.id.select_lpg_distributor_recycler_view), "Deccan HP Gas", R.id.layout_select_distributor_click_layout);
        ElectricityRechargeActivity form = follow(distributors);
        // The distributor shows with its code, which the fetch screen receives as extra p4.
        assertEquals("Deccan HP Gas(HP1102)", text(form, R.id.electricity_select_lpg_distributor_text_view));

        form.findViewById(R.id.electricity_select_lpg_state_text_view).performClick();
        pick("LPG ID");
        fill(form, R.id.input_electricity_bill_no_edit_text, "HP7001234");
        form.findViewById(R.id.btn_electricity_proceed).performClick();
        FetchPayBillActivity fetch = follow(form);
        assertEquals("HP1102", fetch.getIntent().getStringExtra("p4"));
        until("the bill", () -> text(fetch, R.id.electricity_bill_detail_customer_name_tv).equals("Meena Kale"));
        fetch.findViewById(R.id.btn_fetch_pay_bill).performClick();
        proceedWithMPin("1234");
        until("the receipt", () -> started(fetch));
        assertEquals("HP Gas (HPCL)", text(follow(fetch), R.id.recharge_receipt_operator_tv));
        // The wallet pays 249 for the 6 Months Plan, then the 903 bill less 4.29 commission.
        assertEquals(5000 - 249 - (903 - 4.29), balance("9876543210"), 0.001);

        // After switching the id type to Mobile Number, the next fetch receives an empty extra p2.
        form.findViewById(R.id.electricity_select_lpg_state_text_view).performClick();
        pick("Mobile Number");
        fill(form, R.id.input_electricity_bill_no_edit_text, "9876512345");
        form.findViewById(R.id.btn_electricity_proceed).performClick();
        assertEquals("", nextStarted(form).getStringExtra("p2"));
    }

    @Test
    public void googlePlayRechargeGivesACouponCode() {
        MainActivity main = loginAs("9876543210", "ravi@123");
        openTile(main, "Google Play Recharge");
        ServicePlanActivity plans = follow(main);
        clickRow(plans.findViewById(R.id.service_plan_recycler_view), "Annually Plan", R.id.layout_service_plan_btn_activate);
        until("the providers", () -> started(plans));
        SelectProviderActivity providers = follow(plans);
        until("the voucher screen", () -> started(providers));
        GoogleRechargeActivity google = follow(providers);
        fill(google, R.id.input_google_mobile_no_edit_text, "9876512345");
        // Both 50 and 2000 lie outside 100-1500. The error is cleared before each click, so the
        // assertion reads the error that click sets and not one left from the previous round.
        for (String outOfRange : new String[]{"50", "2000"}) {
            fill(google, R.id.input_google_amount_edit_text, outOfRange);
            ((EditText) google.findViewById(R.id.input_google_amount_edit_text)).setError(null);
            google.findViewById(R.id.btn_google_recharge_proceed).performClick();
            assertEquals("Enter amount between 100-1500", ((EditText) google.findViewById(R.id.input_google_amount_edit_text)).getError().toString());
        }
        fill(google, R.id.input_google_amount_edit_text, "500");
        google.findViewById(R.id.btn_google_recharge_proceed).performClick();
        proceedWithMPin("1234");
        until("the receipt", () -> started(google));
        RechargeReceiptActivity receipt = follow(google);
        // The receipt labels the operator id as a coupon code, which starts with GPC.
        assertEquals("Coupon Code: ", text(receipt, R.id.recharge_receipt_operator_id_title_tv));
        assertTrue(text(receipt, R.id.recharge_receipt_operator_id_tv).startsWith("GPC"));

        // With the plan now active, the plan screen goes straight on to provider selection.
        ServicePlanActivity reopened = launch(ServicePlanActivity.class, new Intent().putExtra("service_name", "Gift Voucher"));
        until("the active plan opens the service", () -> started(reopened));
        assertEquals(SelectProviderActivity.class.getName(), nextStarted(reopened).getComponent().getClassName());
    }

    @Test
    public void planActivationNeedsTheBalance() {
        MainActivity main = loginAs("9876543210", "ravi@123");
        // A balance of 10 cannot pay for the plan, so activation is refused.
        server.store().userByMobile("9876543210").put("balance", 10.0);
        openTile(main, "Bill Payment");
        BillPaymentActivity bills = follow(main);
        clickRow(bills.findViewById(R.id.bill_payment_recycler_view), "Water", R.id.layout_home_content_click_rel_layout);
        ServicePlanActivity plans = follow(bills);
        clickRow(plans.findViewById(R.id.service_plan_recycler_view), "Monthly Plan", R.id.layout_service_plan_btn_activate);
        assertEquals("Insufficient balance", dialogMessage());
    }

    @Test
    public void aContactIsPickedOnceTheContactsPermissionIsGranted() {
        loginAs("9876543210", "ravi@123");
        // With the permission denied, tapping the picker starts nothing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        MobileRechargeActivity mobile = launch(MobileRechargeActivity.class, new Intent().putExtra("type", "Prepaid"));
        mobile.findViewById(R.id.mobile_recharge_pick_contact_image_view).performClick();
        assertEquals(null, nextStarted(mobile));

        // Once the permission is granted, a pick intent starts. Its result points at contact 7,
        // and the provider's number +91 70000-12345 fills the field as 7000012345. A screen is
        // then started with that number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        mobile.findViewById(R.id.mobile_recharge_pick_contact_image_view).performClick();
        Intent pick = nextStarted(mobile);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(mobile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(ContactsContract.Contacts.CONTENT_URI.buildUpon().appendPath("7").build()));
        assertEquals("7000012345", text(mobile, R.id.input_mobile_recharge_no));
        until("the Pay screen", () -> started(mobile));
        assertEquals("7000012345", nextStarted(mobile).getStringExtra("number"));
        // Idles for half a second so that any delayed second start would happen, then checks that
        // no further screen was started.
        long settled = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < settled) {
            idle();
        }
        assertNull(nextStarted(mobile));
    }

    /** The phone's contacts: one contact with the number +91 70000-12345. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Phone queries get one row with the number in column data1, whatever the selection,
            // so every contact has this number. Any other query gets one contact whose id is the
            // uri's last segment and whose phone flag is 1.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{"data1"});
                phones.addRow(new Object[]{"+91 70000-12345"});
                return phones;
            }
            MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            contact.addRow(new Object[]{uri.getLastPathSegment(), "1"});
            return contact;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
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
    public void pickersShowTheirErrorWhenTheServerAnswersAnHttpError() {
        loginAs("9876543210", "ravi@123");
        // With HTTP errors, each picker goes through the shared error check; the bank code list
        // instead shows a dialog whose message starts with Something went wrong.
        serverAnswersHttpErrors();
        eachShowsItsError(AllProviderActivity.class, SelectOperatorActivity.class, SelectProviderActivity.class,
                PlansActivity.class, ServicePlanActivity.class, SelectLPGDistributorActivity.class);
        launch(SelectMSEDCActivity.class, new Intent().putExtra("type", "Bank"));
        assertTrue(dialogMessage().startsWith("Something went wrong"));
    }
}
