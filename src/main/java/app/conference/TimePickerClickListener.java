/*
 * Opens a time picker in 12-hour mode, set to the current time, and writes the chosen time to the
 * create screen's start-time view as hour:minute followed by AM or PM.
 */
package app.conference;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

import com.bravovel.learningway.videoconference.CreateConferenceActivity;

import java.util.Calendar;

public class TimePickerClickListener implements View.OnClickListener {
  public final CreateConferenceActivity activity;

  public TimePickerClickListener(CreateConferenceActivity createActivity) {
    this.activity = createActivity;
  }

  @Override
  public void onClick(View v) {
    Calendar currentTime = Calendar.getInstance();
    int hour = currentTime.get(Calendar.HOUR_OF_DAY);
    int minute = currentTime.get(Calendar.MINUTE);
    TimePickerDialog timePickerDialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
      @Override
      public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
        // A fresh Calendar is used so that Calendar.HOUR and AM_PM derive the 12-hour form from
        // the picked 24-hour values.
        Calendar selectedTime = Calendar.getInstance();
        selectedTime.set(Calendar.HOUR_OF_DAY, selectedHour);
        selectedTime.set(Calendar.MINUTE, selectedMinute);
        String amPm = "";
        if (selectedTime.get(Calendar.AM_PM) == Calendar.AM)
          amPm = "AM";
        else if (selectedTime.get(Calendar.AM_PM) == Calendar.PM)
          amPm = "PM";
        String timeText = "";
        // Calendar.HOUR is 0 at both midnight and noon, so it is shown as 12. Minutes are not
        // zero-padded, so picking 0:05 gives "12:5 AM" and 13:30 gives "1:30 PM".
        if (selectedTime.get(Calendar.HOUR) == 0) {
          timeText = "12" + ":" + selectedTime.get(Calendar.MINUTE) + " " + amPm;
        } else {
          timeText = selectedTime.get(Calendar.HOUR) + ":" +
                  selectedTime.get(Calendar.MINUTE) + " " + amPm + "";
        }
        activity.startTimeView.setText(timeText);
      }
    }, hour, minute, false);
    timePickerDialog.show();
  }
}
