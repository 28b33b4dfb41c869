// Stand-in for Google Mobile Ads (not served here): see appopen/AppOpenAd.
package com.google.android.gms.ads;

/**
 * Empty, unlike the SDK's AdError with code and message.
 */
public class AdError {
}
