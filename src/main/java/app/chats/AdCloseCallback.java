/*
 * Full-screen callback attached by AdLoadCallback. Once its ad is shown, the fragment's
 * interstitialAd is cleared, so the floating button cannot show that ad again; failure and
 * dismissal do nothing.
 */
package app.chats;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdCloseCallback extends FullScreenContentCallback {
    public final ChatsFragment.AdLoadCallback loadCallback;

    public AdCloseCallback(ChatsFragment.AdLoadCallback v) {
        loadCallback = v;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        loadCallback.fragment.interstitialAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
    }
}
