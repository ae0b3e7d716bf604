/*
 * The stub server's state (see StubServer): the seed data from data.json and what the endpoints
 * record, with the helpers that the endpoints share: users and their login, the wallet that every
 * payment goes through, ids, dates and the JSON envelopes the app's models read.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

public class Store {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.ENGLISH);
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("dd-MM-yyyy hh:mm:ss a", Locale.ENGLISH);

    final Map<String, Object> data;
    final File filesDir;
    final Map<String, byte[]> uploads = new HashMap<>();
    final Random random = new Random();
    private int counter = 1000;

    // what the endpoints record
    final List<Map<String, Object>> recharges = new ArrayList<>();
    final List<Map<String, Object>> passbook = new ArrayList<>();
    final List<Map<String, Object>> payments = new ArrayList<>();
    final List<Map<String, Object>> creditLedger = new ArrayList<>();
    final List<Map<String, Object>> loginHistory = new ArrayList<>();
    final List<Map<String, Object>> orders = new ArrayList<>();
    final List<Map<String, Object>> paymentRequests = new ArrayList<>();
    final List<Map<String, Object>> beneficiaries = new ArrayList<>();
    final List<Map<String, Object>> payouts = new ArrayList<>();
    final List<Map<String, Object>> complaints = new ArrayList<>();
    final List<Map<String, Object>> changeRequests = new ArrayList<>();
    final List<Map<String, Object>> transfers = new ArrayList<>();
    final List<Map<String, Object>> collections = new ArrayList<>();
    final List<Map<String, Object>> activeServices = new ArrayList<>();

    Store(File dataFile) {
        byte[] json = StubServer.readFile(dataFile);
        if (json == null) {
            throw new IllegalStateException("no data file at " + dataFile.getAbsolutePath());
        }
        data = new Gson().fromJson(new String(json, StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() { }.getType());
        filesDir = new File(dataFile.getParentFile(), "files");
    }

    // ---- seed data

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) data.get(key);
    }

    @SuppressWarnings("unchecked")
    <T> T seed(String key) {
        return (T) data.get(key);
    }

    double setting(String key) {
        return d(seed("settings"), key);
    }

    // ---- users

    List<Map<String, Object>> users() {
        return list("users");
    }

    /** The user with this mobile number, or null. */
    public Map<String, Object> userByMobile(String mobile) {
        for (Map<String, Object> u : users()) {
            if (s(u, "mobile_no").equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    /** The logins saved for the user with this mobile number (for the tests). */
    public List<Map<String, Object>> loginHistoryOf(String mobile) {
        return ofUser(loginHistory, mobile);
    }

    /** The payment requests of the user with this mobile number (for the tests). */
    public List<Map<String, Object>> paymentRequestsOf(String mobile) {
        return ofUser(paymentRequests, mobile);
    }

    private List<Map<String, Object>> ofUser(List<Map<String, Object>> records, String mobile) {
        String userId = s(userByMobile(mobile), "id");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> record : records) {
            if (s(record, "user").equals(userId)) {
                out.add(record);
            }
        }
        return out;
    }

    Map<String, Object> user(String id) {
        for (Map<String, Object> u : users()) {
            if (s(u, "id").equals(id)) {
                return u;
            }
        }
        return null;
    }

    /** The logged-in user whose mobile_no and password the request carries, or null. */
    Map<String, Object> login(StubServer.Req req) {
        Map<String, Object> u = userByMobile(req.get("mobile_no"));
        return u != null && s(u, "password").equals(req.get("password")) ? u : null;
    }

    /** Runs the action for the logged-in user; a status_code 0 envelope when the login fails. */
    Object withUser(StubServer.Req req, Function<Map<String, Object>, Object> action) {
        Map<String, Object> u = login(req);
        return u == null ? fail("Invalid login, please login again") : action.apply(u);
    }

    List<Map<String, Object>> children(Map<String, Object> parent) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : users()) {
            if (s(u, "parent").equals(s(parent, "id"))) {
                out.add(u);
            }
        }
        return out;
    }

    /** A child of this user by id, or null: a distributor acts on its own retailers only. */
    Map<String, Object> child(Map<String, Object> parent, String id) {
        Map<String, Object> u = user(id);
        return u != null && s(u, "parent").equals(s(parent, "id")) ? u : null;
    }

    boolean isParent(Map<String, Object> u) {
        return s(u, "user_type").equalsIgnoreCase("Distributor") || s(u, "user_type").equalsIgnoreCase("Master Distributor");
    }

    // ---- the wallet

    /** Credits or debits the wallet and writes the passbook line; returns that line. */
    Map<String, Object> post(Map<String, Object> u, double credit, double debit, String description, String txnid, double gst, double tds) {
        double opening = d(u, "balance");
        double closing = opening + credit - debit;
        u.put("balance", closing);
        Map<String, Object> line = row("user", s(u, "id"), "txnid", txnid, "description", description,
                "opening_balance", money(opening), "credit_amount", credit > 0 ? money(credit) : "",
                "debit_amount", credit > 0 ? "" : money(debit), "closing_balance", money(closing),
                "net_amount", money(credit > 0 ? credit : debit), "gst", money(gst), "tds", money(tds), "date_time", now());
        passbook.add(line);
        return line;
    }

    // ---- ids, secrets, files

    String id(String prefix) {
        return prefix + LocalDate.now().format(DateTimeFormatter.ofPattern("yyMMdd")) + (++counter);
    }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(random.nextInt(10));
        }
        return b.toString();
    }

    /** A stored upload's address on this server; "" when nothing was uploaded. */
    String keep(StubServer.Req req, String part) {
        StubServer.Upload upload = req.files.get(part);
        if (upload == null) {
            return "";
        }
        String name = id("F") + "_" + upload.name.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(name, upload.bytes);
        return fileUrl(req, name);
    }

    String fileUrl(StubServer.Req req, String name) {
        return "http://" + req.host + "/files/" + name;
    }

    byte[] file(String name) {
        byte[] upload = uploads.get(name);
        return upload != null ? upload : StubServer.readFile(new File(filesDir, name));
    }

    // ---- dates

    static String now() {
        return LocalDateTime.now().format(DATE_TIME);
    }

    static LocalDate day(String dateTime) {
        return LocalDate.parse(dateTime.trim().split(" ")[0], DATE);
    }

    /** Whether the date of dateTime lies between from and to (dd-MM-yyyy, inclusive); a blank bound is open. */
    static boolean between(String dateTime, String from, String to) {
        LocalDate d = day(dateTime);
        return (from.isEmpty() || !d.isBefore(LocalDate.parse(from, DATE))) && (to.isEmpty() || !d.isAfter(LocalDate.parse(to, DATE)));
    }

    /** The month a "month" field names: a date (dd-MM-yyyy) in it, or MM-yyyy; this month when blank. */
    static YearMonth month(String field) {
        if (field.isEmpty()) {
            return YearMonth.now();
        }
        return field.length() > 7 ? YearMonth.from(LocalDate.parse(field, DATE)) : YearMonth.parse(field, DateTimeFormatter.ofPattern("MM-yyyy"));
    }

    static boolean inMonth(String dateTime, YearMonth month) {
        return YearMonth.from(day(dateTime)).equals(month);
    }

    // ---- values and envelopes

    static String s(Map<String, Object> m, String key) {
        Object v = m.get(key);
        if (v == null) {
            return "";
        }
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v.toString();
    }

    static double d(Map<String, Object> m, String key) {
        Object v = m.get(key);
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        return v == null || v.toString().trim().isEmpty() ? 0 : Double.parseDouble(v.toString().trim());
    }

    static double amount(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String money(double v) {
        return String.format(Locale.ENGLISH, "%.2f", v);
    }

    static Map<String, Object> row(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    /** A copy of the named fields of m, each as text. */
    static Map<String, Object> pick(Map<String, Object> m, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys) {
            out.put(k, s(m, k));
        }
        return out;
    }

    static Map<String, Object> ok(String message) {
        return row("status_code", 1, "message", message);
    }

    static Map<String, Object> ok(String message, Object data) {
        return row("status_code", 1, "message", message, "data", data);
    }

    static Map<String, Object> fail(String message) {
        return row("status_code", 0, "message", message);
    }

    /** A list envelope: status_code 1 with the rows, or 0 with the message when there are none. */
    static Map<String, Object> rows(List<?> rows, String none) {
        return rows.isEmpty() ? fail(none) : ok("Success", rows);
    }

    /** The same envelopes for the models that read status_code as text. */
    static Map<String, Object> text(Map<String, Object> envelope) {
        envelope.put("status_code", String.valueOf(envelope.get("status_code")));
        return envelope;
    }
}
