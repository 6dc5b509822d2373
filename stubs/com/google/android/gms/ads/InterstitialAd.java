// Stand-in for the ads service (not the real SDK): no ad is ever requested or shown.
package com.google.android.gms.ads;

import android.content.Context;

/** The older full-screen ad: it never loads, so isLoaded() is always false. */
public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }
}
