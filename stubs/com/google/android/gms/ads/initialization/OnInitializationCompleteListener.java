// Stand-in for Google Mobile Ads' OnInitializationCompleteListener; a() is onInitializationComplete.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void a(InitializationStatus status);
}
