/*
 * Builds the app's request objects directly and reads back what Volley would send, with no network
 * call: the HTTP method, the encoded form body, the params map and the header map. Tests that
 * check the key set the static AppConfig.apiKey first, because that field is shared by every test
 * in the JVM and the header checks compare against it. The last constructor argument is a variant
 * number, and the header rule depends on it.
 */
package com.calvirex.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.android.volley.Request;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** What the requests put on the wire: method, form body and the x-api-key header per variant. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestFormTest {

    @Test
    public void mailRequestPostsTrimmedMailWithTypeAndKey() throws Exception {
        // Set before the request is built, so the asserted header value is this test's own
        // whatever ran earlier.
        app.config.AppConfig.apiKey = "k1";
        // The mail is padded with spaces so the body check shows that it is trimmed.
        ApiRequest request = new ApiRequest("http://127.0.0.1/otpVerifyMail", r -> { }, e -> { }, " a@b.c ", 1);

        assertEquals(Request.Method.POST, request.getMethod());
        String body = new String(request.getBody(), StandardCharsets.UTF_8);
        // Exactly two pairs means no extra field is sent; the pairs are then matched with contains
        // because their order is not asserted.
        assertEquals(2, body.split("&").length);
        assertTrue(body.contains("mail=a%40b.c") && body.contains("type=signup"));
        // Equality with a singleton map means the key is the only header.
        assertEquals(Collections.singletonMap("x-api-key", "k1"), request.getHeaders());
    }

    @Test
    public void methodFormSendsKeyWithoutBody() throws Exception {
        app.config.AppConfig.apiKey = "k2";
        ApiRequest request = new ApiRequest(Request.Method.GET, "http://127.0.0.1/verify", r -> { }, e -> { }, 0);

        assertEquals(Request.Method.GET, request.getMethod());
        assertEquals("k2", request.getHeaders().get("x-api-key"));
    }

    @Test
    public void otpRequestJoinsTheFourDigits() throws Exception {
        // Four views holding "1" to "4" in field order; building them needs the Robolectric
        // application as context.
        EditText[] digits = new EditText[4];
        for (int i = 0; i < 4; i++) {
            digits[i] = new EditText(RuntimeEnvironment.getApplication());
            digits[i].setText(String.valueOf(i + 1));
        }
        OtpRequest request = new OtpRequest("http://127.0.0.1/passwordResetCheckCode", r -> { }, e -> { }, digits[0], digits[1], digits[2], digits[3], 2);

        // The digits are joined in argument order, so "1", "2", "3", "4" become "1234", and code
        // is the only param.
        assertEquals(Collections.singletonMap("code", "1234"), request.getParams());
    }

    @Test
    public void variant25SendsTheKeyOnlyWhenThereIsOne() throws Exception {
        // With an empty key, variant 25 leaves the header out, while variant 3 still sends it as
        // an empty string.
        app.config.AppConfig.apiKey = "";
        Map<String, String> none = new app.adapter.ApiKeyRequest(0, "http://127.0.0.1/c", r -> { }, e -> { }, 25).getHeaders();
        Map<String, String> other = new app.adapter.ApiKeyRequest(0, "http://127.0.0.1/c", r -> { }, e -> { }, 3).getHeaders();

        assertFalse(none.containsKey("x-api-key"));
        assertEquals("", other.get("x-api-key"));
    }
}
