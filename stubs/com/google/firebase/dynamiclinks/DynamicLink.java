// Stands in for Firebase Dynamic Links' DynamicLink.Builder.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

public class DynamicLink {
    public static class Builder {
        private Uri longLink;

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            Uri source = longLink;
            return Task.call(() -> {
                if (source == null || source.getQueryParameter("link") == null)
                    throw new IllegalArgumentException("Long link must carry a link parameter");
                // The short link is computed on the device, with no network call.
                return new ShortDynamicLink(FirebaseDynamicLinks.shorten(source));
            });
        }
    }
}
