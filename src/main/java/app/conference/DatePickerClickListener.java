/*
 * Opens a date picker set to today and writes the chosen date into the create screen's start-date
 * view as day-month-year, with no zero padding.
 */
package app.conference;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.bravovel.learningway.videoconference.CreateConferenceActivity;

import java.util.Calendar;
import java.util.Objects;

public class DatePickerClickListener implements View.OnClickListener {
  public final CreateConferenceActivity activity;

  public DatePickerClickListener(CreateConferenceActivity createActivity) {
    this.activity = createActivity;
  }

  @Override
  public void onClick(View v) {
    Calendar calendar = Calendar.getInstance();
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);
    int day = calendar.get(Calendar.DAY_OF_MONTH);

    Context ctx = v.getContext();
    Objects.requireNonNull(ctx);
    final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker datePicker, int yearPicker, int monthOfYear, int dayOfMonth) {
        // The picker reports months from zero, hence the +1: choosing day 5 of month index 2
        // writes "5-3-" followed by the year.
        activity.startDateView.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + yearPicker);
      }
    };
    new DatePickerDialog(ctx, dateSetListener, year, month, day).show();
  }
}
