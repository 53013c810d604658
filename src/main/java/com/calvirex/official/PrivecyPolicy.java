/*
 * Shows the privacy policy text stored in the cached config JSON. The JSON is read from
 * SharedPreferences under "Config", its "PrivecyPolicy" string is parsed as HTML in legacy mode,
 * and the result is placed in the TextView.
 */
package com.calvirex.official;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.calvirex.official.utils.MonitorActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class PrivecyPolicy extends MonitorActivity {
    public TextView policyText;


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_privecy_policy);
        this.policyText = findViewById(R.id.text_pp);
        SharedPreferences sharedPrefs = getSharedPreferences("SharedPreferences", MODE_PRIVATE);
        String configJson = sharedPrefs.getString("Config", null);
        // The config must already be stored and must contain a PrivecyPolicy string; this method
        // does not handle either being absent.
        String text = new Gson().fromJson(configJson, JsonObject.class).get("PrivecyPolicy").getAsString();
        SpannableStringBuilder builder = new SpannableStringBuilder(androidx.core.text.HtmlCompat.fromHtml(text, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY));
        this.policyText.setText(builder);
    }

    @Override // android.app.Activity
    public final void onBackPressed() {
        // Back simply closes the screen.
        finish();
    }
}
