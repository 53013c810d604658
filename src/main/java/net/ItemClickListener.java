package net;

import manager.SnackbarManager;

/**
 * Holds the DoodStream resolution (manager.SnackbarManager) that net.ActionDispatcher type 12
 * completes with the body of the page's pass_md5 request.
 */
public final class ItemClickListener {
    public final SnackbarManager manager;

    public ItemClickListener(SnackbarManager manager) {
        this.manager = manager;
    }
}
