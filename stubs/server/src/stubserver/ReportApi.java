/*
 * The stub server's report and help-desk endpoints (see StubServer): each lists what the store
 * recorded for the user, filtered by the fields it is sent.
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

class ReportApi {

    static void register(Map<String, Function<StubServer.Req, Object>> routes, Store store) {
        routes.put("recharge_report", r -> store.withUser(r, u -> {
            List<Map<String, Object>> report = new ArrayList<>();
            for (Map<String, Object> t : recharges(store, u, r.get("id"))) {
                if (Store.between(s(t, "request_datetime"), r.get("from_date"), r.get("to_date"))
                        && (r.get("status").isEmpty() || s(t, "status").equalsIgnoreCase(r.get("status")))
                        && (r.get("provider_id").isEmpty() || s(t, "provider_id").equals(r.get("provider_id")))
                        && (r.get("number").isEmpty() || s(t, "recharge_no").contains(r.get("number")))) {
                    report.add(t);
                }
            }
            return Store.rows(report, "No transaction found");
        }));
        routes.put("mark_dispute", r -> store.withUser(r, u -> {
            for (Map<String, Object> t : store.recharges) {
                if (s(t, "user").equals(s(u, "id")) && s(t, "txnid").equals(r.get("txnid"))) {
                    if (!s(t, "status").equals("Success") || s(t, "dispute").equals("Yes")) {
                        return fail("Only a successful transaction without a dispute can be disputed");
                    }
                    t.put("dispute", "Yes");
                    t.put("dispute_status", "Under Review");
                    t.put("dispute_datetime", Store.now());
                    return ok("Dispute raised for " + s(t, "txnid"));
                }
            }
            return fail("Transaction not found");
        }));
        routes.put("dispute_report", r -> store.withUser(r, u -> {
            List<Map<String, Object>> report = new ArrayList<>();
            for (Map<String, Object> t : store.recharges) {
                if (s(t, "user").equals(s(u, "id")) && s(t, "dispute").equals("Yes") && s(t, "dispute_status").equalsIgnoreCase(r.get("status"))
                        && Store.between(s(t, "dispute_datetime"), r.get("from_date"), r.get("to_date"))) {
                    report.add(row("txnid", s(t, "txnid"), "recharge_datetime", s(t, "request_datetime"), "provider_name", s(t, "provider_name"),
                            "customer_no", s(t, "recharge_no"), "amount", s(t, "amount"), "operator_id", s(t, "operator_id"),
                            "dispute_datetime", s(t, "dispute_datetime"), "update_datetime", s(t, "dispute_datetime"), "status", s(t, "dispute_status")));
                }
            }
            return Store.rows(report, "No " + r.get("status") + " dispute found");
        }));
        routes.put("paymentCreditDebit", r -> store.withUser(r, u -> {
            List<Map<String, Object>> report = new ArrayList<>();
            for (Map<String, Object> p : store.payments) {
                if (s(p, "user").equals(s(u, "id")) && Store.between(s(p, "date"), r.get("from_date"), r.get("to_date"))) {
                    report.add(pick(p, "date", "amount", "payment_mode", "reference_no", "pre_balance", "post_balance", "credit_debit_by", "remark"));
                }
            }
            return ok("Payment report", report);
        }));
        routes.put("day_book", r -> store.withUser(r, u -> {
            Map<String, double[]> books = new LinkedHashMap<>();
            for (Map<String, Object> t : recharges(store, u, "")) {
                if (Store.between(s(t, "request_datetime"), r.get("from_date"), r.get("to_date"))) {
                    double[] b = books.computeIfAbsent(s(t, "category"), k -> new double[8]);
                    int i = s(t, "status").equals("Success") ? 2 : s(t, "status").equals("Failed") ? 4 : 6;
                    b[0]++;
                    b[1] += d(t, "amount");
                    b[i]++;
                    b[i + 1] += d(t, "amount");
                }
            }
            List<Map<String, Object>> report = new ArrayList<>();
            for (Map.Entry<String, double[]> e : books.entrySet()) {
                double[] b = e.getValue();
                report.add(row("service_name", e.getKey(), "total_hits", (int) b[0], "total_amount", money(b[1]), "success_hits", (int) b[2],
                        "success_amount", money(b[3]), "failed_hits", (int) b[4], "failed_amount", money(b[5]), "pending_hits", (int) b[6],
                        "pending_amount", money(b[7])));
            }
            return Store.rows(report, "No transaction in these dates");
        }));
        routes.put("user_credit_ledger", r -> store.withUser(r, u -> Store.rows(ledger(store, s(u, "id"), Store.month(r.get("month"))), "No entry in this month")));
        routes.put("login_history", r -> store.withUser(r, u -> {
            List<Map<String, Object>> report = new ArrayList<>();
            for (Map<String, Object> h : store.loginHistory) {
                if (s(h, "user").equals(s(u, "id")) && Store.between(s(h, "date_time"), r.get("from_date"), r.get("to_date"))) {
                    report.add(pick(h, "login_mode", "browser", "device_name", "imei_no", "ip_address", "date_time"));
                }
            }
            return Store.rows(report, "No login in these dates");
        }));
        routes.put("passbook", r -> store.withUser(r, u -> {
            List<Map<String, Object>> report = new ArrayList<>();
            for (Map<String, Object> line : store.passbook) {
                if (s(line, "user").equals(s(u, "id")) && Store.between(s(line, "date_time"), r.get("from_date"), r.get("to_date"))) {
                    report.add(line);
                }
            }
            return Store.rows(report, "No transaction in these dates");
        }));
        routes.put("target_report", r -> store.withUser(r, u -> {
            double target = d(u, "target_amount");
            if (target <= 0) {
                return fail("No target is set for you");
            }
            double achieved = 0;
            YearMonth month = Store.month(r.get("month"));
            for (Map<String, Object> t : recharges(store, u, "")) {
                if (s(t, "status").equals("Success") && Store.inMonth(s(t, "request_datetime"), month)) {
                    achieved += d(t, "amount");
                }
            }
            double remain = Math.max(0, target - achieved);
            return ok("Target", row("target_amount", money(target), "achievement", money(achieved), "remain_target", money(remain),
                    "achievement_percent", money(Math.min(100, achieved * 100 / target)), "remain_target_percent", money(remain * 100 / target)));
        }));
        routes.put("commercial_rates", r -> store.withUser(r, u -> ok("Commercial rates", rates(store, r, s(u, "user_type")))));
        routes.put("operator_cc", r -> store.withUser(r, u -> {
            List<Map<String, Object>> numbers = new ArrayList<>();
            for (Map<String, Object> p : store.list("providers")) {
                numbers.add(row("provider_name", s(p, "provider_name"), "logo", store.fileUrl(r, "logo.png"), "particular", "Customer Care",
                        "number", s(p, "care")));
            }
            return ok("Customer care", numbers);
        }));
        routes.put("contact_matrix", r -> store.withUser(r, u -> ok("Contacts", store.list("contact_matrix"))));
        routes.put("changes_request", r -> store.withUser(r, u -> {
            String field = r.get("change_type");
            if (!field.equals("email_id") && !field.equals("mobile_no")) {
                return fail("Select request type");
            }
            if (!s(u, field).equalsIgnoreCase(r.get("old_value"))) {
                return fail("The old value does not match your " + field.replace("_", " "));
            }
            boolean valid = field.equals("mobile_no") ? r.get("new_value").matches("\\d{10}") : r.get("new_value").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
            if (!valid || r.get("new_value").equalsIgnoreCase(r.get("old_value"))) {
                return fail("Enter a valid new " + field.replace("_", " "));
            }
            store.changeRequests.add(row("user", s(u, "id"), "changes_type", field.equals("mobile_no") ? "Mobile" : "Email",
                    "old_value", r.get("old_value"), "new_value", r.get("new_value"), "req_date_time", Store.now(), "change_date_time", "",
                    "status", "Pending", "remark", "Under review"));
            return ok("Change request submitted");
        }));
        routes.put("changes_report", r -> store.withUser(r, u -> Store.rows(mine(store.changeRequests, u), "No change request yet")));
        routes.put("raise_complaint", r -> store.withUser(r, u -> {
            if (r.get("subject").isEmpty() || r.get("complaint").isEmpty()) {
                return fail("Enter subject and complaint");
            }
            String id = store.id("CMP");
            store.complaints.add(row("user", s(u, "id"), "complaint_id", id, "subject", r.get("subject"), "complaint", r.get("complaint"),
                    "complaint_date", Store.now(), "complaint_resolve_date", "", "complaint_status", "Open", "remark", "We will get back to you",
                    "attachment", store.keep(r, "attachment")));
            return ok("Complaint " + id + " raised");
        }));
        routes.put("complaints_report", r -> store.withUser(r, u -> Store.rows(mine(store.complaints, u), "No complaint yet")));
    }

    /** The user's recharges, or for a distributor its retailers' (all, or the one with this id). */
    static List<Map<String, Object>> recharges(Store store, Map<String, Object> u, String childId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : store.recharges) {
            Map<String, Object> owner = store.user(s(t, "user"));
            boolean child = store.isParent(u) && s(owner, "parent").equals(s(u, "id")) && (childId.isEmpty() || s(owner, "id").equals(childId));
            if (child || (childId.isEmpty() && s(t, "user").equals(s(u, "id")))) {
                out.add(t);
            }
        }
        return out;
    }

    static List<Map<String, Object>> ledger(Store store, String userId, YearMonth month) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : store.creditLedger) {
            if (s(e, "user").equals(userId) && (month == null || Store.inMonth(s(e, "datetime"), month))) {
                out.add(pick(e, "opening_balance", "datetime", "particular", "credit_debit", "amount", "closing_balance"));
            }
        }
        return out;
    }

    /** Each operator's rate for this user type. */
    static List<Map<String, Object>> rates(Store store, StubServer.Req r, String userType) {
        List<Map<String, Object>> rates = new ArrayList<>();
        for (Map<String, Object> p : store.list("providers")) {
            rates.add(row("provider_name", s(p, "provider_name"), "provider_logo", store.fileUrl(r, "logo.png"), "service_type", s(p, "category"),
                    "service_code", s(p, "service_code"), "min_amount", s(p, "min_amount"), "max_amount", s(p, "max_amount"),
                    "commercial_rate", money(RechargeApi.rate(p, userType)) + "%", "gst", "No", "tds", "Yes",
                    "service_status", s(p, "status").equals("Failed") ? "Down" : "Active"));
        }
        return rates;
    }

    private static List<Map<String, Object>> mine(List<Map<String, Object>> records, Map<String, Object> u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : records) {
            if (s(m, "user").equals(s(u, "id"))) {
                out.add(m);
            }
        }
        return out;
    }
}
