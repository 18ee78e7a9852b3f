package app.auth.listeners;

import com.bravovel.learningway.ChatGroup.receive_invitation.InterstitialCallback;

import e.k.b.b.a.a_2;
import e.k.b.b.a.j_2;

public class InvitationCallbackAdapter extends j_2
{
    public final InterstitialCallback owner;

    @Override
    public void c()
    {
        // A null interstitialAd makes InvitationShowListener skip the ad call.
        owner.outer.interstitialAd = null;
    }

    @Override
    public void a() {}

    @Override
    public void b(a_2 i) {}

    public InvitationCallbackAdapter(InterstitialCallback owner)
    {
        this.owner = owner;
    }
}
