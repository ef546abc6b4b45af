/*
 * Checks the tracker against a local HTTP server that records each request path. Valid URLs must
 * be fetched in order, with parameters appended and encoded. Empty, null or malformed URLs must
 * yield no request.
 */
package com.tapsdk.tapad.internal.tracking;

import static java.util.concurrent.TimeUnit.*;
import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import org.junit.BeforeClass;
import org.junit.Test;

public class EventTrackerTest {

    private static final LinkedBlockingQueue<String> requests = new LinkedBlockingQueue<>();
    private static String base;
    private final EventTracker tracker = EventTracker.getInstance();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build base.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            // Status 204 with length -1 sends no body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Each expected path must arrive within five seconds, in order; the final poll then requires
     * no further request for half a second, since both tests share the static queue.
     */
    private void assertRequests(String... expected) throws Exception {
        for (String request : expected) {
            assertEquals(request, requests.poll(5, SECONDS));
        }
        assertNull(requests.poll(500, MILLISECONDS));
    }

    @Test
    public void tracksEvents() throws Exception {
        tracker.trackEvent("");
        tracker.trackEvent(base + "/a");
        tracker.trackEvents(Arrays.asList(null, "not a url", base + "/b", base + "/c"));
        assertRequests("/a", "/b", "/c");
    }

    @Test
    public void tracksEventsWithParams() throws Exception {
        tracker.trackEventWithParams(base + "/s?x=1", Map.of("k", "a b"));
        tracker.trackEventsWithParams(Arrays.asList(base + "/t", "", base + "/u"), Map.of("k", "v"));
        assertRequests("/s?x=1&k=a+b", "/t?k=v", "/u?k=v");
    }
}
