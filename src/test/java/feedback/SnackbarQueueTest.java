/*
 * Drives SnackbarQueue directly with Bar callbacks that log each show and dismiss and report
 * straight back to the queue. Entries are placed by assigning queue.next and calling showNext or
 * cancel. Timeouts are tested by stepping the main looper: duration -1 ends after 1500 ms, while
 * -2 never ends by itself.
 */
package feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.SnackbarCallback;
import app.ui.SnackbarEntry;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SnackbarQueueTest {

    /** Records what the queue asks of it; dismiss reports back at once, as a hidden bar does. */
    static final class Bar implements SnackbarCallback {
        final List<String> calls = new ArrayList<>();
        final SnackbarQueue queue;

        Bar(SnackbarQueue queue) {
            this.queue = queue;
        }

        @Override
        public void show() {
            calls.add("show");
            // show likewise reports onShown at once, standing for a bar that has appeared.
            queue.onShown(this);
        }

        @Override
        public void dismiss(int event) {
            calls.add("dismiss " + event);
            queue.onDismissed(this);
        }
    }

    @Test
    public void showsOneAtATimeAndTimesOut() {
        SnackbarQueue queue = new SnackbarQueue();
        Bar first = new Bar(queue);
        Bar second = new Bar(queue);

        queue.next = new SnackbarEntry(-1, first);
        queue.showNext();
        assertSame(first, queue.current.callback.get());

        // A second bar waits as next; the current one is cancelled (event 4) and the next shown.
        queue.next = new SnackbarEntry(-1, second);
        // Cancelling the current bar while another waits shows the waiting one straight away, with
        // no looper step between.
        queue.cancel(queue.current, 4);
        assertEquals(List.of("show", "dismiss 4"), first.calls);
        assertEquals(List.of("show"), second.calls);
        assertSame(second, queue.current.callback.get());

        // The short duration (1500 ms) runs out: the bar is dismissed with event 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertEquals(List.of("show"), second.calls);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(List.of("show", "dismiss 2"), second.calls);
        assertNull(queue.current);
    }

    @Test
    public void indefiniteBarStaysUntilDismissed() {
        SnackbarQueue queue = new SnackbarQueue();
        Bar bar = new Bar(queue);
        queue.next = new SnackbarEntry(-2, bar);
        queue.showNext();
        // Even 60 seconds of idling does not dismiss a -2 bar. Only the explicit dismiss with
        // event 1 ends it and clears current.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(List.of("show"), bar.calls);
        queue.dismiss(bar, 1);
        assertEquals(List.of("show", "dismiss 1"), bar.calls);
        assertNull(queue.current);
    }
}
