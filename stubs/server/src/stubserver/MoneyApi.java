/*
 * The stub server's wallet endpoints (see StubServer): add-money orders through the payment
 * gateway, payment requests to the company's banks, payout beneficiaries and payouts.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static stubserver.Store.amount;
import static stubserver.Store.d;
import static stubserver.Store.fail;
import static stubserver.Store.money;
import static stubserver.Store.ok;
import static stubserver.Store.pick;
import static stubserver.Store.row;
import static stubserver.Store.s;
import static stubserver.Store.text;

class MoneyApi {

    static void register(Map<String, Function<StubServer.Req, Object>> routes, Store store) {
        // add money: the gateway (a stand-in in the app) never takes a payment, so no order is ever paid
        routes.put("initiate_transaction", r -> store.withUser(r, u -> {
            double amount = amount(r.get("amount"));
            if (amount <= 0) {
                return fail("Enter a valid amount");
            }
            Map<String, Object> order = row("user", s(u, "id"), "order_id", store.id("ORD"), "amount", money(amount), "status", "Pending",
                    "date", Store.now(), "token", store.digits(16), "mid", s(store.seed("settings"), "merchant_id"));
            store.orders.add(order);
            return ok("Order created", row("token", s(order, "token"), "order_id", s(order, "order_id"), "mid", s(order, "mid"),
                    "amount", s(order, "amount"), "callbackurl", "http://" + r.host + "/paytmResponse"));
        }));
        routes.put("paytmResponse", r -> {
            for (Map<String, Object> order : store.orders) {
                if (s(order, "order_id").equals(r.get("order_id"))) {
                    order.put("status", "Failed");
                    return fail("Payment for order " + s(order, "order_id") + " was not received; the wallet is not credited");
                }
            }
            return fail("Order not found");
        });
        routes.put("recent_txn_paytm", r -> store.withUser(r, u -> {
            List<Map<String, Object>> recent = new ArrayList<>();
            for (int i = store.orders.size() - 1; i >= 0; i--) {
                if (s(store.orders.get(i), "user").equals(s(u, "id"))) {
                    recent.add(pick(store.orders.get(i), "order_id", "amount", "status", "date"));
                }
            }
            return Store.rows(recent, "No transaction yet");
        }));

        // payment requests to the company's bank accounts
        routes.put("get_bank_info", r -> store.withUser(r, u -> {
            List<Map<String, Object>> banks = new ArrayList<>();
            for (Map<String, Object> b : store.list("deposit_banks")) {
                Map<String, Object> bank = pick(b, "bank_id", "bank_name", "account_holder_name", "account_no", "ifsc_code", "branch_name");
                bank.put("image_url", store.fileUrl(r, "logo.png"));
                banks.add(bank);
            }
            return ok("Banks", banks);
        }));
        routes.put("payment_request", r -> store.withUser(r, u -> {
            Map<String, Object> bank = null;
            for (Map<String, Object> b : store.list("deposit_banks")) {
                if (s(b, "bank_id").equals(r.get("bank_id"))) {
                    bank = b;
                }
            }
            double amount = amount(r.get("amount"));
            if (bank == null) {
                return fail("Select the bank you paid into");
            }
            if (amount <= 0) {
                return fail("Enter a valid amount");
            }
            if (r.get("reference_no").isEmpty()) {
                return fail("Enter the reference number");
            }
            for (Map<String, Object> q : store.paymentRequests) {
                if (s(q, "ref_no").equalsIgnoreCase(r.get("reference_no"))) {
                    return fail("A request with this reference number already exists");
                }
            }
            String when = Store.now();
            store.paymentRequests.add(row("user", s(u, "id"), "order_id", store.id("PR"), "request_amount", money(amount), "accept_amount", money(0),
                    "payment_mode", r.get("payment_mode"), "ref_no", r.get("reference_no"),
                    "bank_details", s(bank, "bank_name") + " - " + s(bank, "account_no"), "request_status", "Pending",
                    "remark", "Paid on " + r.get("payment_date") + ", awaiting approval", "attachment", store.keep(r, "payment_slip"),
                    "date_time", when, "approve_reject_time", when));
            return ok("Payment request of " + money(amount) + " submitted");
        }));
        routes.put("payment_request_report", r -> store.withUser(r, u -> {
            List<Map<String, Object>> requests = new ArrayList<>();
            for (Map<String, Object> q : store.paymentRequests) {
                if (s(q, "user").equals(s(u, "id")) && Store.between(s(q, "date_time"), r.get("from_date"), r.get("to_date"))) {
                    requests.add(q);
                }
            }
            return Store.rows(requests, "No payment request found");
        }));

        // payout beneficiaries
        routes.put("getSenderNameApp", r -> store.withUser(r, u -> {
            for (Map<String, Object> b : store.beneficiaries) {
                if (s(b, "user").equals(s(u, "id")) && s(b, "sender_mobile").equals(r.get("sender_mobile"))) {
                    return text(row("status_code", 1, "message", "Sender found", "sender_name", s(b, "sender_name")));
                }
            }
            return text(fail("New sender: enter the sender's name"));
        }));
        routes.put("add_payout_account_app", r -> store.withUser(r, u -> {
            Map<String, Object> bank = null;
            for (Map<String, Object> b : store.list("banks")) {
                if (s(b, "bankId").equals(r.get("bank_id"))) {
                    bank = b;
                }
            }
            if (bank == null) {
                return fail("Select the bank");
            }
            if (!r.get("account_number").matches("\\d{9,18}")) {
                return fail("Enter a valid account number");
            }
            if (!r.get("ifsc_code").matches("[A-Za-z]{4}0[A-Za-z0-9]{6}")) {
                return fail("Enter a valid IFSC code");
            }
            return addBeneficiary(store, r, u, "bank", r.get("account_number"), s(bank, "bankName"), r.get("ifsc_code").toUpperCase(), r.get("bank_id"));
        }));
        routes.put("add_payout_upi_app", r -> store.withUser(r, u -> {
            if (!r.get("upi_id").matches("[\\w.-]+@[\\w.-]+")) {
                return fail("Enter a valid UPI id, for example name@upi");
            }
            return addBeneficiary(store, r, u, "upi", r.get("upi_id"), "", "", "");
        }));
        routes.put("fetchAccountInfo", r -> store.withUser(r, u -> {
            List<Map<String, Object>> accounts = new ArrayList<>();
            for (Map<String, Object> b : store.beneficiaries) {
                if (s(b, "user").equals(s(u, "id")) && s(b, "sender_mobile").equals(r.get("sender_mobile"))) {
                    accounts.add(pick(b, "sender_mobile", "sender_name", "beneficiary_name", "account_number", "bank_name", "ifsc_code",
                            "bank_id", "id", "status", "account_type"));
                }
            }
            return text(Store.rows(accounts, "No beneficiary for this sender"));
        }));
        routes.put("delete_payout_account", r -> store.withUser(r, u -> {
            for (Iterator<Map<String, Object>> it = store.beneficiaries.iterator(); it.hasNext(); ) {
                Map<String, Object> b = it.next();
                if (s(b, "user").equals(s(u, "id")) && s(b, "id").equals(r.get("id"))) {
                    it.remove();
                    return ok("Beneficiary " + s(b, "beneficiary_name") + " deleted");
                }
            }
            return fail("Beneficiary not found");
        }));
        routes.put("verify_account_app", r -> store.withUser(r, u -> {
            Map<String, Object> b = beneficiary(store, u, r.get("number"), r.get("p4"));
            double charge = store.setting("account_verification_charge");
            String failure = b == null ? "Beneficiary not found" : !s(u, "mpin").equals(r.get("mpin")) ? "Invalid M-PIN"
                    : d(u, "balance") < charge ? "Insufficient balance" : null;
            if (failure != null) {
                return row("status_code", "0", "status", "failed", "message", failure);
            }
            String txnid = store.id("AV");
            store.post(u, 0, charge, "Account verification " + s(b, "account_number"), txnid, 0, 0);
            b.put("status", "Verified");
            return row("status_code", "1", "status", "success", "message", "Account verified", "beneficiary_name", s(b, "beneficiary_name"),
                    "txnid", txnid, "mobileno", s(b, "sender_mobile"), "amount", money(charge), "operator_name", "Account Verification",
                    "request_datetime", Store.now(), "remainamount", money(d(u, "balance")));
        }));

        // payouts
        routes.put("proccessPayoutReq", r -> store.withUser(r, u -> {
            Map<String, Object> b = beneficiary(store, u, r.get("number"), r.get("p4"));
            double amount = amount(r.get("amount"));
            double charge = store.setting("payout_charge");
            String failure = b == null ? "Beneficiary not found" : !s(u, "mpin").equals(r.get("mpin")) ? "Invalid M-PIN"
                    : amount <= 0 ? "Enter a valid amount" : d(u, "balance") < amount + charge ? "Insufficient balance" : null;
            String when = Store.now();
            if (failure != null) {
                return row("operator_name", "Payout", "message", failure, "txnid", "", "refid", "", "amount", r.get("amount"), "status", "Failed",
                        "utrNo", "", "remainamount", money(d(u, "balance")), "request_datetime", when);
            }
            String txnid = store.id("PO");
            double opening = d(u, "balance");
            store.post(u, 0, amount + charge, "Payout to " + s(b, "beneficiary_name") + " " + s(b, "account_number"), txnid, 0, 0);
            Map<String, Object> payout = row("user", s(u, "id"), "txnid", txnid, "refid", store.id("RF"), "bank_rrn", store.digits(12),
                    "mode", r.get("p1"), "amount", money(amount), "user_charge", money(charge), "status", "Success",
                    "sender_name", s(b, "sender_name"), "sender_mobile", s(b, "sender_mobile"), "beneficiary_name", s(b, "beneficiary_name"),
                    "account_number", s(b, "account_number"), "bank_name", s(b, "bank_name"), "ifsc_code", s(b, "ifsc_code"),
                    "request_datetime", when, "response_datetime", when, "opening_balance", money(opening),
                    "debit_amount", money(amount + charge), "closing_balance", money(d(u, "balance")));
            store.payouts.add(payout);
            return row("operator_name", "Payout " + r.get("p1"), "message", "Transfer of " + money(amount) + " to " + s(b, "beneficiary_name") + " succeeded",
                    "txnid", txnid, "refid", s(payout, "refid"), "amount", money(amount), "status", "Success", "utrNo", s(payout, "bank_rrn"),
                    "remainamount", money(d(u, "balance")), "request_datetime", when);
        }));
        routes.put("payout_receipt", r -> store.withUser(r, u -> {
            for (Map<String, Object> p : store.payouts) {
                if (s(p, "user").equals(s(u, "id")) && s(p, "txnid").equals(r.get("txnid"))) {
                    return text(ok("Receipt", row("status", s(p, "status"), "txnid", s(p, "txnid"), "timestamp", s(p, "request_datetime"),
                            "sender_name", s(p, "sender_name"), "sender_number", s(p, "sender_mobile"), "beneficiary_name", s(p, "beneficiary_name"),
                            "account_upi", s(p, "account_number"), "bank_name", s(p, "bank_name").isEmpty() ? "Not Available" : s(p, "bank_name"),
                            "ifsc_code", s(p, "ifsc_code"), "transfer_amount", s(p, "amount"), "debit_amount", s(p, "debit_amount"),
                            "bank_rrn", s(p, "bank_rrn"))));
                }
            }
            return text(fail("No payout with this transaction id"));
        }));
        routes.put("payout_report", r -> store.withUser(r, u -> {
            List<Map<String, Object>> report = new ArrayList<>();
            for (Map<String, Object> p : store.payouts) {
                Map<String, Object> owner = store.user(s(p, "user"));
                boolean mine = s(p, "user").equals(s(u, "id")) || s(owner, "parent").equals(s(u, "id"));
                if (mine && Store.between(s(p, "request_datetime"), r.get("from_date"), r.get("to_date"))
                        && (r.get("status").isEmpty() || s(p, "status").equalsIgnoreCase(r.get("status")))
                        && (r.get("number").isEmpty() || s(p, "account_number").contains(r.get("number")) || s(p, "sender_mobile").contains(r.get("number")))) {
                    Map<String, Object> line = pick(p, "txnid", "sender_name", "sender_mobile", "beneficiary_name", "account_number", "bank_name",
                            "ifsc_code", "amount", "status", "bank_rrn", "user_charge", "request_datetime", "response_datetime", "opening_balance",
                            "debit_amount", "closing_balance");
                    line.putAll(pick(owner, "id", "full_name", "company_name", "mobile_no"));
                    line.putAll(row("tds_amount", money(0), "gst_amount", money(0), "my_commission", money(0), "distributor_commission", money(0),
                            "dispute", "No", "dispute_status", ""));
                    report.add(line);
                }
            }
            return text(Store.rows(report, "No payout found"));
        }));
    }

    private static Map<String, Object> beneficiary(Store store, Map<String, Object> u, String senderMobile, String account) {
        for (Map<String, Object> b : store.beneficiaries) {
            if (s(b, "user").equals(s(u, "id")) && s(b, "sender_mobile").equals(senderMobile) && s(b, "account_number").equals(account)) {
                return b;
            }
        }
        return null;
    }

    private static Object addBeneficiary(Store store, StubServer.Req r, Map<String, Object> u, String type, String account, String bank, String ifsc, String bankId) {
        if (!r.get("sender_mobile").matches("\\d{10}")) {
            return fail("Enter the sender's 10 digit mobile number");
        }
        if (r.get("sender_name").isEmpty() || r.get("beneficiary_name").isEmpty()) {
            return fail("Enter the sender's and the beneficiary's names");
        }
        if (beneficiary(store, u, r.get("sender_mobile"), account) != null) {
            return fail("This beneficiary is already added");
        }
        store.beneficiaries.add(row("id", store.id("B"), "user", s(u, "id"), "sender_mobile", r.get("sender_mobile"), "sender_name", r.get("sender_name"),
                "beneficiary_name", r.get("beneficiary_name"), "account_number", account, "bank_name", bank, "ifsc_code", ifsc, "bank_id", bankId,
                "status", "Not Verified", "account_type", type));
        return ok("Beneficiary " + r.get("beneficiary_name") + " added");
    }
}
