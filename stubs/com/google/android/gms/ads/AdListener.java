// Stand-in for the ads service (not the real SDK): no ad is ever requested or shown.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
