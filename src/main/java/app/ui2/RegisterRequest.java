/*
 * Builds a Volley POST that sends account fields as form parameters, with an API key header. The
 * listeners given to the constructor receive the response or error.
 */
package app.ui2;

import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.calvirex.official.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import app.config.AppConfig;
import app.dispatch.MultiTypeCallback;

public final class RegisterRequest extends StringRequest {
    public final int userId;
    public final EditText nameInput;
    public final EditText emailInput;
    public final EditText passwordInput;

    public RegisterRequest(String url, MultiTypeCallback onResponse, AccountUpdateErrorListener onError, int userId, EditText nameInput, EditText emailInput, EditText passwordInput) {
        super(Request.Method.POST, url, onResponse, onError);
        this.userId = userId;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("x-api-key", AppConfig.apiKey);
        return headers;
    }

    /**
     * Volley calls this when it builds the request body, so the text fields are read then, not
     * when the request is constructed.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // The numeric id is sent as its decimal string, for example 42 becomes "42".
        params.put("UserID", String.valueOf(userId));
        params.put("UserName", nameInput.getText().toString());
        params.put("Email", emailInput.getText().toString());
        // Only the password passes through AppUtils.encodePassword before sending; the name and
        // email go as typed.
        params.put("Password", AppUtils.encodePassword(passwordInput.getText().toString()));
        return params;
    }
}
