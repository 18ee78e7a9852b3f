/*
 * Full-screen content callback for the invitation interstitial. Once the ad is shown, it clears
 * owner.outer.interstitialAd, so the show listener's null check skips that ad afterward. Dismissal
 * and failure to show do nothing.
 */
package app.auth.listeners;

import com.bravovel.learningway.ChatGroup.receive_invitation.InterstitialCallback;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InvitationCallbackAdapter extends FullScreenContentCallback
{
    public final InterstitialCallback owner;

    @Override
    public void onAdShowedFullScreenContent()
    {
        owner.outer.interstitialAd = null;
    }

    @Override
    public void onAdDismissedFullScreenContent() {}

    @Override
    public void onAdFailedToShowFullScreenContent(AdError i) {}

    public InvitationCallbackAdapter(InterstitialCallback owner)
    {
        this.owner = owner;
    }
}
