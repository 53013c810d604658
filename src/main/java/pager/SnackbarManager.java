package pager;

/**
 * Holds the pager that page commands act on.
 */
public class SnackbarManager {
    public Object host;
}
