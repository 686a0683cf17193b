/*
 * Stand-in for the Facebook Audience Network ad type (obfuscated name). The ad service is not
 * rebuilt here; see h.
 */
package com.facebook.ads;

public interface a_2 {
}
