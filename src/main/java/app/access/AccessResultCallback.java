/*
 * A deferred action that, when invoked, asks the episode adapter for the play links of one stored
 * row position.
 */
package app.access;

import app.adapter.EpisodeAdapter;

import com.calvirex.official.utils.SimpleCallback;

/**
 * Runs once an episode download passed its checks (kind 2): the download links of the episode at
 * position are requested (EpisodeAdapter.requestPlayLinks), and their reply lists the servers.
 */
public final class AccessResultCallback implements SimpleCallback {
    public final int position;
    public final int kind;
    public final EpisodeAdapter adapter;

    public AccessResultCallback(int position, int kind, EpisodeAdapter adapter) {
        this.position = position;
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public void invoke() {
        // position is fixed at construction, so it must still point at the same episode if the
        // list changes before invoke runs.
        this.adapter.requestPlayLinks(this.position);
    }
}
