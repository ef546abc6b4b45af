/*
 * Filters event URLs and passes each non-empty one, optionally with a parameter map, to one shared
 * tracker thread. That thread is created and started once, when the class is initialized. A
 * singleton instance exposes the single and list entry points.
 */
package com.tapsdk.tapad.internal.tracking;

import java.util.List;
import java.util.Map;

public class EventTracker {

    /**
     * Set only by the static initializer, so it is already started before any track method can
     * run.
     */
    static TrackerThread trackerThread;

    private EventTracker() {
    }

    /**
     * Class-loading rules create the instance on the first getInstance call, with no explicit
     * locking.
     */
    static class InstanceHolder {
        static EventTracker instance = new EventTracker();
    }

    public static EventTracker getInstance() {
        return InstanceHolder.instance;
    }

    // Background thread that sends the tracking requests
    static {
        trackerThread = new TrackerThread("TapADTracker_Thread");
        trackerThread.start();
    }


    public void trackEvent(String eventUrl) {
        // Null or empty URLs are dropped silently instead of being queued.
        if (eventUrl == null || eventUrl.length() == 0) {
            return;
        }

        trackerThread.addEvent(eventUrl);
    }

    public void trackEventWithParams(String eventUrl, Map<String, String> paramsMap) {
        if (eventUrl == null || eventUrl.length() == 0) {
            return;
        }

        trackerThread.addEventWithParams(eventUrl, paramsMap);
    }


    public void trackEvents(List<String> eventUrls) {
        // The list itself must not be null; an empty list returns at once.
        if (eventUrls.size() < 1) {
            return;
        }

        for (String eventUrl : eventUrls) {
            if (eventUrl == null || eventUrl.length() == 0) {
                continue;
            }

            trackerThread.addEvent(eventUrl);
        }

    }


    /**
     * Works like trackEvents, but passes paramsMap along with each URL; paramsMap is not checked
     * here.
     */
    public void trackEventsWithParams(List<String> eventUrls, Map<String, String> paramsMap) {
        if (eventUrls.size() < 1) {
            return;
        }

        // Skips each null or empty url
        for (String eventUrl : eventUrls) {
            if (eventUrl == null || eventUrl.length() == 0) {
                continue;
            }

            // Every url gets the same map.
            trackerThread.addEventWithParams(eventUrl, paramsMap);
        }
    }

}
