/*
 * Sends tracking URLs as HTTP GET requests from one daemon thread: callers enqueue URLs, and run
 * takes them one at a time in arrival order, reading each whole response.
 */
package com.tapsdk.tapad.internal.tracking;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

class TrackerThread extends Thread {

    private final LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<>();

    TrackerThread(String name) {
        super(name);
        setDaemon(true);
    }

    void addEvent(String eventUrl) {
        queue.add(eventUrl);
    }

    void addEventWithParams(String eventUrl, Map<String, String> paramsMap) {
        for (Map.Entry<String, String> param : paramsMap.entrySet()) {
            // Joins with ? first and with & once a query exists; a space encodes as +, so k=a b on
            // /s?x=1 gives /s?x=1&k=a+b.
            eventUrl += (eventUrl.contains("?") ? "&" : "?") + URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8)
                    + "=" + URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8);
        }
        addEvent(eventUrl);
    }

    @Override
    public void run() {
        while (true) {
            // take blocks until a URL arrives; a malformed one throws here and is skipped.
            try (InputStream in = new URL(queue.take()).openStream()) {
                in.readAllBytes();
            } catch (Exception e) {
                // A url that fails is dropped.
            }
        }
    }
}
