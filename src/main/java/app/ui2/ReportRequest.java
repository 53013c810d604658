/*
 * Builds a Volley POST that submits a user's report as form parameters, with the API key in a
 * header. The mode fixed at construction decides the parameter set. Both sets send the user id,
 * title and description. The spinner's selected index goes either as "report_type" or as "type"
 * together with a fixed "status" of "0".
 */
package app.ui2;

import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.HashMap;
import java.util.Map;

import app.config.AppConfig;
import app.dispatch.ErrorHandler;

public final class ReportRequest extends StringRequest {
    public final String userId;
    public final EditText titleInput;
    public final EditText descriptionInput;
    public final MaterialSpinner typeSpinner;
    // 0 sends "report_type"; any other value sends "type" and "status"
    public final int mode;

    public ReportRequest(String url, com.android.volley.Response.Listener<String> onResponse, ErrorHandler onError, String userId, EditText titleInput, EditText descriptionInput, MaterialSpinner typeSpinner, int mode) {
        super(Request.Method.POST, url, onResponse, onError);
        this.userId = userId;
        this.titleInput = titleInput;
        this.descriptionInput = descriptionInput;
        this.typeSpinner = typeSpinner;
        this.mode = mode;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Every mode sends the same single header, the API key from AppConfig.
        switch (this.mode) {
            case 0:
                Map<String, String> headers = new HashMap<>();
                headers.put("x-api-key", AppConfig.apiKey);
                return headers;

            default:
                Map<String, String> headers2 = new HashMap<>();
                headers2.put("x-api-key", AppConfig.apiKey);
                return headers2;
        }
    }

    @Override
    public Map<String, String> getParams() {
        // Volley reads these when building the body, so title, description and spinner choice
        // reflect the inputs at send time, not at construction.
        switch (this.mode) {
            case 0:
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                params.put("title", titleInput.getText().toString());
                params.put("description", descriptionInput.getText().toString());
                // The spinner's position, not its text, is sent: the third entry gives index 2 and
                // the value "2".
                params.put("report_type", String.valueOf(typeSpinner.getSelectedIndex()));
                return params;
            default:
                Map<String, String> params2 = new HashMap<>();
                params2.put("user_id", userId);
                params2.put("title", titleInput.getText().toString());
                params2.put("description", descriptionInput.getText().toString());
                params2.put("type", String.valueOf(typeSpinner.getSelectedIndex()));
                // Only this branch sends a status, always the literal "0"; negative modes also
                // take this branch.
                params2.put("status", "0");
                return params2;
        }
    }
}
