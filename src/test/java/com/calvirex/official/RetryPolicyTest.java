/*
 * Checks that a DefaultRetryPolicy attached to an ApiKeyRequest controls both how long each
 * attempt waits and how many attempts Volley makes. A local ServerSocket accepts connections on a
 * background thread but never replies, so every attempt ends in a timeout. BasicNetwork runs the
 * request synchronously on the test thread and throws TimeoutError once the retries are used up,
 * and the accepted sockets are then counted to get the number of attempts.
 */
package com.calvirex.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RetryPolicyTest {

    /** A retry policy set on the app's request (ApiKeyRequest) sets its timeout and number of attempts. */
    @Test
    public void assignedRetryPolicyGovernsTimeoutAndRetries() throws Exception {
        // Port 0 picks a free port; leaving the try block closes the server, which makes accept
        // throw and ends the acceptor loop.
        try (ServerSocket server = new ServerSocket(0)) {
            List<Socket> accepted = new CopyOnWriteArrayList<>();
            Thread acceptor = new Thread(() -> {
                try {
                    while (true) {
                        accepted.add(server.accept()); // never answers
                    }
                } catch (Exception ignored) {
                }
            });
            acceptor.start();

            ApiKeyRequest request = new ApiKeyRequest(0, "http://127.0.0.1:" + server.getLocalPort() + "/x", r -> { }, e -> { }, 0);
            // With the default multiplier of 1, each retry doubles the timeout: the attempts wait
            // 300, 600 and 1200 ms, about 2.1 s in all.
            request.setRetryPolicy(new DefaultRetryPolicy(300, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Read before any attempt, so it is still the initial value.
            assertEquals(300, request.getTimeoutMs());
            try {
                new BasicNetwork(new HurlStack()).performRequest(request);
                fail("no reply should time out");
            } catch (TimeoutError expected) {
            }
            // Gives the acceptor thread time to record the last connection before the count.
            Thread.sleep(200);
            assertEquals(3, accepted.size()); // first try + 2 retries
            // Closing the server socket does not close the sockets it accepted, so each one is
            // closed here.
            for (Socket s : accepted) {
                s.close();
            }
        }
    }
}
