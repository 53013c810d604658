/*
 * Click listener that starts the LiveTv activity with an explicit Intent built from the adapter's
 * context.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import app.adapter.MultiViewAdapter;

import com.calvirex.official.LiveTv;

/**
 * The footer card after the home live TV row ("see all"): opens LiveTv from the adapter's
 * context.
 */
public final class ChannelFooterClickListener implements View.OnClickListener {
    public final MultiViewAdapter adapter;
    public final int kind;

    public ChannelFooterClickListener(MultiViewAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The adapter's context is read at click time, so it must still be able to start
        // activities when the footer is tapped.
        this.adapter.context.startActivity(new Intent(this.adapter.context, LiveTv.class));
    }
}
