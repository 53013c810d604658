/*
 * Shows the terms text kept in the stored "Config" JSON as HTML. The config must already be saved
 * under "Config" with a string "TermsAndConditions" field; the text is put in the TextView once,
 * when the activity is created.
 */
package com.calvirex.official;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.calvirex.official.utils.MonitorActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class TermsAndConditions extends MonitorActivity {
    public TextView termsAndConditions;

    @Override
    public final void onBackPressed() {
        finish();
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_and_conditions);

        termsAndConditions = findViewById(R.id.terms_and_conditions_text);
        JsonObject config = new Gson().fromJson(getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).getString("Config", null), JsonObject.class);
        // FROM_HTML_MODE_LEGACY puts two newlines between block elements such as paragraphs, so
        // the text keeps the spacing it has as a web page.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(androidx.core.text.HtmlCompat.fromHtml(config.get("TermsAndConditions").getAsString(), androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY));
        termsAndConditions.setText(stringBuilder);
    }
}
