/*
 * Formats the date picked in a DatePickerDialog as yyyy-MM-dd and writes it into the activity's
 * startDateView.
 */
package app.exam.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.bravovel.learningway.Exams.StudentsResultsActivity;

public class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final StudentsResultsActivity activity;
    public StartDateSetListener(StudentsResultsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {

        // The picker's month counts from 0, so one is added before formatting.
        month += 1;
        String m = "" + month;
        String d = "" + day;
        // Values under 10 get a leading zero, e.g. 2023, month 11, day 9 gives "2023-12-09".
        String date = year + "-" + (month < 10 ? "0" + month : m) + "-" + (day < 10 ? "0" + d : d);
        activity.startDateView.setText(date);
    }
}
