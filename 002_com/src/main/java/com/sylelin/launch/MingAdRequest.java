/*
 * Empty subclass of the ad library's AdRequest; it adds no members.
 */
package com.sylelin.launch;

import com.google.ads.AdRequest;

public class MingAdRequest extends AdRequest {
}
