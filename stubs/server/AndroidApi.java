/*
 * Stand-in for the app's server API under SERVER_URL + "android/" (no server exists for this
 * build): every endpoint the app calls, with the parameters, the x-api-key header and the reply
 * shapes the app's code reads. The table is in stubs/server/README.md.
 */
package server;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

final class AndroidApi {
    /** The app's empty-list sentinel, spelled as the app compares it. */
    static final String NO_DATA = "No Data Avaliable";
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Random RANDOM = new Random();

    private AndroidApi() {}

    static void handle(StubServer.Req req, StubData data, String baseUrl) throws Exception {
        List<String> p = req.segments;
        String name = p.size() > 1 ? p.get(1) : "";
        // Images are loaded by Glide, which sends no API key.
        if (name.equals("imageProxy") || name.equals("assets")) {
            req.send(200, "image/png", StubMedia.png(req.path));
            return;
        }
        if (name.equals("resolver")) {
            StubServer.refuseLicence(req);
            return;
        }
        if (!data.apiKey().equals(req.header("x-api-key"))) {
            req.text(401, "Invalid API Key");
            return;
        }
        new AndroidApi.Call(req, data, baseUrl).run(name);
    }

    private static final class Call {
        final StubServer.Req req;
        final StubData data;
        final String baseUrl;

        Call(StubServer.Req req, StubData data, String baseUrl) {
            this.req = req;
            this.data = data;
            this.baseUrl = baseUrl;
        }

        String arg(int i) {
            return req.segments.size() > i + 1 ? req.segments.get(i + 1) : "";
        }

        int intArg(int i) {
            try {
                return Integer.parseInt(arg(i).trim());
            } catch (NumberFormatException e) {
                return -1;
            }
        }

        String param(String name) {
            String v = req.param(name);
            return v == null ? "" : v;
        }

        void text(String s) throws Exception {
            req.text(200, s);
        }

        void json(JsonElement e) throws Exception {
            req.json(200, e.toString());
        }

        /** A list, or the sentinel when it is empty. */
        void list(JsonArray a) throws Exception {
            if (a.size() == 0) text(NO_DATA);
            else json(a);
        }

        void run(String name) throws Exception {
            synchronized (data) {
                switch (name) {
                    // ---------------------------------------------------- accounts
                    case "authentication": authentication(); return;
                    case "otpVerifyMail": otpVerifyMail(); return;
                    case "passwordResetMail": passwordResetMail(); return;
                    case "passwordResetCheckCode": passwordResetCheckCode(); return;
                    case "passwordResetPassword": passwordResetPassword(); return;
                    case "dmVyaWZ5": text("true"); return;
                    case "updateAccount": updateAccount(); return;
                    case "createReport": record("reports", "user_id", "title", "description", "report_type"); return;
                    case "createRequest": record("requests", "user_id", "title", "description", "type", "status"); return;
                    case "addComments": addComments(); return;
                    case "getComments": getComments(); return;
                    case "addView": addView(); return;
                    case "getAppConfig": getAppConfig(); return;
                    case "getRandomContent": getRandomContent(); return;
                    // ---------------------------------------------------- subscriptions
                    case "getSubscriptionPlans": list(data.active("plans")); return;
                    case "getSubscriptionDetails": one(data.find("plans", "id", intArg(1))); return;
                    case "getSubscriptionHistory": getSubscriptionHistory(); return;
                    case "getPaymentMethods": list(data.list("payment_methods")); return;
                    case "submitPayment": submitPayment(); return;
                    case "redeemCoupon": redeemCoupon(); return;
                    // ---------------------------------------------------- home rows
                    case "getBannerSlider": list(data.list("banners")); return;
                    case "getMovieSlider": list(slider(data.list("movies"))); return;
                    case "getWebSeriesSlider": list(slider(data.list("web_series"))); return;
                    case "getRecentMovies": list(items(sorted("movies", "recent"), 1)); return;
                    case "getRandomMovies": list(items(sorted("movies", "random"), 1)); return;
                    case "getTopMovies": list(items(sorted("movies", "top"), 1)); return;
                    case "getMoreMovies": list(items(sorted("movies", "old"), 1)); return;
                    case "getRecentWebSeries": list(items(sorted("web_series", "recent"), 2)); return;
                    case "getRandomWebSeries": list(items(sorted("web_series", "random"), 2)); return;
                    case "getTopWebSeries": list(items(sorted("web_series", "top"), 2)); return;
                    case "getMoreWebSeries": list(items(sorted("web_series", "old"), 2)); return;
                    case "getPosters": getPosters(); return;
                    case "getMixedContents": list(mixed(null, -1)); return;
                    case "getNetworks": list(data.list("networks")); return;
                    case "getAllLiveTV": list(data.list("live_tv")); return;
                    case "getLiveTvGenreList": list(data.list("live_genres")); return;
                    case "getGenreList": list(data.list("genres")); return;
                    // ---------------------------------------------------- browse
                    case "getAllMovies": list(page(activeOnly(items(sorted("movies", "recent"), 1)), intArg(1) - 1)); return;
                    case "getAllWebSeries": list(page(activeOnly(items(sorted("web_series", "recent"), 2)), intArg(1) - 1)); return;
                    case "getAllUpcomingContents": list(page(data.active("upcoming"), intArg(1))); return;
                    case "getContentsReletedToGenre": list(mixed(arg(1), -1)); return;
                    case "getNetworkContents": list(mixed(null, intArg(1))); return;
                    case "searchContent": searchContent(); return;
                    case "searchLiveTV": searchLiveTV(); return;
                    case "getFavouriteList": getFavouriteList(); return;
                    case "favourite": favourite(); return;
                    case "getMovieDetails": one(details(data.movie(intArg(1)), 1)); return;
                    case "getWebSeriesDetails": one(details(data.series(intArg(1)), 2)); return;
                    case "getSeasons": getSeasons(); return;
                    case "getSeasonDetails": getSeasonDetails(); return;
                    case "getEpisodes": getEpisodes(); return;
                    case "getEpisodePlayLinks": getEpisodePlayLinks(); return;
                    case "getMoviePlayLinks": getMoviePlayLinks(); return;
                    case "getRelatedWebseries": list(related("web_series", 2)); return;
                    case "getRelatedMovies": list(related("movies", 1)); return;
                    case "getLiveTVDetails": one(data.find("live_tv", "id", intArg(1))); return;
                    case "getLiveTvReletedToGenre": getLiveTvByGenre(); return;
                    // ---------------------------------------------------- ad-token gate
                    case "registerDevice":
                    case "getDownloadToken": registered(); return;
                    case "verifyDeviceToken":
                    case "getMovieLinks": StubServer.tokenStatus(req); return;
                    // ---------------------------------------------------- playback
                    case "getsubtitle": getSubtitle(); return;
                    case "getcontentidfromurl": getContentIdFromUrl(); return;
                    case "getYoutubeStream": getYoutubeStream(); return;
                    default: req.text(404, "Not Found");
                }
            }
        }

        void one(JsonObject o) throws Exception {
            if (o == null) text(NO_DATA);
            else json(o);
        }

        // ================================================================ accounts

        void authentication() throws Exception {
            String decoded = decode(req.param("encoded"));
            if (decoded == null) {
                text("invalid");
                return;
            }
            JsonObject reply = new JsonObject();
            if (decoded.startsWith("login:")) {
                String rest = decoded.substring("login:".length());
                int colon = rest.indexOf(':');
                String email = colon < 0 ? rest : rest.substring(0, colon);
                String password = colon < 0 ? "" : rest.substring(colon + 1);
                JsonObject u = data.user(email);
                String stored = u == null ? null : data.storedPassword(u);
                if (stored != null && !password.isEmpty() && stored.equals(password)) {
                    if (req.param("device") != null) u.addProperty("device", req.param("device"));
                    json(data.userReply("Successful", u));
                    return;
                }
                reply.addProperty("Status", "Invalid Credential");
                json(reply);
                return;
            }
            if (decoded.startsWith("signup:")) {
                String rest = decoded.substring("signup:".length());
                int last = rest.lastIndexOf(':');
                int mid = last < 0 ? -1 : rest.lastIndexOf(':', last - 1);
                if (mid < 0) {
                    reply.addProperty("Status", "Something Went Wrong!");
                    json(reply);
                    return;
                }
                String name = rest.substring(0, mid).trim();
                String email = rest.substring(mid + 1, last).trim();
                String password = rest.substring(last + 1);
                if (name.isEmpty() || password.isEmpty() || !EMAIL.matcher(email).matches()) {
                    reply.addProperty("Status", "Something Went Wrong!");
                } else if (data.disposableDomains().contains(email.substring(email.indexOf('@') + 1).toLowerCase(Locale.ROOT))) {
                    reply.addProperty("Status", "Disposable Emails are not allowed");
                } else if (data.user(email) != null) {
                    reply.addProperty("Status", "Email Already Regestered");
                } else {
                    json(data.userReply("Successful", data.addUser(name, email, password)));
                    return;
                }
                json(reply);
                return;
            }
            text("invalid");
        }

        void otpVerifyMail() throws Exception {
            String mail = param("mail").trim();
            String type = param("type");
            if (!EMAIL.matcher(mail).matches() || !(type.equals("login") || type.equals("signup"))) {
                text("Something Went Wrong!");
                return;
            }
            if (type.equals("login") && data.user(mail) == null) {
                text("Email Not Registered");
                return;
            }
            data.newCode(mail, type);
            text("OTP has been sent");
        }

        void passwordResetMail() throws Exception {
            String mail = param("mail").trim();
            if (mail.isEmpty()) {
                text("Something Went Wrong!");
                return;
            }
            if (data.user(mail) == null) {
                text("Email Not Registered");
                return;
            }
            data.newCode(mail, "reset");
            text("Message has been sent");
        }

        void passwordResetCheckCode() throws Exception {
            String code = param("code");
            JsonObject c = data.code(code);
            if (c == null) {
                text("Invalid Request");
                return;
            }
            switch (c.get("state").getAsString()) {
                case "Used":
                    text("Used Code");
                    return;
                case "Expired":
                    text("Expired");
                    return;
                default:
                    // A login or sign-up code is spent here; a reset code is spent by
                    // passwordResetPassword, which sends it again.
                    if (!c.get("purpose").getAsString().equals("reset")) data.useCode(code);
                    text("valid Code");
            }
        }

        void passwordResetPassword() throws Exception {
            String code = param("code");
            JsonObject c = data.code(code);
            if (c == null || !c.get("state").getAsString().equals("valid") || !c.get("purpose").getAsString().equals("reset")) {
                text("Invalid Request");
                return;
            }
            String plain = decode(req.param("pass"));
            JsonObject u = data.user(c.get("email").getAsString());
            String digest = plain == null ? null : StubData.passwordDigest(plain);
            if (u == null || plain == null || plain.isEmpty() || digest == null) {
                text("Something Went Wrong!");
                return;
            }
            u.remove("password");
            u.addProperty("Password", digest);
            data.useCode(code);
            text("Password Updated successfully");
        }

        void updateAccount() throws Exception {
            JsonObject u = data.userById(parseInt(param("UserID")));
            String stored = u == null ? null : data.storedPassword(u);
            if (stored == null || !stored.equals(param("Password"))) {
                text("Invalid Password");
                return;
            }
            String email = param("Email").trim();
            String name = param("UserName").trim();
            JsonObject other = data.user(email);
            if (name.isEmpty() || !EMAIL.matcher(email).matches()) {
                text("Something Went Wrong!");
                return;
            }
            if (other != null && other != u) {
                text("Email Already Regestered");
                return;
            }
            u.addProperty("Name", name);
            u.addProperty("Email", email);
            text("Account Updated Successfully");
        }

        /** Stores the form (fields: the ones the app sends); "true" when a title was given. */
        void record(String list, String... fields) throws Exception {
            if (param("title").trim().isEmpty()) {
                text("false");
                return;
            }
            JsonObject o = new JsonObject();
            for (String f : fields) o.addProperty(f, param(f));
            for (Map.Entry<String, String> e : req.params.entrySet()) o.addProperty(e.getKey(), e.getValue());
            o.addProperty("created", now());
            data.append(list, o);
            text("true");
        }

        void addComments() throws Exception {
            String comment = param("comment").trim();
            if (comment.isEmpty()) {
                text("false");
                return;
            }
            JsonObject u = data.userById(parseInt(param("user_id")));
            JsonObject o = new JsonObject();
            o.addProperty("content_id", parseInt(param("content_id")));
            o.addProperty("content_type", parseInt(param("content_type")));
            o.addProperty("userID", parseInt(param("user_id")));
            o.addProperty("userName", u == null ? "Guest" : u.get("Name").getAsString());
            o.addProperty("comment", comment);
            data.append("comments", o);
            text("true");
        }

        void getComments() throws Exception {
            JsonArray out = new JsonArray();
            for (JsonElement e : data.list("comments")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("content_id").getAsInt() == intArg(1) && c.get("content_type").getAsInt() == intArg(2)) {
                    JsonObject o = new JsonObject();
                    o.add("userID", c.get("userID"));
                    o.add("userName", c.get("userName"));
                    o.add("comment", c.get("comment"));
                    out.add(o);
                }
            }
            list(out);
        }

        void addView() throws Exception {
            JsonObject item = parseInt(param("content_type")) == 2 ? data.series(parseInt(param("content_id")))
                    : data.movie(parseInt(param("content_id")));
            if (item == null) {
                text("false");
                return;
            }
            item.addProperty("views", item.get("views").getAsInt() + 1);
            JsonObject o = new JsonObject();
            o.addProperty("user_id", param("user_id"));
            o.addProperty("content_id", param("content_id"));
            o.addProperty("content_type", param("content_type"));
            o.addProperty("created", now());
            data.append("views", o);
            text("true");
        }

        /** {"token": JWT HS256} whose claim "config" is the server config object. */
        void getAppConfig() throws Exception {
            JsonObject reply = new JsonObject();
            reply.addProperty("token", JWT.create()
                    .withClaim("config", toMap(data.config()))
                    .withIssuedAt(new Date())
                    .sign(Algorithm.HMAC256(StubServer.jwtSecret())));
            json(reply);
        }

        void getRandomContent() throws Exception {
            JsonArray all = mixed(null, -1);
            JsonArray active = activeOnly(all);
            if (active.size() == 0) {
                text(NO_DATA);
                return;
            }
            JsonObject pick = active.get(RANDOM.nextInt(active.size())).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("content_type", pick.get("content_type"));
            o.add("id", pick.get("id"));
            json(o);
        }

        // ================================================================ subscriptions

        void getSubscriptionHistory() throws Exception {
            JsonArray out = new JsonArray();
            for (JsonElement e : data.list("subscription_history")) {
                JsonObject h = e.getAsJsonObject();
                if (h.get("user_id").getAsInt() == intArg(1)) {
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"name", "amount", "time", "subscription_start", "subscription_exp"}) o.add(k, h.get(k));
                    out.add(o);
                }
            }
            list(out);
        }

        /** Recorded as pending; the plan changes only when an admin (a test) sets it. */
        void submitPayment() throws Exception {
            if (data.userById(parseInt(param("user_id"))) == null || param("payment_type").isEmpty()) {
                text("Something Went Wrong!");
                return;
            }
            JsonObject o = new JsonObject();
            for (Map.Entry<String, String> e : req.params.entrySet()) o.addProperty(e.getKey(), e.getValue());
            o.addProperty("status", "pending");
            o.addProperty("created", now());
            data.append("payments", o);
            text("Payment Submitted Successfully");
        }

        /** Recorded as a pending redemption; like a payment, it does not change the plan. */
        void redeemCoupon() throws Exception {
            String code = param("couponCode").trim();
            int userId = parseInt(param("C_User_ID"));
            if (data.userById(userId) == null) {
                text("Something Went Wrong!");
                return;
            }
            for (JsonElement e : data.list("coupons")) {
                JsonObject c = e.getAsJsonObject();
                if (!c.get("code").getAsString().equalsIgnoreCase(code)) continue;
                if (new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()).compareTo(c.get("expires").getAsString()) > 0) {
                    text("Coupon Expired");
                    return;
                }
                JsonArray usedBy = c.getAsJsonArray("used_by");
                if (usedBy.contains(new JsonPrimitive(userId)) || usedBy.size() >= c.get("max_uses").getAsInt()) {
                    text("Coupon Already Used");
                    return;
                }
                usedBy.add(userId);
                JsonObject o = new JsonObject();
                o.addProperty("user_id", userId);
                o.addProperty("code", c.get("code").getAsString());
                o.addProperty("plan_id", c.get("plan_id").getAsInt());
                o.addProperty("status", "pending");
                o.addProperty("created", now());
                data.append("coupon_redemptions", o);
                text("Coupon Redeemed Successfully");
                return;
            }
            text("Invalid Coupon");
        }

        // ================================================================ content

        /** A content item as the rows and lists read it. */
        JsonObject item(JsonObject c, int contentType) {
            JsonObject o = new JsonObject();
            o.add("id", c.get("id"));
            o.add("name", c.get("name"));
            o.add("type", c.get("type"));
            o.add("release_date", c.get("release_date"));
            o.add("poster", c.get("poster"));
            o.add("status", c.get("status"));
            o.add("custom_tag", c.get("custom_tag"));
            o.addProperty("content_type", contentType);
            return o;
        }

        JsonArray items(List<JsonObject> list, int contentType) {
            JsonArray out = new JsonArray();
            for (JsonObject c : list) out.add(item(c, contentType));
            return out;
        }

        List<JsonObject> sorted(String listName, String order) {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : data.list(listName)) l.add(e.getAsJsonObject());
            switch (order) {
                case "random":
                    Collections.shuffle(l, RANDOM);
                    break;
                case "top":
                    l.sort(Comparator.comparingInt((JsonObject o) -> o.get("views").getAsInt()).reversed());
                    break;
                case "old":
                    l.sort(Comparator.comparing(AndroidApi::dateKey));
                    break;
                default:
                    l.sort(Comparator.comparing(AndroidApi::dateKey).reversed());
            }
            return l;
        }

        JsonArray activeOnly(JsonArray a) {
            JsonArray out = new JsonArray();
            for (JsonElement e : a) if (e.getAsJsonObject().get("status").getAsInt() == 1) out.add(e);
            return out;
        }

        /** Page index from 0 of the given list, with the server's page size. */
        JsonArray page(JsonArray all, int index) {
            JsonArray out = new JsonArray();
            int size = data.pageSize();
            if (index < 0) return out;
            for (int i = index * size; i < all.size() && i < (index + 1) * size; i++) out.add(all.get(i));
            return out;
        }

        JsonArray slider(JsonArray list) {
            JsonArray out = new JsonArray();
            for (JsonElement e : list) {
                JsonObject c = e.getAsJsonObject(), o = new JsonObject();
                o.add("id", c.get("id"));
                o.add("name", c.get("name"));
                o.add("poster", c.get("poster"));
                o.add("status", c.get("status"));
                out.add(o);
            }
            return out;
        }

        /** Movies and web series (newest first) with content_type, by genre or network if given. */
        JsonArray mixed(String genre, int network) {
            List<JsonObject> all = new ArrayList<>();
            for (String list : new String[]{"movies", "web_series"}) {
                for (JsonElement e : data.list(list)) {
                    JsonObject c = e.getAsJsonObject();
                    if (genre != null && !hasGenre(c, genre)) continue;
                    if (network >= 0 && c.get("network").getAsInt() != network) continue;
                    all.add(item(c, list.equals("movies") ? 1 : 2));
                }
            }
            all.sort(Comparator.comparing(AndroidApi::dateKey).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject o : all) out.add(o);
            return out;
        }

        void getPosters() throws Exception {
            JsonArray out = new JsonArray();
            for (JsonElement e : activeOnly(mixed(null, -1))) {
                JsonObject c = e.getAsJsonObject(), o = new JsonObject();
                for (String k : new String[]{"id", "poster", "type", "content_type", "custom_tag"}) o.add(k, c.get(k));
                out.add(o);
            }
            list(out);
        }

        /** Form search (name contains) and onlypremium (1/true: premium titles only). */
        void searchContent() throws Exception {
            String q = param("search").trim().toLowerCase(Locale.ROOT);
            boolean premium = isOn(param("onlypremium"));
            JsonArray out = new JsonArray();
            for (JsonElement e : activeOnly(mixed(null, -1))) {
                JsonObject o = e.getAsJsonObject();
                if (!o.get("name").getAsString().toLowerCase(Locale.ROOT).contains(q)) continue;
                if (premium && o.get("type").getAsInt() == 0) continue;
                out.add(o);
            }
            list(out);
        }

        void searchLiveTV() throws Exception {
            String q = param("search").trim().toLowerCase(Locale.ROOT);
            boolean premium = isOn(param("onlypremium"));
            JsonArray out = new JsonArray();
            for (JsonElement e : data.active("live_tv")) {
                JsonObject o = e.getAsJsonObject();
                if (!o.get("name").getAsString().toLowerCase(Locale.ROOT).contains(q)) continue;
                if (premium && o.get("type").getAsInt() == 0) continue;
                out.add(o);
            }
            list(out);
        }

        void getLiveTvByGenre() throws Exception {
            JsonArray out = new JsonArray();
            for (JsonElement e : data.list("live_tv")) {
                if (e.getAsJsonObject().get("genre").getAsString().equalsIgnoreCase(arg(1))) out.add(e);
            }
            list(out);
        }

        void getFavouriteList() throws Exception {
            JsonArray out = new JsonArray();
            for (JsonElement e : data.list("favourites")) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("user_key").getAsString().equals(arg(1))) {
                    JsonObject o = new JsonObject();
                    o.add("content_type", f.get("content_type"));
                    o.add("content_id", f.get("content_id"));
                    out.add(o);
                }
            }
            list(out);
        }

        /** favourite/{SET|REMOVE|SEARCH}/{userKey}/{Movie|WebSeries}/{id} */
        void favourite() throws Exception {
            String action = arg(1), key = arg(2), type = arg(3);
            int id = intArg(4);
            if (key.isEmpty() || !(type.equals("Movie") || type.equals("WebSeries")) || id < 0) {
                text("Invalid Request");
                return;
            }
            JsonArray favs = data.list("favourites");
            int found = -1;
            for (int i = 0; i < favs.size(); i++) {
                JsonObject f = favs.get(i).getAsJsonObject();
                if (f.get("user_key").getAsString().equals(key) && f.get("content_type").getAsString().equals(type)
                        && f.get("content_id").getAsInt() == id) found = i;
            }
            switch (action) {
                case "SET":
                    if (found < 0) {
                        JsonObject f = new JsonObject();
                        f.addProperty("user_key", key);
                        f.addProperty("content_type", type);
                        f.addProperty("content_id", id);
                        favs.add(f);
                    }
                    text("New favourite created successfully");
                    return;
                case "REMOVE":
                    if (found >= 0) favs.remove(found);
                    text("Favourite successfully Removed");
                    return;
                case "SEARCH":
                    text(found >= 0 ? "Record Found" : "Record Not Found");
                    return;
                default:
                    text("Invalid Request");
            }
        }

        /** Details: every field of the title except its seasons, links and counters. */
        JsonObject details(JsonObject c, int contentType) {
            if (c == null) return null;
            JsonObject o = c.deepCopy();
            o.remove("links");
            o.remove("seasons");
            o.remove("network");
            o.remove("views");
            o.addProperty("content_type", contentType);
            return o;
        }

        void getSeasons() throws Exception {
            JsonObject s = data.series(intArg(1));
            JsonArray out = new JsonArray();
            if (s != null) {
                for (JsonElement e : s.getAsJsonArray("seasons")) {
                    JsonObject season = e.getAsJsonObject(), o = new JsonObject();
                    for (String k : new String[]{"id", "Session_Name", "season_order", "status"}) o.add(k, season.get(k));
                    out.add(o);
                }
            }
            list(out);
        }

        /** Form series_id and season (the season's name) -> {id}. */
        void getSeasonDetails() throws Exception {
            JsonObject s = data.series(parseInt(param("series_id")));
            if (s != null) {
                for (JsonElement e : s.getAsJsonArray("seasons")) {
                    JsonObject season = e.getAsJsonObject();
                    if (season.get("Session_Name").getAsString().equalsIgnoreCase(param("season").trim())) {
                        JsonObject o = new JsonObject();
                        o.add("id", season.get("id"));
                        o.add("Session_Name", season.get("Session_Name"));
                        o.add("season_order", season.get("season_order"));
                        json(o);
                        return;
                    }
                }
            }
            text(NO_DATA);
        }

        void getEpisodes() throws Exception {
            JsonObject season = data.season(intArg(1));
            JsonArray out = new JsonArray();
            if (season != null) {
                for (JsonElement e : season.getAsJsonArray("episodes")) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    o.remove("links");
                    o.add("season_id", season.get("id"));
                    out.add(o);
                }
            }
            list(out);
        }

        JsonArray links(JsonObject owner, String idKey) {
            JsonArray out = new JsonArray();
            if (owner == null) return out;
            for (JsonElement e : owner.getAsJsonArray("links")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.add(idKey, owner.get("id"));
                out.add(o);
            }
            return out;
        }

        void getEpisodePlayLinks() throws Exception {
            list(links(data.episode(intArg(1)), "episode_id"));
        }

        /** The movie handler compares the correctly spelled sentinel. */
        void getMoviePlayLinks() throws Exception {
            JsonArray l = links(data.movie(intArg(1)), "movie_id");
            if (l.size() == 0) text("No Data Available");
            else json(l);
        }

        /** {list}/{id}/{limit}, form genres: active titles sharing a genre, the title itself left out. */
        JsonArray related(String listName, int contentType) {
            String genres = param("genres");
            JsonObject self = listName.equals("movies") ? data.movie(intArg(1)) : data.series(intArg(1));
            if (genres.isEmpty() && self != null) genres = self.get("genres").getAsString();
            int limit = intArg(2) < 0 ? 10 : intArg(2);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : sorted(listName, "recent")) {
                if (out.size() >= limit) break;
                if (c.get("id").getAsInt() == intArg(1) || c.get("status").getAsInt() != 1) continue;
                for (String g : genres.split(",")) {
                    if (!g.trim().isEmpty() && hasGenre(c, g.trim())) {
                        out.add(c);
                        break;
                    }
                }
            }
            return items(out, contentType);
        }

        // ================================================================ ad-token gate

        /** registerDevice/{deviceId}, getDownloadToken/{hash of the link}: the key is recorded. */
        void registered() throws Exception {
            JsonObject o = new JsonObject();
            boolean ok = !arg(1).isEmpty();
            o.addProperty("status", ok);
            o.addProperty("message", ok ? "Device registered successfully." : "Invalid Request");
            json(o);
        }

        // ================================================================ playback

        /** getsubtitle/{id}/{kind}: id is a title, an episode or one of their links. */
        void getSubtitle() throws Exception {
            int id = intArg(1), kind = intArg(2);
            int contentId = id;
            if (kind == 1) {
                for (JsonElement m : data.list("movies")) {
                    for (JsonElement l : m.getAsJsonObject().getAsJsonArray("links")) {
                        if (l.getAsJsonObject().get("id").getAsInt() == id) contentId = m.getAsJsonObject().get("id").getAsInt();
                    }
                }
            } else {
                for (JsonElement s : data.list("web_series")) {
                    for (JsonElement season : s.getAsJsonObject().getAsJsonArray("seasons")) {
                        for (JsonElement ep : season.getAsJsonObject().getAsJsonArray("episodes")) {
                            for (JsonElement l : ep.getAsJsonObject().getAsJsonArray("links")) {
                                if (l.getAsJsonObject().get("id").getAsInt() == id) contentId = ep.getAsJsonObject().get("id").getAsInt();
                            }
                        }
                    }
                }
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : data.list("subtitles")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("content_type").getAsInt() == kind && s.get("id").getAsInt() == contentId) {
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"mime_type", "subtitle_url", "language"}) o.add(k, s.get(k));
                    out.add(o);
                }
            }
            list(out);
        }

        /** getcontentidfromurl/{contentId}/{kind}, form url -> {id} of that stream link. */
        void getContentIdFromUrl() throws Exception {
            String url = param("url");
            List<JsonObject> owners = new ArrayList<>();
            if (intArg(2) == 1) {
                JsonObject m = data.movie(intArg(1));
                if (m != null) owners.add(m);
            } else {
                JsonObject s = data.series(intArg(1));
                if (s != null) {
                    for (JsonElement season : s.getAsJsonArray("seasons")) {
                        for (JsonElement ep : season.getAsJsonObject().getAsJsonArray("episodes")) owners.add(ep.getAsJsonObject());
                    }
                }
            }
            for (JsonObject owner : owners) {
                if (owner.has("url") && owner.get("url").getAsString().equals(url)) {
                    JsonObject o = new JsonObject();
                    o.add("id", owner.get("id"));
                    json(o);
                    return;
                }
                for (JsonElement l : owner.getAsJsonArray("links")) {
                    if (l.getAsJsonObject().get("url").getAsString().equals(url)) {
                        JsonObject o = new JsonObject();
                        o.add("id", l.getAsJsonObject().get("id"));
                        json(o);
                        return;
                    }
                }
            }
            text(NO_DATA);
        }

        /** Form url (a YouTube watch URL) -> {hls_manifest_url, url}. */
        void getYoutubeStream() throws Exception {
            String url = param("url");
            if (url.isEmpty()) {
                text("Invalid Request");
                return;
            }
            JsonObject streams = StubServer.youtubeStreams(url);
            JsonObject o = new JsonObject();
            o.add("hls_manifest_url", streams.get("hls_manifest_url"));
            o.add("url", streams.getAsJsonArray("video_streams").get(0).getAsJsonObject().get("url"));
            json(o);
        }

        String now() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        }
    }

    // ================================================================ helpers

    /** The wire format: URL-safe Base64 (standard alphabet and missing padding accepted). */
    static String decode(String value) {
        if (value == null || value.isEmpty()) return null;
        try {
            String v = value.trim().replace('+', '-').replace('/', '_').replace("=", "");
            return new String(Base64.getUrlDecoder().decode(v), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static boolean isOn(String s) {
        return s.equals("1") || s.equalsIgnoreCase("true");
    }

    static boolean hasGenre(JsonObject c, String genre) {
        for (String g : c.get("genres").getAsString().split(",")) {
            if (g.trim().equalsIgnoreCase(genre.trim())) return true;
        }
        return false;
    }

    /** Release date for sorting; titles without one sort as oldest. */
    static String dateKey(JsonObject o) {
        JsonElement d = o.get("release_date");
        return d == null || d.isJsonNull() ? "" : d.getAsString();
    }

    /** A JSON object as plain Java values, for the JWT claim. */
    static Map<String, Object> toMap(JsonObject o) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) m.put(e.getKey(), toJava(e.getValue()));
        return m;
    }

    private static Object toJava(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) return toMap(e.getAsJsonObject());
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) l.add(toJava(x));
            return l;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            double d = p.getAsDouble();
            if (d == Math.rint(d) && Math.abs(d) < Integer.MAX_VALUE) return (int) d;
            if (d == Math.rint(d)) return p.getAsLong();
            return d;
        }
        return p.getAsString();
    }
}
