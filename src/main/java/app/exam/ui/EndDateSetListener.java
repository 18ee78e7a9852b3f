/*
 * Formats the date picked in a DatePickerDialog as yyyy-MM-dd and writes it into the activity's
 * endDateView.
 */
package app.exam.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.bravovel.learningway.Exams.StudentsResultsActivity;

public class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final StudentsResultsActivity activity;
    public EndDateSetListener(StudentsResultsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // DatePicker reports months from 0, so one is added first.
        month += 1;
        String m = "" + month;
        String d = "" + day;
        // A month or day below 10 gets a leading zero, e.g. year 2024, month 2, day 5 gives
        // "2024-03-05".
        String date = year + "-" + (month < 10 ? "0" + month : m) + "-" + (day < 10 ? "0" + d : d);
        activity.endDateView.setText(date);
    }
}
