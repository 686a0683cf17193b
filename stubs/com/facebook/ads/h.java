/*
 * Stand-in for the Facebook Audience Network interstitial ad (obfuscated name). No ad is fetched
 * or drawn: a load reports the ad loaded to the listener at once, and a show is only counted.
 */
package com.facebook.ads;

import android.content.Context;

public class h implements a_2 {
    private k listener;
    /** How many times the ad was shown, so a run can see it. */
    public int shown;

    public h(Context context, String placementId) {
    }

    public void a(k listener) {
        this.listener = listener;
    }

    public void a() {
        if (listener != null) {
            // Audience Network calls this later, asynchronously.
            listener.c(this);
        }
    }

    public void b() {
        shown++;
    }
}
