/*
 * Shows a live list of news items read from Firestore in a RecyclerView. onCreateView() takes the
 * view's tag to build the collection path and starts the snapshot listener through loadNews().
 * Each snapshot is merged into the news list, and a new NewsAdapter is set over that list.
 * onResume() starts the listener when none is active and otherwise rebinds the existing list;
 * onDestroy() removes the listener.
 */
package app.news;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

/**
 * Listens to "NewsLists"/"Lang"/<tag> ordered by "Id" descending. It holds at most one
 * listener registration at a time.
 */
public class NewsFragment extends Fragment {

    public NewsFragment() {
    }

    public RecyclerView recyclerView;
    /**
     * Obtained when the fragment object is constructed, before any lifecycle callback runs.
     */
    public FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    public ArrayList<NewsItem> news = new ArrayList<>();
    public int removedIndex;
    public static final int INITIAL_POSITION = 0;
    public String tag;
    public CollectionReference newsRef;
    /**
     * null means no listener is active. onDestroy() clears it, and onCreateView() or onResume()
     * register a new one only while it is null.
     */
    public ListenerRegistration listenerRegistration = null;

    @Override
    public void onDestroy() {
        // Nulling after removal lets a later onResume() register again.
        if (listenerRegistration != null){
            listenerRegistration.remove();
            listenerRegistration = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listenerRegistration == null)
            loadNews();
        else{
            // This path runs whenever onCreateView() has already registered the listener, as on
            // first display, and rebuilds the adapter over the list held so far.
            NewsAdapter adapter = new NewsAdapter(getContext(), news);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Needs newsRef and recyclerView, so it must run after onCreateView(). Calling it while a
     * listener exists would overwrite the only reference to that registration.
     */
    public final void loadNews(){
        listenerRegistration =
                newsRef
                .orderBy ("Id", Query.Direction.DESCENDING)
                .addSnapshotListener(new EventListener() {
                    @Override
                    public void onEvent(Object value, FirebaseFirestoreException error) {
                        QuerySnapshot querySnapshot = (QuerySnapshot) value;
                        // Snapshots that arrive with an error are ignored and leave the list as it
                        // was.
                        if (error == null) {
                            try {
                                // Every event carries the whole ordered result, so each document
                                // is merged again: an entry with the same timestamp is removed and
                                // the document is appended. For example, with news [A t=5, B t=3]
                                // and documents C t=3 then D t=7, C replaces B to give [A, C],
                                // then D is appended to give [A, C, D].
                                for (QueryDocumentSnapshot document : querySnapshot) {
                                    NewsItem item = document.toObject(NewsItem.class);
                                    // On an empty list the document is appended without searching
                                    // for a match.
                                    if (news.size() < 1) {
                                        news.add(new NewsItem(item.title, item.body, item.timestamp));
                                    } else {
                                        for (int i = 0; i < news.size(); i++) {
                                            if (news.get(i).timestamp == item.timestamp) {
                                                removedIndex = i;
                                                news.remove(i);
                                            }
                                        }
                                        news.add(new NewsItem(item.title, item.body, item.timestamp));
                                    }
                                }
                                // Each event creates a fresh adapter, which rebinds the whole list
                                // rather than notifying single changes.
                                NewsAdapter adapter = new NewsAdapter(getContext(), news);
                                recyclerView.setAdapter(adapter);
                            } catch (Exception ex) {
                                Log.e("NewsFragment", "news snapshot not applied", ex);
                            }
                        }
                    }

                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.bravovel.learningway.R.layout.fragment_news, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(com.bravovel.learningway.R.id.recycler_viewNews);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The layout must give this view a tag, since the tag names the collection under "Lang".
        tag = recyclerView.getTag().toString();

        newsRef = firestore.collection("NewsLists")
                .document("Lang").collection(tag);


        if (listenerRegistration == null)
           loadNews();
        return rootView;
    }
}
