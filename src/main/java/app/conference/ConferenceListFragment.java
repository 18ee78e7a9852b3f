/*
 * Shows the signed-in user's conferences in a list that a Firestore snapshot listener keeps
 * current, and opens the create-conference screen from a floating button, possibly showing an
 * interstitial ad. The email saved in the "PREFS" preferences selects the MyConferences
 * subcollection. Each snapshot change is matched against the cached list by confId and either
 * replaces that entry or is appended, after which the adapter is rebuilt. The registration is
 * removed in onDestroy() and attached again from onResume(), and a static counter caps ad showings
 * for the process.
 */
package app.conference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravovel.learningway.R;
import com.bravovel.learningway.videoconference.CreateConferenceActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Objects;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

public class ConferenceListFragment extends androidx.fragment.app.Fragment {
    /**
     * Set by the load callback and read by the button click; InterstitialAdCallback nulls it once
     * the ad is shown.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;
    /**
     * Static, so it counts showings across every instance of this fragment for the life of the
     * process; both loading and showing stop once it reaches 2.
     */
    public static int adShowCount = 0;
    public FirebaseFirestore db = FirebaseFirestore.getInstance();
    public CollectionReference conferencesRef;
    /**
     * Keeps entries in the order they were first seen. Later changes replace entries in place, so
     * a conference that arrives after the first snapshot is appended at the end rather than placed
     * by createdAt.
     */
    public ArrayList<Conference> conferences = new ArrayList<>();
    public ListenerRegistration mRegistration;
    /**
     * Scratch flag for the scan. When the append check runs it holds true only if the scan broke
     * on a matching confId.
     */
    public Boolean conferenceMatched = false;

    public RecyclerView recyclerView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.conference_fragment, container, false);

        recyclerView = root.findViewById(R.id.recycler_view_conference);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        SharedPreferences userPref = requireActivity().getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        String currentEmail = userPref.getString("UserEmail", "");

        conferencesRef = db.collection("ChatList").document(Objects.requireNonNull(currentEmail)).collection("MyConferences");
        // Attaches only when no registration exists; onResume() then finds it set and only
        // refreshes.
        if (mRegistration == null)
            listenForConferences();

        final FloatingActionButton btnOpenConference = root.findViewById(R.id.fab_conference);
        // An ad is loaded while none is held and fewer than two have been shown.
        if (mInterstitialAd == null && adShowCount < 2) {
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            com.google.android.gms.ads.interstitial.InterstitialAd.load(requireActivity(), "YOUR_AD_UNIT_ID", adRequest,
                    new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                            mInterstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                            // The callback is registered before any show so that its onAdShowedFullScreenContent() can clear
                            // this field.
                            mInterstitialAd.setFullScreenContentCallback(new InterstitialAdCallback(ConferenceListFragment.this));
                        }
                    });
        }
        btnOpenConference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CreateConferenceActivity.class);
                // The create screen starts in a fresh task that clears the current one, so back
                // does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // Shows only an ad that has already loaded. After the second showing, neither
                // loading nor showing happens again in this process.
                if (mInterstitialAd != null && adShowCount < 2) {
                    mInterstitialAd.show(requireActivity());
                    adShowCount = adShowCount + 1;
                }
            }
        });

        Context context = getContext();
        // Initialization is requested after the load call above, and its completion callback does
        // nothing.
        com.google.android.gms.ads.MobileAds.initialize(context, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });
        return root;
    }


    /**
     * Removes and nulls the registration so a later onResume() re-attaches instead of only refreshing.
     */
    public void onDestroy() {
        super.onDestroy();
        if (mRegistration != null) {
            mRegistration.remove();
            mRegistration = null;
        }
    }

    /**
     * Re-attaches if onDestroy() removed the listener; otherwise rebuilds the adapter from the cached
     * list.
     */
    public void onResume() {
        super.onResume();
        if (mRegistration == null) {
            listenForConferences();
        } else {
            refreshAdapter();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Each call adds a listener and overwrites the stored registration, so callers first check
     * that mRegistration is null. The query orders entries by createdAt, newest first.
     */
    public final void listenForConferences() {
        mRegistration = conferencesRef.orderBy("createdAt", Query.Direction.DESCENDING).addSnapshotListener((value, error) -> {
            // A snapshot that carries an error is ignored, leaving the list and adapter as they
            // were.
            if (error == null) {
                QuerySnapshot snapshots = (QuerySnapshot) value;
                // Every change goes through the same match-or-append step, whatever its type.
                for (DocumentChange dc : snapshots.getDocumentChanges()) {
                    // toObject applies the @PropertyName key mappings declared in Conference.
                    Conference conference = dc.getDocument().toObject(Conference.class);
                    // Worked case: with two cached entries and no match, i takes 0 and 1 and sets
                    // the flag to false, then get(2) throws, the catch swallows it and the entry
                    // is appended below.
                    try {
                        // the scan runs one index past the end, so a miss ends in an exception
                        for (int i = 0; i <= conferences.size(); i++) {


                            // The size check sends the empty-list case to the else branch, so the
                            // flag ends false at i 0 and the loop exits at i 1 without throwing.
                            if (conferences.size() > 0 && conferences.get(i).confId.equals(conference.confId)) {

                                // A fresh copy replaces the entry at the same index, so the entry
                                // keeps its place in the list.
                                conferences.set(i, new Conference(conference.managerEmail, conference.confName, conference.managerName
                                        , conference.startAt, conference.managerImage, conference.confLink,
                                        conference.createdAt, conference.confId, conference.confHour,
                                        conference.confMinute, conference.isManager
                                        , conference.opened, conference.stName, conference.stEmail, conference.stImage,
                                        conference.extra1, conference.extra2, conference.extra3, conference.extra4));

                                conferenceMatched = true;
                                // Also refreshed after the whole batch, so a snapshot rebuilds the
                                // adapter once for each matched change plus once at the end.
                                refreshAdapter();
                                break;
                            } else {
                                conferenceMatched = false;
                            }
                        }

                    } catch (Exception e) {
                    }

                    if (!conferenceMatched) {
                        this.conferences.add(new Conference(conference.managerEmail, conference.confName, conference.managerName
                                , conference.startAt, conference.managerImage, conference.confLink,
                                conference.createdAt, conference.confId, conference.confHour,
                                conference.confMinute, conference.isManager
                                , conference.opened, conference.stName, conference.stEmail, conference.stImage,
                                conference.extra1, conference.extra2, conference.extra3, conference.extra4));
                    }
                }

                refreshAdapter();

            }
        });
    }

    /**
     * Builds a new adapter over the shared list each time instead of notifying an existing one.
     * When the list is empty nothing is set, so the view keeps any earlier adapter.
     */
    public final void refreshAdapter() {
        if (conferences.size() > 0) {
            ConferenceAdapter adapter = new ConferenceAdapter(getContext(), conferences);
            recyclerView.setAdapter(adapter);
        }
    }
}
