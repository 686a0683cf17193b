/*
 * Stand-in for the AdMob ad request (obfuscated name) and its builder a. It carries nothing.
 */
package com.google.android.gms.ads;

public class c_2 {

    public static class a {
        public c_2 a() {
            return new c_2();
        }
    }
}
