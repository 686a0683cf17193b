/*
 * Stand-in for the AdMob interstitial ad (obfuscated name). No ad is fetched or drawn: a request
 * loads it at once, and a show is counted, unloads it and tells the listener it was closed.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class h {
    private String adUnitId;
    private boolean loaded;
    private a_2 listener;
    /** How many times the ad was shown, so a run can see it. */
    public int shown;

    public h(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(c_2 request) {
        // AdMob loads asynchronously; this loads at once.
        loaded = true;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        shown++;
        loaded = false;
        if (listener != null) {
            listener.a();
        }
    }
}
