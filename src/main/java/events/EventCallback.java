/*
 * Single-method callback the splash invokes to exit; implementations ignore link.
 */
package events;

import manager.DoodStreamLink;

/**
 * The splash's exit action (net.ActionDispatcher.exitApp: ends the process and the splash). Its
 * argument is not read.
 */
public interface EventCallback {
    void exitApp(DoodStreamLink link);
}
