// Stand-in for Google Mobile Ads' FullScreenContentCallback: a() dismissed, b() failed to show, c() shown.
// No full-screen ad is ever shown here, so none of them is called.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void a() {
    }

    public void b(AdError error) {
    }

    public void c() {
    }
}
