/*
 * The stub server's recharge and bill-payment endpoints (see StubServer): operators, plans, bills,
 * the paid services' plans, and recharge_payments, which checks the M-PIN and the balance,
 * debits the wallet and records the transaction.
 */
package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import static stubserver.Store.amount;
import static stubserver.Store.d;
import static stubserver.Store.fail;
import static stubserver.Store.money;
import static stubserver.Store.ok;
import static stubserver.Store.row;
import static stubserver.Store.s;
import static stubserver.Store.text;

class RechargeApi {
    private static final DateTimeFormatter RECENT_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    static void register(Map<String, Function<StubServer.Req, Object>> routes, Store store) {
        routes.put("provider_list", r -> store.withUser(r, u -> {
            List<Map<String, Object>> providers = new ArrayList<>();
            for (Map<String, Object> p : store.list("providers")) {
                if (s(p, "category").equalsIgnoreCase(r.get("category"))
                        && (r.get("state").isEmpty() || s(p, "state").isEmpty() || s(p, "state").equalsIgnoreCase(r.get("state")))) {
                    providers.add(operator(store, r, p));
                }
            }
            return Store.rows(providers, "No operator found for " + r.get("category"));
        }));
        routes.put("provider_list_report", r -> store.withUser(r, u -> {
            List<Map<String, Object>> providers = new ArrayList<>();
            for (Map<String, Object> p : store.list("providers")) {
                providers.add(operator(store, r, p));
            }
            return ok("Providers", providers);
        }));
        routes.put("fetchOperator", r -> store.withUser(r, u -> {
            for (Map<String, Object> p : store.list("providers")) {
                @SuppressWarnings("unchecked")
                List<String> series = (List<String>) p.get("series");
                for (String prefix : series == null ? new ArrayList<String>() : series) {
                    if (r.get("number").startsWith(prefix)) {
                        return ok("Operator found", row("operator", s(p, "provider_name"), "circle", s(p, "circle")));
                    }
                }
            }
            return fail("Operator not found for this number");
        }));
        routes.put("last_ten_txn", r -> store.withUser(r, u -> {
            List<Map<String, Object>> last = new ArrayList<>();
            for (int i = store.recharges.size() - 1; i >= 0 && last.size() < 10; i--) {
                Map<String, Object> t = store.recharges.get(i);
                if (s(t, "user").equals(s(u, "id")) && s(t, "category").equalsIgnoreCase(r.get("category"))) {
                    // the recent payments' reader takes the time as yyyy-MM-dd HH:mm:ss
                    Map<String, Object> recent = new LinkedHashMap<>(t);
                    recent.put("request_datetime", LocalDateTime.parse(s(t, "request_datetime"), Store.DATE_TIME).format(RECENT_TIME));
                    last.add(recent);
                }
            }
            return Store.rows(last, "No recent payment");
        }));
        routes.put("specialOffer", r -> store.withUser(r, u -> {
            List<Map<String, Object>> plans = store.<Map<String, List<Map<String, Object>>>>seed("plans").get(r.get("provider_name"));
            return plans == null ? fail("No plans for " + r.get("provider_name")) : ok("Plans", plans);
        }));
        routes.put("commission_details", r -> store.withUser(r, u -> {
            Map<String, Object> p = provider(store, r.get("provider_name"));
            double amount = amount(r.get("amount"));
            if (p == null) {
                return fail("Invalid operator");
            }
            if (amount <= 0) {
                return fail("Enter a valid amount");
            }
            double[] c = commission(store, p, s(u, "user_type"), amount);
            return ok("Commission", row("amount", money(amount), "commission", c[0], "debit_amount", Math.round((amount - c[2]) * 100) / 100.0, "profit", c[2],
                    "tds", c[1], "gst", 0.0, "logo", store.fileUrl(r, "logo.png")));
        }));
        routes.put("dthinfo", r -> store.withUser(r, u -> {
            for (Map<String, Object> c : store.list("dth_customers")) {
                if (s(c, "provider").equalsIgnoreCase(r.get("provider_name")) && s(c, "customer_id").equals(r.get("number"))) {
                    Map<String, Object> info = Store.pick(c, "customer_name", "next_recharge_date", "connection_status", "last_recharge_date",
                            "last_recharge_amount", "planname");
                    info.put("monthly_recharge", d(c, "monthly_recharge"));
                    info.put("balance", d(c, "balance"));
                    return ok("Customer info", info);
                }
            }
            return fail("No " + r.get("provider_name") + " customer with id " + r.get("number"));
        }));
        routes.put("recharge_payments", r -> store.withUser(r, u -> recharge(store, r, u)));
        routes.put("fetch_bill", r -> store.withUser(r, u -> {
            Map<String, Object> bill = bill(store, r);
            Map<String, Object> response;
            if (bill == null) {
                response = row("status_code", 55, "desc", "No bill found for this consumer number");
            } else if (s(bill, "paid").equals("true")) {
                response = row("status_code", 56, "desc", "No dues: the bill " + s(bill, "bill_number") + " is paid");
            } else {
                response = row("status_code", 54, "desc", "Bill fetched", "CustomerID", s(bill, "consumer"), "reqid", store.id("RQ"),
                        "response_time", Store.now(), "BillDetail", row("CustomerName", s(bill, "customer_name"), "Amount", s(bill, "amount"),
                                "DueDate", s(bill, "due_date"), "BillDate", s(bill, "bill_date"), "BillNumber", s(bill, "bill_number"),
                                "BillPeriod", s(bill, "bill_period")));
            }
            return ok("Fetch bill", row("response", response));
        }));

        // the lists that some operators' bills need
        routes.put("mh_msedc", r -> text(ok("Billing units", store.list("msedc"))));
        routes.put("jh_jbvnl", r -> text(ok("Divisions", store.list("jbvnl"))));
        routes.put("mp_eNagarpalika", r -> text(ok("Divisions", store.list("mp_enagarpalika"))));
        routes.put("mh_vvmc", r -> text(ok("Divisions", store.list("vvmc"))));
        routes.put("pudduchery_local_body", r -> {
            List<Map<String, Object>> bodies = new ArrayList<>();
            for (String body : store.<List<String>>seed("puducherry_local_bodies")) {
                bodies.add(row("local_body", body));
            }
            return text(ok("Local bodies", bodies));
        });
        routes.put("zee5_pack", r -> {
            List<Map<String, Object>> packs = new ArrayList<>();
            for (String pack : store.<List<String>>seed("zee5_packs")) {
                packs.add(row("pack_name", pack));
            }
            return text(ok("Packs", packs));
        });
        routes.put("hp_state_list", r -> {
            List<Map<String, Object>> states = new ArrayList<>();
            for (String state : store.<Map<String, Object>>seed("lpg").keySet()) {
                states.add(row("state", state));
            }
            return ok("States", states);
        });
        routes.put("hp_district_list", r -> {
            Map<String, Object> districts = store.<Map<String, Map<String, Object>>>seed("lpg").get(r.get("state"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (String district : districts == null ? new ArrayList<String>() : districts.keySet()) {
                out.add(row("district", district));
            }
            return Store.rows(out, "No district found");
        });
        routes.put("hp_distributor_list", r -> {
            for (Map<String, Map<String, List<Map<String, Object>>>> state : store.<Map<String, Map<String, Map<String, List<Map<String, Object>>>>>>seed("lpg").values()) {
                if (state.containsKey(r.get("district"))) {
                    return text(ok("Distributors", state.get(r.get("district"))));
                }
            }
            return text(fail("No distributor found"));
        });

        // the paid services' plans
        routes.put("check_service_plan", r -> store.withUser(r, u -> {
            Map<String, Object> active = activeService(store, u, r.get("service_name"));
            return ok("Service plan", active == null ? row("status_code", 0, "desc", "No active plan for " + r.get("service_name"))
                    : row("status_code", 1, "desc", "Active till " + s(active, "deactivation_date")));
        }));
        routes.put("show_service_plan", r -> store.withUser(r, u -> ok("Plans", store.list("service_plans"))));
        routes.put("activate_service_plan", r -> store.withUser(r, u -> {
            Map<String, Object> plan = null;
            for (Map<String, Object> p : store.list("service_plans")) {
                if (s(p, "time_period").equals(r.get("time_period"))) {
                    plan = p;
                }
            }
            if (plan == null) {
                return fail("Select a plan");
            }
            if (activeService(store, u, r.get("service_name")) != null) {
                return fail(r.get("service_name") + " already has an active plan");
            }
            double price = d(plan, "price");
            if (amount(r.get("charge")) != price) {
                return fail("The plan's price is " + money(price));
            }
            if (d(u, "balance") < price) {
                return fail("Insufficient balance");
            }
            String txnid = store.id("SP");
            store.post(u, 0, price, r.get("service_name") + " " + s(plan, "period") + " activation", txnid, 0, 0);
            LocalDate today = Store.day(Store.now());
            store.activeServices.add(row("user", s(u, "id"), "service_name", r.get("service_name"), "activation_date", today.format(Store.DATE),
                    "deactivation_date", today.plusDays((long) d(plan, "days")).format(Store.DATE)));
            return ok(r.get("service_name") + " " + s(plan, "period") + " activated", row("status_code", 1, "desc", s(plan, "period")));
        }));
        routes.put("active_services", r -> store.withUser(r, u -> {
            List<Map<String, Object>> services = new ArrayList<>();
            LocalDate today = Store.day(Store.now());
            for (Map<String, Object> a : store.activeServices) {
                if (s(a, "user").equals(s(u, "id"))) {
                    long days = ChronoUnit.DAYS.between(today, LocalDate.parse(s(a, "deactivation_date"), Store.DATE));
                    services.add(row("service_name", s(a, "service_name"), "activation_date", s(a, "activation_date"),
                            "deactivation_date", s(a, "deactivation_date"), "remain_days", String.valueOf(Math.max(0, days)),
                            "status", days >= 0 ? "Active" : "Expired"));
                }
            }
            return Store.rows(services, "No active service");
        }));
    }

    static Map<String, Object> provider(Store store, String name) {
        for (Map<String, Object> p : store.list("providers")) {
            if (s(p, "provider_name").equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    private static Map<String, Object> operator(Store store, StubServer.Req r, Map<String, Object> p) {
        return row("id", s(p, "id"), "provider_name", s(p, "provider_name"), "label", s(p, "label"), "p2", s(p, "p2"),
                "logo", store.fileUrl(r, "logo.png"));
    }

    /** The user type's rate for this operator, in percent. */
    @SuppressWarnings("unchecked")
    static double rate(Map<String, Object> p, String userType) {
        Map<String, Object> rates = (Map<String, Object>) p.get("commission");
        return rates == null ? 0 : d(rates, userType);
    }

    /** {commission, tds, profit} on this amount. */
    static double[] commission(Store store, Map<String, Object> p, String userType, double amount) {
        double commission = Math.round(amount * rate(p, userType)) / 100.0;
        double tds = Math.round(commission * store.setting("tds_percent")) / 100.0;
        return new double[]{commission, tds, Math.round((commission - tds) * 100) / 100.0};
    }

    private static Map<String, Object> activeService(Store store, Map<String, Object> u, String service) {
        LocalDate today = Store.day(Store.now());
        for (Map<String, Object> a : store.activeServices) {
            if (s(a, "user").equals(s(u, "id")) && s(a, "service_name").equalsIgnoreCase(service)
                    && !LocalDate.parse(s(a, "deactivation_date"), Store.DATE).isBefore(today)) {
                return a;
            }
        }
        return null;
    }

    /** The seeded bill of this operator whose consumer number is the number or one of the bill's parameters. */
    private static Map<String, Object> bill(Store store, StubServer.Req r) {
        String provider = r.get("provider").isEmpty() ? r.get("provider_name") : r.get("provider");
        for (Map<String, Object> b : store.list("bills")) {
            if (!s(b, "provider").equalsIgnoreCase(provider)) {
                continue;
            }
            for (String key : new String[]{"number", "p2", "p3", "p4"}) {
                if (!r.get(key).isEmpty() && r.get(key).equals(s(b, "consumer"))) {
                    return b;
                }
            }
        }
        return null;
    }

    private static Object recharge(Store store, StubServer.Req r, Map<String, Object> u) {
        Map<String, Object> p = provider(store, r.get("provider_name"));
        double amount = amount(r.get("amount"));
        if (p == null) {
            return fail("Invalid operator");
        }
        if (!s(u, "mpin").equals(r.get("mpin"))) {
            return fail("Invalid M-PIN");
        }
        if (r.get("number").isEmpty()) {
            return fail("Enter the number");
        }
        if (amount < d(p, "min_amount") || amount > d(p, "max_amount")) {
            return fail("Amount must be between " + s(p, "min_amount") + " and " + s(p, "max_amount"));
        }
        Map<String, Object> bill = bill(store, r);
        if (bill != null && s(bill, "paid").equals("true")) {
            return fail("This bill is already paid");
        }
        double[] c = commission(store, p, s(u, "user_type"), amount);
        double debit = amount - c[2];
        if (d(u, "balance") < debit) {
            return fail("Insufficient balance");
        }
        String status = s(p, "status");
        String txnid = store.id("TX");
        String operatorId = status.equals("Success") ? (s(p, "category").equals("Gift Voucher") ? "GPC" + store.digits(13) : "OP" + store.digits(8)) : "";
        double opening = d(u, "balance");
        boolean debited = !status.equals("Failed");
        if (debited) {
            store.post(u, 0, debit, s(p, "provider_name") + " " + r.get("number"), txnid, 0, c[1]);
            if (bill != null) {
                bill.put("paid", "true");
            }
        }
        Map<String, Object> parent = store.user(s(u, "parent"));
        double parentCommission = 0;
        if (status.equals("Success") && parent != null) {
            double[] pc = commission(store, p, s(parent, "user_type"), amount);
            parentCommission = pc[2];
            store.post(parent, pc[2], 0, "Commission on " + txnid + " of " + s(u, "full_name"), txnid, 0, pc[1]);
        }
        String when = Store.now();
        store.recharges.add(row("user", s(u, "id"), "txnid", txnid, "logo", store.fileUrl(r, "logo.png"), "provider_name", s(p, "provider_name"),
                "provider_id", s(p, "id"), "category", s(p, "category"), "recharge_no", r.get("number"), "amount", money(amount),
                "opening_balance", money(opening), "debit_amount", money(debited ? debit : 0), "closing_balance", money(d(u, "balance")),
                "tds_amount", money(debited ? c[1] : 0), "gst_amount", money(0), "user_commission", money(debited ? c[0] : 0),
                "profit_loss", money(debited ? c[2] : 0), "distributor_commission", money(parentCommission), "request_datetime", when,
                "response_datetime", when, "status", status, "operator_id", operatorId, "dispute", "No", "dispute_status", "",
                "full_name", s(u, "full_name")));
        String message = status.equals("Success") ? "Recharge successful" : status.equals("Pending") ? "Recharge is pending at the operator"
                : "Recharge failed at the operator, no amount was debited";
        return ok(message, row("status", status, "mobileno", r.get("number"), "txnid", txnid, "amount", money(amount), "operatorid", operatorId,
                "message", message, "remainamount", money(d(u, "balance")), "note", s(p, "category").equals("Gift Voucher")
                        ? "Redeem the code in the Google Play Store" : "Keep the transaction id for any query",
                "operator_name", s(p, "provider_name"), "date", when));
    }
}
