// Stand-in for Google Mobile Ads' LoadAdError: why an ad load failed (here always no fill).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
