// Stand-in for the analytics SDK's tracker: keeps the hits it is sent (with the current screen name); sends nothing.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final String mTrackingId;
    private String mScreenName;
    private boolean mAdvertisingIdCollection;
    private final List<Map<String, String>> mHits = new ArrayList<>();

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (mScreenName != null) hit.put("screenName", mScreenName);
        mHits.add(hit);
        System.out.println("Tracker " + mTrackingId + " hit: " + hit);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        // Only stored; the SDK adds advertising ids to hits.
        mAdvertisingIdCollection = enabled;
    }
}
