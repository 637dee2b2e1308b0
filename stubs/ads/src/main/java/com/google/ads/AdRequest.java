/*
 * Stand-in for the AdMob SDK's ad request (called members only).
 */
package com.google.ads;

public class AdRequest {
}
