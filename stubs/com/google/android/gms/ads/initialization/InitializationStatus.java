// Stand-in for Google Mobile Ads' InitializationStatus; it holds no adapter states.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
