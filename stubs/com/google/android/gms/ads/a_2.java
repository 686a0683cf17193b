/*
 * Stand-in for the AdMob ad listener (obfuscated name): a() is called when a shown ad is closed.
 */
package com.google.android.gms.ads;

public interface a_2 {
    void a();
}
