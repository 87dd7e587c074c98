/*
 * Application object that builds at most one Google Analytics tracker per TrackerName on first
 * request and reuses it for the rest of the process.
 */
package com.norvirel.marathi_chitrapat_olkha;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class TriviaApplication extends Application {

    public enum TrackerName {
        APP_TRACKER
    }

    HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();

    /**
     * Synchronized so two callers can't both create a tracker for the same name; the enum
     * constant's name string is passed to newTracker.
     */
    synchronized Tracker getTracker(TrackerName trackerName) {
        if (!mTrackers.containsKey(trackerName)) {
            Tracker t = GoogleAnalytics.getInstance(this).newTracker(trackerName.name());
            mTrackers.put(trackerName, t);
        }
        return mTrackers.get(trackerName);
    }
}
