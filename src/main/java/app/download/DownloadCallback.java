/*
 * Bridges the resolver's link callback to TaskCallbacks. Each event creates a new TaskCallbacks of
 * kind 11 around this selection and forwards the links or the failure unchanged. The adapter and
 * position are kept by the ServerSelection base.
 */
package app.download;

import app.adapter.DownloadServerAdapter;
import app.executor.TaskCallbacks;

import links.LinkCallback;

import selection.ServerSelection;

import java.util.ArrayList;

/**
 * The links the resolver found for one server of the download server list (adapter, position):
 * TaskCallbacks kind 11 downloads a single link at once, offers several in a "Quality!" list, and
 * tells of a failure with a snackbar.
 */
public final class DownloadCallback extends ServerSelection implements LinkCallback {
    public DownloadCallback(DownloadServerAdapter adapter, int position) {
        super(adapter, position);
    }

    @Override
    public void onLinksReady(ArrayList links) {
        new TaskCallbacks(this, 11).onLinksReady(links);
    }

    @Override
    public void onFailed() {
        new TaskCallbacks(this, 11).onFailed();
    }
}
