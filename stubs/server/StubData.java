/*
 * Stand-in for the data store of the app's server (no server exists for this build). Loaded from
 * stubs/server/data.json at start; changed while the server runs (sign-ups, codes, favourites,
 * comments, reports, coupons, payments, views). Tests reach it through StubServer.data().
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class StubData {
    private final JsonObject db;
    private final SecureRandom random = new SecureRandom();
    /** Active codes (OTP and password reset), keyed by the code alone, as the app sends it. */
    private final Map<String, JsonObject> codes = new HashMap<>();
    /** Ad-token grants: client address -> time of the visit to the token page. */
    private final Map<String, Long> tokens = new HashMap<>();

    StubData(String json, String baseUrl) {
        this.db = JsonParser.parseString(json.replace("${server}", baseUrl)).getAsJsonObject();
    }

    // ---------------------------------------------------------------- settings

    public synchronized String apiKey() {
        return db.get("api_key").getAsString();
    }

    public synchronized String countryCode() {
        return db.get("country_code").getAsString();
    }

    /** The country the region lookup (ip-api stand-in) reports. */
    public synchronized void setCountryCode(String code) {
        db.addProperty("country_code", code);
    }

    public synchronized int pageSize() {
        return db.get("page_size").getAsInt();
    }

    /** A copy of the server config (the JWT claim "config"). */
    public synchronized JsonObject config() {
        return db.getAsJsonObject("config").deepCopy();
    }

    /** Changes one key of the server config, e.g. setConfig("login_mandatory", 1). */
    public synchronized void setConfig(String key, Object value) {
        db.getAsJsonObject("config").add(key, toJson(value));
    }

    /** Whether the music service is on (the music config's is_enable). */
    public synchronized boolean musicEnabled() {
        return db.getAsJsonObject("music").get("is_enable").getAsBoolean();
    }

    public synchronized void setMusicEnabled(boolean enabled) {
        db.getAsJsonObject("music").addProperty("is_enable", enabled);
    }

    public synchronized List<String> disposableDomains() {
        List<String> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("disposable_domains")) out.add(e.getAsString());
        return out;
    }

    // ---------------------------------------------------------------- lists

    public synchronized JsonArray list(String name) {
        return db.getAsJsonArray(name);
    }

    /** The active (status 1) entries of a list, copied. */
    synchronized JsonArray active(String name) {
        JsonArray out = new JsonArray();
        for (JsonElement e : db.getAsJsonArray(name)) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("status") || o.get("status").getAsInt() == 1) out.add(o.deepCopy());
        }
        return out;
    }

    synchronized JsonObject find(String list, String key, int id) {
        for (JsonElement e : db.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsInt() == id) return o;
        }
        return null;
    }

    synchronized JsonObject movie(int id) {
        return find("movies", "id", id);
    }

    synchronized JsonObject series(int id) {
        return find("web_series", "id", id);
    }

    synchronized JsonObject season(int seasonId) {
        for (JsonElement s : db.getAsJsonArray("web_series")) {
            for (JsonElement season : s.getAsJsonObject().getAsJsonArray("seasons")) {
                if (season.getAsJsonObject().get("id").getAsInt() == seasonId) return season.getAsJsonObject();
            }
        }
        return null;
    }

    /** The episode with this id, or null. */
    synchronized JsonObject episode(int episodeId) {
        for (JsonElement s : db.getAsJsonArray("web_series")) {
            for (JsonElement season : s.getAsJsonObject().getAsJsonArray("seasons")) {
                for (JsonElement ep : season.getAsJsonObject().getAsJsonArray("episodes")) {
                    if (ep.getAsJsonObject().get("id").getAsInt() == episodeId) return ep.getAsJsonObject();
                }
            }
        }
        return null;
    }

    synchronized void append(String list, JsonObject entry) {
        db.getAsJsonArray(list).add(entry);
    }

    // ---------------------------------------------------------------- users

    /** The user with this e-mail (case-insensitive), or null. The object is the live record. */
    public synchronized JsonObject user(String email) {
        if (email == null) return null;
        for (JsonElement e : db.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("Email").getAsString().equalsIgnoreCase(email.trim())) return u;
        }
        return null;
    }

    public synchronized JsonObject userById(int id) {
        return find("users", "ID", id);
    }

    /**
     * Sets a user's plan: the digits of subscriptionType are the active plan types ("0" = unpaid,
     * e.g. "12"). A plan of that type, if any, is also written to the user's subscription history.
     */
    public synchronized void setPlan(String email, String subscriptionType) {
        JsonObject u = user(email);
        if (u == null) throw new IllegalArgumentException("no user " + email);
        int type = Integer.parseInt(subscriptionType);
        u.addProperty("subscription_type", type);
        if (type == 0) return;
        for (JsonElement e : db.getAsJsonArray("plans")) {
            JsonObject plan = e.getAsJsonObject();
            if (plan.get("subscription_type").getAsInt() == type) {
                long now = System.currentTimeMillis();
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                JsonObject row = new JsonObject();
                row.addProperty("user_id", u.get("ID").getAsInt());
                row.addProperty("name", plan.get("name").getAsString());
                row.addProperty("amount", plan.get("amount").getAsString());
                row.addProperty("time", plan.get("time").getAsString());
                row.addProperty("subscription_start", f.format(new Date(now)));
                row.addProperty("subscription_exp", f.format(new Date(now + plan.get("time").getAsLong() * 86400000L)));
                append("subscription_history", row);
                return;
            }
        }
    }

    synchronized JsonObject addUser(String name, String email, String passwordDigest) {
        int next = 1;
        for (JsonElement e : db.getAsJsonArray("users")) next = Math.max(next, e.getAsJsonObject().get("ID").getAsInt() + 1);
        JsonObject u = new JsonObject();
        u.addProperty("ID", next);
        u.addProperty("Name", name);
        u.addProperty("Email", email);
        u.addProperty("Password", passwordDigest);
        u.addProperty("subscription_type", 0);
        append("users", u);
        return u;
    }

    /**
     * The password digest stored for the user. Users seeded with a plain "password" get the digest
     * the app itself computes (utils.AppUtils.encodePassword), made on first use.
     */
    synchronized String storedPassword(JsonObject u) {
        if (!u.has("Password") && u.has("password")) {
            String p = passwordDigest(u.get("password").getAsString());
            if (p == null) return null;
            u.addProperty("Password", p);
        }
        return u.has("Password") ? u.get("Password").getAsString() : null;
    }

    /** The reply the app stores as "UserData": Status plus the user's fields. */
    synchronized JsonObject userReply(String status, JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.addProperty("ID", u.get("ID").getAsInt());
        o.addProperty("Name", u.get("Name").getAsString());
        o.addProperty("Email", u.get("Email").getAsString());
        o.addProperty("Password", storedPassword(u));
        o.addProperty("subscription_type", u.get("subscription_type").getAsInt());
        return o;
    }

    /**
     * The app's own password digest P (utils.AppUtils.encodePassword), found by name so the
     * server needs no copy of the algorithm. Null when that class is not in the build.
     */
    static String passwordDigest(String plain) {
        try {
            Class<?> c = Class.forName("com.calvirex.official.utils.AppUtils", true, StubData.class.getClassLoader());
            Method m = c.getMethod("encodePassword", String.class);
            return (String) m.invoke(null, plain);
        } catch (ReflectiveOperationException | LinkageError e) {
            System.err.println("StubServer: utils.AppUtils.encodePassword unavailable: " + e);
            return null;
        }
    }

    // ---------------------------------------------------------------- codes and mail

    /** Makes a 4-digit code for this address and "mails" it (see mails(), lastCode()). */
    synchronized String newCode(String email, String purpose) {
        String code;
        do {
            code = String.format(Locale.US, "%04d", random.nextInt(10000));
        } while (codes.containsKey(code));
        JsonObject c = new JsonObject();
        c.addProperty("email", email);
        c.addProperty("purpose", purpose);
        c.addProperty("created", System.currentTimeMillis());
        c.addProperty("used", false);
        codes.put(code, c);
        JsonObject mail = new JsonObject();
        mail.addProperty("to", email);
        mail.addProperty("purpose", purpose);
        mail.addProperty("code", code);
        mail.addProperty("body", "Your verification code is " + code);
        append("mails", mail);
        return code;
    }

    /** null when unknown, else the code record; "state" is valid, Expired or Used. */
    synchronized JsonObject code(String code) {
        JsonObject c = codes.get(code);
        if (c == null) return null;
        long ageMs = System.currentTimeMillis() - c.get("created").getAsLong();
        String state = c.get("used").getAsBoolean() ? "Used"
                : ageMs > db.get("otp_minutes").getAsLong() * 60000L ? "Expired" : "valid";
        JsonObject out = c.deepCopy();
        out.addProperty("state", state);
        return out;
    }

    synchronized void useCode(String code) {
        JsonObject c = codes.get(code);
        if (c != null) c.addProperty("used", true);
    }

    /** The last code mailed to this address, or null. */
    public synchronized String lastCode(String email) {
        JsonArray mails = db.getAsJsonArray("mails");
        for (int i = mails.size() - 1; i >= 0; i--) {
            JsonObject m = mails.get(i).getAsJsonObject();
            if (m.get("to").getAsString().equalsIgnoreCase(email)) return m.get("code").getAsString();
        }
        return null;
    }

    /** Makes a code older than its validity, for tests of the "Expired" reply. */
    public synchronized void expireCodes() {
        for (JsonObject c : codes.values()) c.addProperty("created", 0L);
    }

    // ---------------------------------------------------------------- ad token (shortener)

    synchronized void grantToken(String client) {
        tokens.put(client, System.currentTimeMillis());
    }

    synchronized boolean hasToken(String client) {
        Long t = tokens.get(client);
        return t != null && System.currentTimeMillis() - t < db.get("token_hours").getAsLong() * 3600000L;
    }

    /** Drops every ad token, so the next check answers "Token has expired.". */
    public synchronized void clearTokens() {
        tokens.clear();
    }

    // ---------------------------------------------------------------- helpers

    static JsonElement toJson(Object value) {
        if (value == null) return JsonNull.INSTANCE;
        if (value instanceof JsonElement) return (JsonElement) value;
        if (value instanceof Number) return new JsonPrimitive((Number) value);
        if (value instanceof Boolean) return new JsonPrimitive((Boolean) value);
        if (value instanceof String) return new JsonPrimitive((String) value);
        return new Gson().toJsonTree(value);
    }
}
