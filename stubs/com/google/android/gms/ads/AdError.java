// Stand-in for Google Mobile Ads' AdError: an ad that could not be had.
package com.google.android.gms.ads;

public class AdError {
}
