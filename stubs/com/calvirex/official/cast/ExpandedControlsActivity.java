// Stand-in for the Casty library's ExpandedControlsActivity, which the app keeps as com.calvirex.official.cast (not served by the registry).
package com.calvirex.official.cast;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Full-screen controls of the cast session: what plays on the device, and Stop casting. */
public class ExpandedControlsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once from the session state when the activity is created, unlike the Cast
        // framework's expanded controller that Casty's activity extends: there is no seek bar or
        // pause here, and nothing updates while the screen stays open.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        MediaData media = Casty.nowPlaying();
        title.setText(!Casty.isSessionOn() ? "Not casting"
                : Casty.DEVICE_NAME + "\n" + (media != null ? media.getTitle() : "Connected"));
        Button stop = new Button(this);
        stop.setText("Stop casting");
        stop.setEnabled(Casty.isSessionOn());
        stop.setOnClickListener(view -> {
            Casty.endSession();
            finish();
        });
        layout.addView(title);
        layout.addView(stop);
        setContentView(layout);
    }
}
