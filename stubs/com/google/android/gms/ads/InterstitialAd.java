// Stand-in for the ad SDK's full-screen ad: no ad network, so an ad never loads and show() does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String mAdUnitId;
    private AdListener mAdListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        System.out.println("InterstitialAd: no ad network, nothing loaded for " + mAdUnitId);
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public boolean isLoaded() {
        // Always false; the SDK turns true after a load.
        return false;
    }

    public void show() {
    }
}
