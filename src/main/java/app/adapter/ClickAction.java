/*
 * One type that does two jobs: a resolved download link carried as a StreamOption, or an empty
 * click handler for a snackbar's close button.
 */
package app.adapter;

import android.view.View;

import model.StreamOption;

/**
 * Two uses under one name. Built with (name, extension, url, referer) it is a resolved download
 * link, read as a StreamOption too (name = label, extension = type). Built with (snackbar, kind)
 * it is the listener of a CustomSnackbar's "Close" action: CustomSnackbar.setAction wraps it in
 * ClickHandler case 0, which dismisses the snackbar after it, so the click itself has nothing
 * more to do, whatever the kind.
 */
public final class ClickAction extends StreamOption implements View.OnClickListener {
    public final String name;
    public final String extension;
    public final Object snackbar;
    public final int kind;

    public ClickAction(String name, String extension, String url, String referer) {
        // The same four values also go to StreamOption; the name and extension fields repeat the
        // first two of them.
        super(name, extension, url, referer);
        this.name = name;
        this.extension = extension;
        this.snackbar = null;
        this.kind = 0;
    }

    public ClickAction(Object snackbar, int kind) {
        // The listener form passes only nulls to StreamOption, so an instance built this way
        // carries no link data.
        super(null, null, null, null);
        this.name = null;
        this.extension = null;
        this.snackbar = snackbar;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
    }
}
