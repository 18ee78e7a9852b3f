/*
 * Works directly on public fields of StudentsResultsActivity. It first empties the results list
 * and the count text and disables both search buttons. It then starts a search only when both date
 * fields hold text and the connection probe reports a connection. resetSearchButtons runs on the
 * normal path and also after any caught exception.
 */
package app.exam.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bravovel.learningway.Exams.StudentsResultsActivity;
import com.bravovel.learningway.R;

/**
 * Starts a results search for the chosen date range with saveRequested set to true. Otherwise it
 * follows the same flow as SearchClickListener.
 */
public class SearchAndSaveClickListener implements View.OnClickListener {
    public final StudentsResultsActivity activity;
    public SearchAndSaveClickListener(StudentsResultsActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.resultCountView.setText("");

        // removedCount keeps the size from before clearing, e.g. 12 results leads to
        // notifyItemRangeRemoved(0, 12).
        activity.removedCount = activity.results.size();
        activity.results.clear();
        try {
            // tell the adapter about the cleared range
            activity.resultsAdapter.notifyItemRangeRemoved(0, activity.removedCount);
        } catch (Exception ignored) {
        }
        // Both buttons stay disabled until resetSearchButtons runs at the end of onClick.
        activity.searchButton.setEnabled(false);
        activity.searchPdfButton.setEnabled(false);

        try {
            // If either date field is missing or empty, no search starts and the choose-date-range
            // message is shown instead.
            if (activity.startDateView != null && activity.endDateView != null && activity.startDateView.length() != 0 && activity.endDateView.length() != 0) {
                activity.isConnected = activity.connectionProbe.checkConnection(activity.getBaseContext());
                Log.e("bvbvbw", "1Main " + activity.isConnected);

                if (!activity.isConnected) {
                    Toast.makeText(activity.context, activity.disconnectedMessage, Toast.LENGTH_LONG).show();
                    activity.resultCountView.setText(activity.disconnectedMessage);
                } else {
                    if (activity.interstitialAd != null) {
                        // searchCount is static, so this limit of two interstitials is counted
                        // across both search listeners.
                        if (StudentsResultsActivity.searchCount < 2) {
                            activity.interstitialAd.show(activity);
                            StudentsResultsActivity.searchCount = StudentsResultsActivity.searchCount + 1;
                        }
                    }
                    // Set before startSearch, so the flag is already in place when the search
                    // begins.
                    activity.saveRequested = true;
                    StudentsResultsActivity.startSearch(activity);
                }
            } else {
                activity.resultCountView.setText(activity.getString(R.string.choose_date_range));
            }
            // Runs after startSearch returns, whatever branch was taken above.
            activity.resetSearchButtons();
        } catch (Exception ignored) {
            activity.resetSearchButtons();
        }

    }
}
