/*
 * Keeps request progress that is shared across threads. addMarker appends under lock, so markers
 * lists the steps in the order they were added. Readers of markers must also hold lock, because
 * ArrayList is not thread-safe.
 */
package request;

import java.util.ArrayList;

/**
 * A network request on its way to delivery: responseDelivered is set under lock, markers name
 * the steps it has passed.
 */
public class NetworkRequest {
    public final Object lock = new Object();
    public boolean responseDelivered;
    public final ArrayList<String> markers = new ArrayList<>();

    public void addMarker(String tag) {
        synchronized (this.lock) {
            this.markers.add(tag);
        }
    }
}
