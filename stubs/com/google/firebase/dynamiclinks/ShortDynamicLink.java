// Stands in for Firebase Dynamic Links' ShortDynamicLink.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class ShortDynamicLink {
    final Uri shortLink;

    ShortDynamicLink(Uri shortLink) {
        this.shortLink = shortLink;
    }

    public Uri getShortLink() {
        return shortLink;
    }
}
