/*
 * The stub server's distributor endpoints (see StubServer): the retailers under a distributor,
 * balance transfers on credit, collections against the credit due, and their reports.
 */
package stubserver;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

import static stubserver.Store.amount;
import static stubserver.Store.d;
import static stubserver.Store.fail;
import static stubserver.Store.money;
import static stubserver.Store.ok;
import static stubserver.Store.pick;
import static stubserver.Store.row;
import static stubserver.Store.s;

class DistributorApi {

    static void register(Map<String, Function<StubServer.Req, Object>> routes, Store store) {
        routes.put("total_balance_child", r -> store.withUser(r, u -> {
            double total = 0;
            for (Map<String, Object> c : store.children(u)) {
                total += d(c, "balance");
            }
            return ok("Total balance", row("totalBalance", money(total)));
        }));
        routes.put("collection_and_due", r -> store.withUser(r, u -> {
            double collected = 0, due = 0;
            for (Map<String, Object> c : store.collections) {
                if (s(c, "parent").equals(s(u, "id")) && Store.day(s(c, "date_time")).equals(Store.day(Store.now()))) {
                    collected += d(c, "collection_amount");
                }
            }
            for (Map<String, Object> c : store.children(u)) {
                due += d(c, "credit_due");
            }
            return ok("Collection and due", row("collection_amount", money(collected), "total_due", money(due)));
        }));
        routes.put("user_list", r -> store.withUser(r, u -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : store.children(u)) {
                Map<String, Object> retailer = pick(c, "id", "dealer_code", "full_name", "company_name", "company_type", "mobile_no", "email_id",
                        "gender", "address", "aadhar_no", "pan_no", "gst_no", "account_status", "account_creation_date");
                retailer.put("profile_picture", s(c, "profile_img"));
                retailer.put("user_balance", money(d(c, "balance")));
                retailer.put("credit_due", money(d(c, "credit_due")));
                list.add(retailer);
            }
            return Store.rows(list, "No retailer yet");
        }));
        routes.put("create_user", r -> store.withUser(r, u -> {
            if (!store.isParent(u)) {
                return fail("Only a distributor can add users");
            }
            String error = AccountApi.newUserError(store, r.get("full_name"), r.get("user_mobile_no"), r.get("email_id"), r.get("state_name"), r.get("district"));
            if (error != null) {
                return fail(error);
            }
            String type = s(u, "user_type").equalsIgnoreCase("Distributor") ? "Retailer" : "Distributor";
            Map<String, Object> child = AccountApi.newUser(store, r, type, r.get("user_mobile_no"), s(u, "id"));
            child.put("mobile_status", "Verified");
            child.put("email_status", "Verified");
            return ok(type + " " + s(child, "full_name") + " added. The login password has been sent to " + s(child, "mobile_no"));
        }));
        routes.put("balance_and_due", r -> withChild(store, r, (u, c) -> ok("Balance and due",
                row("current_balance", money(d(c, "balance")), "credit_due", money(d(c, "credit_due"))))));
        routes.put("current_credit_ledger", r -> withChild(store, r, (u, c) -> Store.rows(ReportApi.ledger(store, s(c, "id"), null), "No credit entry yet")));
        routes.put("child_credit_ledger", r -> withChild(store, r, (u, c) ->
                Store.rows(ReportApi.ledger(store, s(c, "id"), Store.month(r.get("month"))), "No entry in this month")));
        routes.put("reset_password", r -> withChild(store, r, (u, c) -> {
            if (!s(u, "mpin").equals(r.get("mpin"))) {
                return fail("Invalid M-PIN");
            }
            c.put("password", store.digits(8));
            return ok("A new password has been sent to " + s(c, "mobile_no"));
        }));
        routes.put("reset_mpin", r -> withChild(store, r, (u, c) -> {
            if (!s(u, "mpin").equals(r.get("mpin"))) {
                return fail("Invalid M-PIN");
            }
            c.put("mpin", store.digits(4));
            return ok("A new M-PIN has been sent to " + s(c, "mobile_no"));
        }));
        routes.put("balance_transfer", r -> withChild(store, r, (u, c) -> transfer(store, r, u, c)));
        routes.put("payment_collection", r -> withChild(store, r, (u, c) -> {
            double amount = amount(r.get("amount"));
            double due = d(c, "credit_due");
            if (amount <= 0) {
                return fail("Enter a valid amount");
            }
            if (amount > due) {
                return fail("The amount is more than the credit due of " + money(due));
            }
            if (!r.get("payment_mode").equalsIgnoreCase("Cash") && r.get("reference_no").isEmpty()) {
                return fail("Enter the reference number");
            }
            c.put("credit_due", due - amount);
            String when = Store.now();
            store.collections.add(row("parent", s(u, "id"), "child", s(c, "id"), "date_time", when, "old_due", money(due),
                    "collection_amount", money(amount), "new_due", money(due - amount), "payment_mode", r.get("payment_mode"),
                    "reference_no", r.get("reference_no"), "remark", "Collected by " + s(u, "full_name")));
            store.creditLedger.add(row("user", s(c, "id"), "opening_balance", money(due), "datetime", when, "particular",
                    "Payment collected by " + s(u, "full_name") + " (" + r.get("payment_mode") + ")", "credit_debit", "Credit",
                    "amount", money(amount), "closing_balance", money(due - amount)));
            return ok("Collected " + money(amount) + "; the credit due is now " + money(due - amount));
        }));
        routes.put("user_profile_img_update", r -> withChild(store, r, (u, c) -> {
            String url = store.keep(r, "profile_img");
            if (url.isEmpty()) {
                return fail("Select a picture");
            }
            c.put("profile_img", url);
            return ok("Profile picture updated");
        }));
        routes.put("balance_transfer_report", r -> store.withUser(r, u -> {
            List<Map<String, Object>> report = new ArrayList<>();
            for (Map<String, Object> t : store.transfers) {
                if (s(t, "parent").equals(s(u, "id")) && (r.get("id").isEmpty() || s(t, "child").equals(r.get("id")))
                        && Store.between(s(t, "date_time"), r.get("from_date"), r.get("to_date"))) {
                    Map<String, Object> line = new LinkedHashMap<>(t);
                    line.putAll(pick(store.user(s(t, "child")), "id", "full_name", "company_name", "mobile_no", "user_type"));
                    report.add(line);
                }
            }
            return Store.rows(report, "No balance transfer in these dates");
        }));
        routes.put("payment_collection_report", r -> store.withUser(r, u -> {
            List<Map<String, Object>> report = new ArrayList<>();
            for (Map<String, Object> c : store.collections) {
                if (s(c, "parent").equals(s(u, "id")) && (r.get("id").isEmpty() || s(c, "child").equals(r.get("id")))
                        && Store.between(s(c, "date_time"), r.get("from_date"), r.get("to_date"))) {
                    Map<String, Object> line = pick(c, "date_time", "old_due", "collection_amount", "new_due", "payment_mode", "reference_no", "remark");
                    line.putAll(pick(store.user(s(c, "child")), "id", "full_name", "company_name", "mobile_no", "user_type"));
                    report.add(line);
                }
            }
            return Store.rows(report, "No collection in these dates");
        }));
        routes.put("user_commercial_rates", r -> store.withUser(r, u -> ok("Commercial rates", ReportApi.rates(store, r, r.get("user_type")))));
        routes.put("top_users", r -> store.withUser(r, u -> {
            YearMonth month = Store.month(r.get("month"));
            List<Map<String, Object>> ranked = new ArrayList<>();
            for (Map<String, Object> c : store.children(u)) {
                double sales = 0;
                for (Map<String, Object> t : store.recharges) {
                    if (s(t, "user").equals(s(c, "id")) && s(t, "status").equals("Success") && Store.inMonth(s(t, "request_datetime"), month)) {
                        sales += d(t, "amount");
                    }
                }
                if (sales > 0) {
                    ranked.add(row("id", s(c, "id"), "full_name", s(c, "full_name"), "company_name", s(c, "company_name"), "total_sales", money(sales)));
                }
            }
            ranked.sort((a, b) -> Double.compare(d(b, "total_sales"), d(a, "total_sales")));
            return Store.rows(ranked, "No sales in this month");
        }));
        routes.put("profit_loss_statement", r -> store.withUser(r, u -> {
            YearMonth month = Store.month(r.get("month"));
            Map<String, double[]> days = new TreeMap<>();
            for (Map<String, Object> t : store.recharges) {
                Map<String, Object> owner = store.user(s(t, "user"));
                boolean own = s(t, "user").equals(s(u, "id"));
                if ((own || s(owner, "parent").equals(s(u, "id"))) && s(t, "status").equals("Success") && Store.inMonth(s(t, "request_datetime"), month)) {
                    String day = Store.day(s(t, "request_datetime")).toString();
                    days.computeIfAbsent(day, k -> new double[2])[0] += d(t, own ? "profit_loss" : "distributor_commission");
                }
            }
            for (Map<String, Object> p : store.payouts) {
                if (s(p, "user").equals(s(u, "id")) && Store.inMonth(s(p, "request_datetime"), month)) {
                    days.computeIfAbsent(Store.day(s(p, "request_datetime")).toString(), k -> new double[2])[1] += d(p, "user_charge");
                }
            }
            List<Map<String, Object>> statement = new ArrayList<>();
            for (Map.Entry<String, double[]> e : days.entrySet()) {
                double[] v = e.getValue();
                statement.add(row("date", java.time.LocalDate.parse(e.getKey()).format(Store.DATE), "commission", money(v[0]),
                        "surcharge", money(v[1]), "net_profit", money(v[0] - v[1])));
            }
            return Store.rows(statement, "No earning in this month");
        }));
    }

    interface ChildAction {
        Object apply(Map<String, Object> parent, Map<String, Object> child);
    }

    /** Runs the action for the logged-in distributor and its retailer in the id field. */
    private static Object withChild(Store store, StubServer.Req r, ChildAction action) {
        return store.withUser(r, u -> {
            Map<String, Object> c = store.child(u, r.get("id"));
            return c == null ? fail("This user is not under you") : action.apply(u, c);
        });
    }

    private static Object transfer(Store store, StubServer.Req r, Map<String, Object> u, Map<String, Object> c) {
        double amount = amount(r.get("amount"));
        double paid = amount(r.get("paid_amount"));
        boolean credit = r.get("transfer_type").equalsIgnoreCase("credit");
        if (!s(u, "mpin").equals(r.get("mpin"))) {
            return fail("Invalid M-PIN");
        }
        if (amount <= 0 || paid < 0 || paid > amount) {
            return fail("The paid amount must be between 0 and the amount");
        }
        Map<String, Object> from = credit ? u : c;
        Map<String, Object> to = credit ? c : u;
        if (d(from, "balance") < amount) {
            return fail("Insufficient balance with " + s(from, "full_name"));
        }
        double parentPre = d(u, "balance"), childPre = d(c, "balance");
        String txnid = store.id("BT");
        store.post(from, 0, amount, "Balance transfer to " + s(to, "full_name"), txnid, 0, 0);
        store.post(to, amount, 0, "Balance transfer from " + s(from, "full_name"), txnid, 0, 0);
        String when = Store.now();
        double due = d(c, "credit_due");
        double newDue = credit ? due + amount - paid : Math.max(0, due - (amount - paid));
        if (newDue != due) {
            c.put("credit_due", newDue);
            store.creditLedger.add(row("user", s(c, "id"), "opening_balance", money(due), "datetime", when,
                    "particular", (credit ? "Balance given on credit by " : "Balance taken back by ") + s(u, "full_name"),
                    "credit_debit", credit ? "Debit" : "Credit", "amount", money(Math.abs(newDue - due)), "closing_balance", money(newDue)));
        }
        store.transfers.add(row("parent", s(u, "id"), "child", s(c, "id"), "date_time", when, "amount", money(amount),
                "transfer_type_child", credit ? "Credit" : "Debit", "child_pre_balance", money(childPre), "child_post_balance", money(d(c, "balance")),
                "transfer_type_parent", credit ? "Debit" : "Credit", "parent_pre_balance", parentPre, "parent_post_balance", d(u, "balance"),
                "payment_mode", r.get("payment_mode"), "reference_no", r.get("reference_no"), "remark", r.get("remark")));
        store.payments.add(row("user", s(c, "id"), "date", when, "amount", money(amount), "payment_mode", r.get("payment_mode"),
                "reference_no", r.get("reference_no"), "pre_balance", money(childPre), "post_balance", money(d(c, "balance")),
                "credit_debit", credit ? "Credit" : "Debit", "credit_debit_by", (credit ? "Credit by " : "Debit by ") + s(u, "full_name"),
                "remark", r.get("remark")));
        return ok("Transferred " + money(amount) + (credit ? " to " : " from ") + s(c, "full_name"));
    }
}
