package app.ui;

/**
 * The pull-to-refresh callback under this package's name; see refresh.RefreshListener.
 */
public interface RefreshListener extends refresh.RefreshListener {
}
