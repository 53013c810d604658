/*
 * Trampoline activity with no UI: it opens the URL extra in whatever app handles ACTION_VIEW, then
 * finishes at once. A null or empty URL just finishes.
 */
package com.calvirex.official;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class adstokenwebview extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String url = getIntent().getStringExtra("URL");
        if (url != null && !url.isEmpty()) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browserIntent);
        }

        finish();
    }
}
