/*
 * Opens a Holo-themed date picker set to today's date when clicked. The picker hands the chosen
 * date to the activity's endDateListener, so what happens next depends on that listener. The
 * activity is held in a final field and read only when the click happens.
 */
package app.exam.ui;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.bravovel.learningway.Exams.StudentsResultsActivity;

import java.util.Calendar;
import java.util.Objects;

public class EndDatePickerClickListener implements View.OnClickListener {
    public final StudentsResultsActivity activity;
    public EndDatePickerClickListener(StudentsResultsActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, with January as 0, which is the form DatePickerDialog
        // expects.
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(Objects.requireNonNull(view.getContext()),
                android.R.style.Theme_Holo_Light_Dialog_MinWidth, activity.endDateListener, year, month, day);
        // requireNonNull throws at once if the dialog has no window; otherwise the window
        // background is made transparent.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
