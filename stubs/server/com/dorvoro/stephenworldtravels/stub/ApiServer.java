package com.dorvoro.stephenworldtravels.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's PHP JSON API server, which can't be had here. It listens on 127.0.0.1 at a
 * free port and serves, from stubs/data.json: package, theme, category, continent/country, hotel,
 * visa and destination lists, package details and search, the enquiry and enrolment forms (checked
 * and stored), login, the student profile with its industrial visits, the student terms, the IV
 * payment page, the Imagica package search and the store page with the app's version. Every answer
 * is computed from the request and the data; tests read and change both through {@link #data()}
 * and {@link #stored(String)}.
 */
public class ApiServer {

    private static final String[] PKG = {"id", "name", "image", "price", "route"};
    private static final String[] ID_NAME = {"id", "name"};
    private static final String[] ID_NAME_IMAGE = {"id", "name", "image"};
    private static final String[] IV = {"college", "college_addrs", "department", "ivname", "departure_date",
            "arrival_date", "route", "iv_details_description", "iv_id", "division_name", "roll_no", "iv_amount",
            "payStatus", "image", "payment_expiry_date", "student_enroll_no", "transaction"};
    private static final String[] ENQUIRY = {"name", "phone", "email", "category", "adults", "child", "infants",
            "destination", "roomCategory", "mealPlan", "external_transport", "internal_transport", "hotel_stars",
            "hotel_category", "holiday_theme", "check_in", "check_out", "message"};
    private static final String[] HOTEL_ENQUIRY = {"hotel_id", "hotel_name", "city", "name", "phone", "email",
            "check_in", "check_out", "rooms"};
    private static final String[] VISA_ENQUIRY = {"country", "visa_type", "name", "phone", "email"};
    private static final String[] CAR_ENQUIRY = {"name", "phone", "email", "vehicle", "pickup", "drop", "date"};
    private static final String[] ENROLMENT_REQUIRED = {"tStudFirstName", "tContact", "tEmail", "tFatherName",
            "tFatherContact", "tMotherName", "tMotherContact", "tDob", "student_id", "iv_id"};
    /** getStudentEnrollment key, then the studentEnrollment.php parameter it comes from. */
    private static final String[][] ENROLMENT = {{"firstName", "tStudFirstName"}, {"middleName", "tStudMiddleName"},
            {"surname", "tStudSurname"}, {"email", "tEmail"}, {"contact", "tContact"}, {"address", "tStudAddrs"},
            {"fatherName", "tFatherName"}, {"fatherOccupation", "tFatherOccupation"},
            {"fatherDesg", "tFatherDesignation"}, {"fatherContact", "tFatherContact"},
            {"fatherOffice", "tFatherOfficeContact"}, {"fatherEmail", "tFatherEmail"}, {"motherName", "tMotherName"},
            {"motherOccupation", "tMotherOccupation"}, {"motherDesg", "tMotherDesignation"},
            {"motherContact", "tMotherContact"}, {"motherOffice", "tMotherOfficeContact"},
            {"motherEmail", "tMotherEmail"}, {"parentAddrs", "tParentAddress"}, {"dob", "tDob"}};
    private static final String[] VISITORS = {"adult", "child", "sc", "College"};
    private static final DateTimeFormatter FORM_DATE =
            DateTimeFormatter.ofPattern("uuuu-M-d").withResolverStyle(ResolverStyle.STRICT);
    private static final Pattern CHARSET = Pattern.compile("charset=\"?([\\w.:-]+)", Pattern.CASE_INSENSITIVE);
    private static final Predicate<JSONObject> ALL = row -> true;

    /** One endpoint: answers a JSONObject (sent as JSON) or a Page. */
    private interface Route {
        Object answer(Map<String, String> params) throws Exception;
    }

    private record Page(int status, String type, String body) {
    }

    private final JSONObject data;
    private final Map<String, JSONArray> stored = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer server;

    private ApiServer(JSONObject data) throws IOException {
        this.data = data;
        addRoutes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Reads stubs/data.json (relative to the working directory) and starts on a free port. */
    public static ApiServer start() {
        try {
            byte[] json = Files.readAllBytes(Paths.get("stubs", "data.json"));
            return new ApiServer(new JSONObject(new String(json, StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("API stand-in could not start", e);
        }
    }

    /** Base URL with trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The live data; changes show in later answers. */
    public JSONObject data() {
        return data;
    }

    /** Accepted requests of an enquiry or enrolment path, each a JSONObject of its parameters. */
    public JSONArray stored(String path) {
        synchronized (data) {
            return stored.computeIfAbsent(path, p -> new JSONArray());
        }
    }

    private void addRoutes() {
        String[][] kinds = {{"getDomesticPackages.php", "domestic"}, {"getCorporateTours.php", "corporate"},
                {"themeEducational.php", "educational"}, {"cruiseDomestic.php", "cruise_domestic"},
                {"cruiseInternational.php", "cruise_international"}};
        for (String[] kind : kinds) {
            routes.put(kind[0], p -> result(rows(list("packages"), is("kind", kind[1]), PKG)));
        }
        routes.put("getInternationalPackages.php", p -> result(rows(list("packages"), is("kind", "international")
                .and(blank(p.get("id")) ? ALL : is("country", p.get("id"))), PKG)));
        routes.put("getInternationalContinent.php", p -> result(rows(list("continents"), ALL, ID_NAME_IMAGE)));
        routes.put("getInternationalCountry.php",
                p -> result(rows(list("countries"), is("continent", p.get("id")), ID_NAME_IMAGE)));
        routes.put("themeNames.php", p -> result(rows(list("themes"), ALL, ID_NAME)));
        routes.put("themePackages.php", p -> result(rows(list("packages"), is("themes", p.get("id")), PKG)));
        routes.put("collegeCatName.php", p -> result(rows(list("college_categories"), ALL, ID_NAME)));
        routes.put("schoolCatName.php", p -> result(rows(list("school_categories"), ALL, ID_NAME)));
        routes.put("collegeCatPackages.php",
                p -> result(rows(list("packages"), is("college_categories", p.get("id")), PKG)));
        routes.put("SchoolCatPackages.php",
                p -> result(rows(list("packages"), is("school_categories", p.get("id")), PKG)));
        routes.put("search.php", p -> result(rows(list("packages"), matches(p.get("key"), "name", "route"), PKG)));
        routes.put("hotelCategory.php", p -> result(rows(list("hotel_cities"), ALL, ID_NAME)));
        routes.put("hotels.php", p -> result(rows(list("hotels"), is("city", p.get("id")), ID_NAME_IMAGE)));
        routes.put("destinations.php", p -> result(rows(list("destinations"), ALL, "value")));
        routes.put("getVisaCountry.php", p -> result(rows(list("visa_countries"), ALL, ID_NAME)));
        routes.put("getVisaType.php", p -> result(rows(list("visa_types"), ALL, ID_NAME)));
        routes.put("getPackageDesc.php", this::packageDesc);

        form("emquiry.php", "Thank you, your enquiry has been sent", ENQUIRY, ApiServer::stayError);
        form("enquiryHotel.php", "Thank you, your hotel enquiry has been sent", HOTEL_ENQUIRY,
                p -> first(list("hotels"), is("id", p.get("hotel_id"))) == null ? "Hotel not found" : stayError(p));
        form("enquiryVisa.php", "Thank you, your visa enquiry has been sent", VISA_ENQUIRY,
                p -> first(list("visa_countries"), is("name", p.get("country"))) == null ? "Unknown visa country"
                        : first(list("visa_types"), is("name", p.get("visa_type"))) == null ? "Unknown visa type" : null);
        form("enquireCarRent.php", "Thank you, your car rental enquiry has been sent", CAR_ENQUIRY, p -> null);
        form("studentEnrollment.php", "Enrolment details saved", ENROLMENT_REQUIRED,
                p -> visit(p.get("student_id"), p.get("iv_id")) == null ? "Student or industrial visit not found" : null);

        routes.put("login.php", p -> {
            JSONObject user = first(list("users"), is("mobile", p.get("mobile")).and(is("password", p.get("password"))));
            return user == null ? reply(true, "message", "Invalid mobile number or password")
                    : reply(false, "result", pick(user, "id", "name", "email", "mobile")
                    .put("is_student", user.optBoolean("is_student")));
        });
        routes.put("getProfileStudent.php", this::profile);
        routes.put("getStudentTermsConditions.php", p -> result(student(p.get("user_id")) == null
                ? new JSONArray() : rows(list("terms"), ALL, "title", "desc")));
        routes.put("getStudentEnrollment.php", this::enrolment);
        routes.put("ivPayment.php", p -> {
            JSONObject iv = visit(p.get("student_id"), p.get("iv_id"));
            return iv == null ? html(404, "Industrial visit not found")
                    : html(200, "Pay ₹ " + iv.optString("iv_amount") + " for " + iv.optString("ivname"));
        });
        routes.put("imagica/getImagicaPackages.php", this::imagica);
        routes.put("store", p -> {
            String version = data.optJSONObject("store_versions").optString(p.getOrDefault("id", ""), null);
            return version == null ? html(404, "App not found")
                    : html(200, "<div itemprop=\"softwareVersion\">" + version + "</div>");
        });
    }

    // ---- endpoints that need more than a filtered list

    private Object packageDesc(Map<String, String> p) throws JSONException {
        JSONObject pkg = first(list("packages"), is("id", p.get("id")));
        if (pkg == null) {
            return reply(true, "message", "Package not found");
        }
        JSONObject result = pick(pkg, "id", "name", "image", "price", "route", "description");
        result.put("itinerary", rows(pkg.optJSONArray("itinerary"), ALL, "day", "title", "hours", "km", "content"));
        return reply(false, "result", result);
    }

    private Object profile(Map<String, String> p) throws JSONException {
        JSONObject user = student(p.get("student_id"));
        if (user == null) {
            return reply(true, "message", "Student not found");
        }
        JSONArray visits = rows(user.optJSONArray("iv"), ALL, IV);
        for (int i = 0; i < visits.length(); i++) {
            JSONObject iv = visits.getJSONObject(i);
            LocalDate expiry = LocalDate.parse(iv.getString("payment_expiry_date"));
            iv.put("expiry_days", String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), expiry)));
        }
        return reply(false, "result", pick(user, "name", "email", "mobile", "college")).put("iv", visits);
    }

    private Object enrolment(Map<String, String> p) throws JSONException {
        JSONArray saved = stored("studentEnrollment.php");
        Predicate<JSONObject> wanted = is("student_id", p.get("student_id")).and(is("iv_id", p.get("iv_id")));
        for (int i = saved.length() - 1; i >= 0; i--) {
            JSONObject form = saved.getJSONObject(i);
            if (wanted.test(form)) {
                JSONObject result = new JSONObject();
                for (String[] key : ENROLMENT) {
                    result.put(key[0], form.optString(key[1]));
                }
                return reply(false, "result", result);
            }
        }
        return reply(true, "message", "No enrolment details found");
    }

    private Object imagica(Map<String, String> p) throws JSONException {
        int visitors = 0;
        for (String key : VISITORS) {
            String count = p.getOrDefault(key, "").trim();
            if (!count.matches("\\d{1,6}")) {
                return imagicaError("Please enter a whole number for " + key);
            }
            visitors += Integer.parseInt(count);
        }
        String destination = p.get("destination");
        if (visitors == 0) {
            return imagicaError("Please add at least one visitor");
        } else if (blank(p.get("date_visit"))) {
            return imagicaError("Please choose a date of visit");
        } else if (!contains(data.optJSONArray("imagica_destinations"), destination)) {
            return imagicaError("Unknown destination");
        }
        JSONObject session = new JSONObject().put("token", random()).put("session_name", "imagica_session")
                .put("sessid", random());
        return new JSONObject().put("package", rows(list("imagica"), is("destination", destination),
                "cost_per", "img_url", "package_title", "product_id", "package_des")).put("0", session);
    }

    // ---- shared helpers

    /** Registers a form path: required fields, then the path's own rule, then stores the parameters. */
    private void form(String path, String okMessage, String[] required, Function<Map<String, String>, String> rule) {
        routes.put(path, p -> {
            String error = missing(p, required);
            if (error == null) {
                error = rule.apply(p);
            }
            if (error != null) {
                return reply(true, "message", error);
            }
            stored(path).put(new JSONObject(p));
            return reply(false, "message", okMessage);
        });
    }

    private static String missing(Map<String, String> p, String... required) {
        for (String key : required) {
            if (blank(p.get(key))) {
                return "Please fill " + key;
            }
        }
        return null;
    }

    private static String stayError(Map<String, String> p) {
        LocalDate in = formDate(p.get("check_in"));
        LocalDate out = formDate(p.get("check_out"));
        if (in == null || out == null) {
            return "Please enter dates as year-month-day";
        }
        return out.isAfter(in) ? null : "Check-out date must be after check-in date";
    }

    private static LocalDate formDate(String text) {
        try {
            return LocalDate.parse(text.trim(), FORM_DATE);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private JSONArray list(String name) {
        return data.optJSONArray(name);
    }

    /** The rows of source that keep accepts, each cut down to keys. */
    private JSONArray rows(JSONArray source, Predicate<JSONObject> keep, String... keys) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; source != null && i < source.length(); i++) {
            JSONObject row = source.optJSONObject(i);
            if (row != null && keep.test(row)) {
                out.put(pick(row, keys));
            }
        }
        return out;
    }

    private static JSONObject first(JSONArray source, Predicate<JSONObject> keep) {
        for (int i = 0; source != null && i < source.length(); i++) {
            JSONObject row = source.optJSONObject(i);
            if (row != null && keep.test(row)) {
                return row;
            }
        }
        return null;
    }

    /** The given keys of row as strings; image file names become absolute URLs. */
    private JSONObject pick(JSONObject row, String... keys) throws JSONException {
        JSONObject out = new JSONObject();
        for (String key : keys) {
            String value = row.optString(key);
            out.put(key, key.equals("image") || key.equals("img_url") ? url() + "images/" + value : value);
        }
        return out;
    }

    /** Field equals value, or holds it when the field is a list. */
    private static Predicate<JSONObject> is(String field, String value) {
        return row -> {
            Object held = row.opt(field);
            return held instanceof JSONArray ? contains((JSONArray) held, value)
                    : held != null && String.valueOf(held).equals(value);
        };
    }

    /** One of the fields contains key, ignoring case; a blank key matches nothing. */
    private static Predicate<JSONObject> matches(String key, String... fields) {
        String wanted = blank(key) ? null : key.toLowerCase(Locale.ROOT);
        return row -> {
            for (String field : fields) {
                if (wanted != null && row.optString(field).toLowerCase(Locale.ROOT).contains(wanted)) {
                    return true;
                }
            }
            return false;
        };
    }

    private static boolean contains(JSONArray list, String value) {
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private JSONObject student(String id) {
        return first(list("users"), is("id", id).and(row -> row.optBoolean("is_student")));
    }

    private JSONObject visit(String studentId, String ivId) {
        JSONObject user = student(studentId);
        return user == null ? null : first(user.optJSONArray("iv"), is("iv_id", ivId));
    }

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static String random() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static JSONObject result(JSONArray rows) throws JSONException {
        return new JSONObject().put("result", rows);
    }

    private static JSONObject reply(boolean error, String key, Object value) throws JSONException {
        return new JSONObject().put("error", error).put(key, value);
    }

    private static JSONObject imagicaError(String message) throws JSONException {
        return new JSONObject().put("error", new JSONArray().put(new JSONObject().put("errorMsg", message)));
    }

    private static Page html(int status, String body) {
        return new Page(status, "text/html", "<!DOCTYPE html><html><body>" + body + "</body></html>");
    }

    // ---- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        Page page;
        try {
            Route route = routes.get(exchange.getRequestURI().getPath().substring(1));
            Map<String, String> params = params(exchange);
            Object answer;
            synchronized (data) {
                answer = route == null ? null : route.answer(params);
            }
            page = answer == null ? new Page(404, "text/plain", "Not found")
                    : answer instanceof Page ? (Page) answer : new Page(200, "application/json", answer.toString());
        } catch (Exception e) {
            page = new Page(500, "text/plain", "Server error: " + e);
        }
        byte[] body = page.body().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", page.type() + "; charset=utf-8");
        exchange.sendResponseHeaders(page.status(), body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query string and form body merged, the body winning; the body's charset is UTF-8 unless it names one. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8, params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher named = CHARSET.matcher(type == null ? "" : type);
        Charset charset = named.find() ? Charset.forName(named.group(1)) : StandardCharsets.UTF_8;
        parse(new String(exchange.getRequestBody().readAllBytes(), charset), charset, params);
        return params;
    }

    private static void parse(String form, Charset charset, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), charset);
            if (!key.isEmpty()) {
                into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), charset));
            }
        }
    }
}
