/*
 * Click listener that starts the AllGenre activity from the adapter's context.
 */
package handlers;

import android.content.Intent;
import android.view.View;

import app.adapter.MultiViewAdapter;

import com.calvirex.official.AllGenre;

/**
 * The footer tile after the home genres row ("see all"): opens AllGenre from the adapter's
 * context.
 */
public final class GenreFooterClickListener implements View.OnClickListener {
    public final MultiViewAdapter adapter;
    public final int kind;

    public GenreFooterClickListener(MultiViewAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The context is read at click time, not captured at construction. Starting from a
        // non-Activity context without FLAG_ACTIVITY_NEW_TASK would throw.
        this.adapter.context.startActivity(new Intent(this.adapter.context, AllGenre.class));
    }
}
