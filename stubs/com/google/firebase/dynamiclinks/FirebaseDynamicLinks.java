// Stands in for Firebase Dynamic Links: a short link is the long link's host with a path computed
// from the long link, and the process remembers which long link each short link stands for, so an
// opened link (short or long) resolves back to the long link's deep link (its link= parameter).
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();
    private static final Map<String, Uri> LONG_LINKS = new HashMap<>();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    static synchronized Uri shorten(Uri longLink) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(longLink.toString().getBytes(StandardCharsets.UTF_8));
        String code = new BigInteger(1, digest).toString(36).substring(0, 10);
        Uri shortLink = new Uri.Builder().scheme("https").authority(longLink.getAuthority()).path(code).build();
        LONG_LINKS.put(shortLink.toString(), longLink);
        return shortLink;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }

    /**
     * The deep link of the link that opened the activity, or null data when it was not a dynamic link.
     * The link is resolved here, in the process, so the task is already complete, as the real one is
     * when the link data comes with the intent; its listeners still run on the main looper.
     */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        Uri longLink;
        synchronized (FirebaseDynamicLinks.class) {
            longLink = data == null ? null : LONG_LINKS.containsKey(data.toString()) ? LONG_LINKS.get(data.toString()) : data;
        }
        String deepLink = longLink == null || longLink.isOpaque() ? null : longLink.getQueryParameter("link");
        Task<PendingDynamicLinkData> task = new Task<>();
        task.setResult(deepLink == null ? null : new PendingDynamicLinkData(Uri.parse(deepLink)));
        return task;
    }
}
