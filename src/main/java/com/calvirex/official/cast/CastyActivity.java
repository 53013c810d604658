/*
 * Base activity creating a Casty in onCreate, so subclasses use casty only after super.onCreate;
 * the options menu gets casty.addMediaRouteMenuItem.
 */
package com.calvirex.official.cast;

import android.os.Bundle;
import android.view.Menu;

import com.calvirex.official.R;

import androidx.appcompat.app.AppCompatActivity;

public abstract class CastyActivity extends AppCompatActivity {

    protected Casty casty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        casty = Casty.create(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // addMiniController is called only when the layout has no exo_content_frame view.
        if(findViewById(R.id.exo_content_frame) == null){
            casty.addMiniController();
        }
        casty.addMediaRouteMenuItem(menu);

        return true;
    }

}
