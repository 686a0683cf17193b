/*
 * Stand-in for the Facebook Audience Network ad error (obfuscated name). The stand-in ad never
 * fails, so none is made.
 */
package com.facebook.ads;

public class c {
}
