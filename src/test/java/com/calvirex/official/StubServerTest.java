package com.calvirex.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import app.config.AppConfig;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;

/**
 * The server replacement answers through real HTTP from inside Robolectric, as the app reaches it: one request of each
 * kind (JSON list, JSON object, plain text, form POST), the signed app config, the redirected region lookup, and a
 * ranged download. The app's queue (network.NetworkManager) carries plain Volley requests while the app's own request
 * classes (ApiRequest, FormRequest, ApiKeyRequest) are not built.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StubServerTest {
    private RequestQueue queue;

    @Before
    public void setUp() {
        AppTestEnv.start();
        queue = network.NetworkManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Sends a request as the app's request classes do (x-api-key header, form fields) and waits for its reply. */
    private String send(int method, String url, Map<String, String> form) {
        AtomicReference<Object> result = new AtomicReference<>();
        StringRequest request = new StringRequest(method, url, result::set, result::set) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("x-api-key", AppConfig.apiKey);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                return form;
            }
        };
        queue.add(request);
        AppTestEnv.idleUntil(() -> result.get() != null);
        if (result.get() instanceof VolleyError) {
            VolleyError error = (VolleyError) result.get();
            return "error " + (error.networkResponse == null ? error : error.networkResponse.statusCode);
        }
        return (String) result.get();
    }

    @Test
    public void appIsPointedAtTheServer() {
        assertEquals(StubServer.baseUrl(), AppConfig.serverUrl);
        assertEquals(StubServer.baseUrl() + "android/", AppConfig.baseUrl);
        assertEquals(StubServer.data().apiKey(), AppConfig.apiKey);
    }

    @Test
    public void answersEachKindOfRequest() {
        JsonArray genres = JsonParser.parseString(send(Request.Method.GET, AppConfig.baseUrl + "getGenreList", null)).getAsJsonArray();
        assertEquals("Action", genres.get(0).getAsJsonObject().get("name").getAsString());

        JsonObject movie = JsonParser.parseString(send(Request.Method.GET, AppConfig.baseUrl + "getMovieDetails/1", null)).getAsJsonObject();
        assertEquals("The First Sample", movie.get("name").getAsString());

        String favourite = AppConfig.baseUrl + "favourite/%s/device-1/Movie/1";
        assertEquals("Record Not Found", send(Request.Method.GET, String.format(favourite, "SEARCH"), null));
        assertEquals("New favourite created successfully", send(Request.Method.GET, String.format(favourite, "SET"), null));
        assertEquals("Record Found", send(Request.Method.GET, String.format(favourite, "SEARCH"), null));

        Map<String, String> form = new HashMap<>();
        form.put("encoded", Base64.encodeToString("signup:Form User:form@example.com:digest-1".getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP));
        form.put("device", "device-1");
        JsonObject signup = JsonParser.parseString(send(Request.Method.POST, AppConfig.baseUrl + "authentication", form)).getAsJsonObject();
        assertEquals("\"Successful\"", signup.get("Status").toString());
        assertEquals(0, signup.get("subscription_type").getAsInt());

        form.put("encoded", Base64.encodeToString(("login:test@example.com:" + com.calvirex.official.utils.AppUtils.encodePassword("test1234"))
                .getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP));
        JsonObject login = JsonParser.parseString(send(Request.Method.POST, AppConfig.baseUrl + "authentication", form)).getAsJsonObject();
        assertEquals("\"Successful\"", login.get("Status").toString());
        assertEquals(1, login.get("ID").getAsInt());

        String savedKey = AppConfig.apiKey;
        AppConfig.apiKey = "wrong";
        try {
            assertEquals("error 401", send(Request.Method.GET, AppConfig.baseUrl + "getGenreList", null));
        } finally {
            AppConfig.apiKey = savedKey;
        }
    }

    @Test
    public void signsTheAppConfigWithTheAppsKey() {
        String reply = send(Request.Method.GET, AppConfig.baseUrl + "getAppConfig", null);
        String token = JsonParser.parseString(reply).getAsJsonObject().get("token").getAsString();
        String claim = JWT.require(Algorithm.HMAC256(AppConfig.jwtSecret)).build().verify(token).getClaim("config").toString();
        JsonObject config = JsonParser.parseString(claim).getAsJsonObject();
        assertEquals(AppConfig.apiKey, config.get("api_key").getAsString());
        assertTrue(config.has("onboarding_status") && config.has("license_code") && config.has("player_intro"));
    }

    @Test
    public void regionLookupGoesToTheServer() {
        String reply = send(Request.Method.GET, "https://ip-api.com/json", null);
        assertEquals(StubServer.data().countryCode(), JsonParser.parseString(reply).getAsJsonObject().get("countryCode").getAsString());
    }

    @Test
    public void downloadsResumeFromAnOffset() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(StubServer.baseUrl() + "media/movie1_720.mp4").openConnection();
        connection.setRequestProperty("Range", "bytes=100-");
        assertEquals(206, connection.getResponseCode());
        int total = Integer.parseInt(connection.getHeaderField("Content-Range").replaceAll(".*/", ""));
        try (InputStream in = connection.getInputStream()) {
            assertEquals(total - 100, in.readAllBytes().length);
        }
    }
}
