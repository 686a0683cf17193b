/*
 * Stand-in for the Facebook Audience Network interstitial listener (obfuscated name), with the six
 * callbacks the activity overrides. The stand-in ad h calls only c, when an ad has loaded.
 */
package com.facebook.ads;

public interface k {
    void a(a_2 ad, c error);

    void b(a_2 ad);

    void c(a_2 ad);

    void d(a_2 ad);

    void a(a_2 ad);

    void e(a_2 ad);
}
