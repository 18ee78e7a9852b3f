// Stand-in for Google Mobile Ads' AdError: the code and message of an ad that could not be had.
package com.google.android.gms.ads;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
