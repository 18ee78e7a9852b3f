/*
 * Shows the exams under the user's document in a list that a Firestore snapshot listener keeps
 * current, and offers a button that opens exam creation and may show an interstitial ad.
 * onCreateView builds the list, points examsCollection at the user's Exams subcollection and
 * attaches the listener. onResume loads an ad and either attaches the listener or re-sets an
 * adapter over the exams already held. Each snapshot merges the changed documents into the exams
 * list by examId and then rebuilds the adapter, while onDestroy detaches the listener.
 */
package app.exam.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravovel.learningway.Exams.CreateExamActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Objects;

import app.model.ExamRecord;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

public class ExamsFragment extends androidx.fragment.app.Fragment {

    /**
     * Static, so it is shared by every instance of this fragment in the process; the fab shows an
     * ad only while it is below 2.
     */
    public static int adCount = 0;
    public RecyclerView examsRecycler;
    public FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    /**
     * Set in onCreateView; loadExams() reads it, so the listener cannot be attached before the
     * view is created.
     */
    public CollectionReference examsCollection;
    /**
     * Null until an ad loads, and cleared again when loading fails or the ad is shown.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    /**
     * Backing list for the adapter, kept across listener events and wrapped in a new adapter after
     * each one.
     */
    public ArrayList<ExamRecord> exams = new ArrayList<>();
    /**
     * Non-null while a listener is attached; onResume and onCreateView attach one only when this
     * is null, so listeners are not doubled.
     */
    public ListenerRegistration examsListener;
    /**
     * Set during each change's search: true only after a matching examId was replaced, which keeps
     * that change from being appended.
     */
    public Boolean examUpdated = false;

    /**
     * Detaches the exams listener and clears the field, so the next onResume() or onCreateView()
     * attaches a fresh one through loadExams().
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (examsListener != null) {
            examsListener.remove();
            examsListener = null;
        }
    }

    //  لجلب الإعلانات والامتحانات عند عودة المستخدم للشاشة
    @Override
    public void onResume() {
        super.onResume();

        // Failures while loading the ad, such as requireContext() throwing when the fragment is
        // detached, are ignored so the exam list still loads.
        try {

            // لجلب الإعلانات البينية
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

            com.google.android.gms.ads.interstitial.InterstitialAd.load(requireContext(), "ca-app-pub-0000000000000000/0000000000",
                    adRequest, new AdLoadCallback(this));
        } catch (Exception ignored) {
        }

        // The first onResume after onCreateView finds the listener already attached and only
        // re-sets an adapter over the current list.
        if (examsListener == null)
            loadExams();
        else {
            // إعداد المحوّل
            ExamsAdapter adapter = new ExamsAdapter(getContext(), exams);
            // تطبيق المحوّل على قائمة الامتحانات
            examsRecycler.setAdapter(adapter);
        }

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public final void loadExams() {
        // The first snapshot delivers each existing document as a change in descending joinedDates
        // order, so the initial list follows that order.
        examsListener = examsCollection
                .orderBy("joinedDates", Query.Direction.DESCENDING)
                .addSnapshotListener(new EventListener() {
                    @Override
                    public void onEvent(Object objectValue, FirebaseFirestoreException
                            error) {
                        // The raw EventListener passes the snapshot as Object, hence the cast.
                        QuerySnapshot queryValue = (QuerySnapshot) objectValue;

                        // When error is not null the list and adapter are left as they are.
                        if (error == null) {
                            // The change type is not checked: each changed document is merged into
                            // the list by examId in the same way.
                            for (DocumentChange change : queryValue.getDocumentChanges()) {

                                ExamRecord examInfo = change.getDocument().toObject(ExamRecord.class);

                                try {
                                    // An entry with the same examId is replaced in place and the
                                    // search stops there; the other entries of this batch are
                                    // still read.
                                    for (int i = 0; i <= exams.size(); i++) {
                                        // Example: with exams holding ids A and B and a change for
                                        // B, i=0 does not match, and i=1 replaces entry 1 and sets
                                        // examUpdated.
                                        if (exams.size() > 0 && exams.get(i).examId.equals(examInfo.examId)) {
                                            exams.set(i, new ExamRecord(examInfo.examId, examInfo.managerEmail,
                                                    examInfo.managerName, examInfo.managerImage, examInfo.examName,
                                                    examInfo.examHours, examInfo.examMinutes, examInfo.joinedDate, examInfo.extra1, examInfo.extra2,
                                                    examInfo.studentName, examInfo.studentEmail, examInfo.passedDate, examInfo.totalResults, examInfo.studentImage, examInfo.shortLink,
                                                    examInfo.isManager, examInfo.opened));
                                            examUpdated = true;
                                            // إعداد المحوّل
                                            ExamsAdapter adapter = new ExamsAdapter(ExamsFragment.this.getContext(), exams);
                                            // تطبيق المحوّل على قائمة الامتحانات
                                            examsRecycler.setAdapter(adapter);
                                            // Stops the search, so only the first entry with this
                                            // examId is replaced.
                                            break;
                                        } else {
                                            // Reset on every non-matching step, so a true left
                                            // over from an earlier change cannot suppress this
                                            // change's append.
                                            examUpdated = false;
                                        }
                                    }
                                } catch (Exception ignored) {
                                }

                                // examUpdated is false unless an examId matched, and only then is the
                                // record appended as a new exam.
                                if (!examUpdated) {
                                    // New exams go to the end of the list, after those already
                                    // held, whatever their joinedDates.
                                    exams.add(new ExamRecord(examInfo.examId, examInfo.managerEmail,
                                            examInfo.managerName, examInfo.managerImage, examInfo.examName,
                                            examInfo.examHours, examInfo.examMinutes, examInfo.joinedDate, examInfo.extra1, examInfo.extra2,
                                            examInfo.studentName, examInfo.studentEmail, examInfo.passedDate, examInfo.totalResults, examInfo.studentImage, examInfo.shortLink,
                                            examInfo.isManager, examInfo.opened)
                                    );
                                }
                            }
                            // إعداد المحوّل
                            ExamsAdapter adapter = new ExamsAdapter(ExamsFragment.this.getContext(), exams);
                            // تطبيق المحوّل على قائمة الامتحانات
                            examsRecycler.setAdapter(adapter);
                        }

                    }
                });
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // إنشاء الواجهة
        View view = inflater.inflate(com.bravovel.learningway.R.layout.exams_all_fragment, container, false);

        examsRecycler = view.findViewById(com.bravovel.learningway.R.id.recycler_view2);
        // Tells the RecyclerView that its own size does not depend on its items, so adapter
        // changes need not resize it.
        examsRecycler.setHasFixedSize(true);

        // استخدام مدير تنسيق خطي من أجل قائمة الامتحانات
        examsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        // The email saved under UserEmail in the PREFS preferences names the user's document,
        // giving the path ChatList/<email>/Exams.
        String userEmail = requireActivity().getSharedPreferences("PREFS", Context.MODE_PRIVATE).getString("UserEmail", "");

        // تخزين مرجع للمجموعة المطلوبة في الفاير ستور
        examsCollection = firestore.collection("ChatList")
                .document(Objects.requireNonNull(userEmail))
                .collection("Exams");

        // Attaching here needs examsCollection, which is set just above.
        if (examsListener == null)
            loadExams();

        // التحكم في الأيقونة عائمة التناقل
        FloatingActionButton fab = view.findViewById(com.bravovel.learningway.R.id.fab2);
        LinearLayout personalButton = view.findViewById(com.bravovel.learningway.R.id.create_pers_btn2);

        // Starts exam creation with flags for a new task that clears the existing one, then shows
        // the interstitial if one is loaded and fewer than two have been shown.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // انقلل إلى النشاط الجديد
                Intent intent = new Intent(getActivity(), CreateExamActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // لجلب الإعلانات البينية (مرتين كحد أقصى)
                if (interstitialAd != null && adCount < 2) {
                    interstitialAd.show(requireActivity());
                    adCount++;
                }
            }
        });
        // Clicks on the personal button are consumed with no action.
        personalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        return view;
    }

    /**
     * onAdLoaded() keeps the loaded ad on the fragment and sets its callback; onAdFailedToLoad()
     * clears it, so the fab's null check then skips showing.
     */
    static final class AdLoadCallback extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {
        /**
         * Fragment whose interstitialAd field the callbacks set; InterstitialAdCallback reaches it
         * through this holder.
         */
        ExamsFragment fragment;

        AdLoadCallback(ExamsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
            fragment.interstitialAd = interstitialAd;
            // The full-screen callback clears the fragment's ad once it is shown, so each loaded
            // ad is shown at most once.
            interstitialAd.setFullScreenContentCallback(new InterstitialAdCallback(this)

            );
        }

        @Override
        public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdErrorValue) {
            fragment.interstitialAd = null;
        }
    }

}
