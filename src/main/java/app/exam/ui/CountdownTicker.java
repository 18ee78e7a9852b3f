package app.exam.ui;

import android.view.View;

import com.bravovel.learningway.Exams.StudentInsideExam;
import com.bravovel.learningway.R;

// Updates the remaining time shown on each tick and ends the exam when it runs out
public class CountdownTicker implements Runnable {
    public final StudentInsideExam exam;

    public CountdownTicker(StudentInsideExam exam) {
        this.exam = exam;
    }

    @Override
    public void run() {
        // Example: elapsedSeconds 600 gives elapsedMinutes 10. With totalMinutes 90, remainingMinutes
        // is 80, remainingHours is 1 and remainingMinutesInHour is 20, so the text ends "1:20".
        exam.elapsedMinutes = exam.elapsedSeconds / 60;
        exam.remainingMinutes = exam.totalMinutes - exam.elapsedMinutes;
        exam.remainingHours = exam.remainingMinutes / 60;
        exam.remainingMinutesInHour = exam.remainingMinutes - (exam.remainingHours * 60);
        String remainingHoursText = exam.remainingHours + "";
        String remainingMinutesText = (exam.remainingMinutesInHour < 10 ? "0" : "") + exam.remainingMinutesInHour;
        exam.remainingTimeText = exam.getString(R.string.remain_time) + remainingHoursText + ":" + remainingMinutesText;
        exam.timerText.setText(exam.remainingTimeText);
        // The end is detected only on exact equality. The timer is cancelled before onBackPressed
        // and before the exam views are hidden.
        if (exam.elapsedMinutes == exam.totalMinutes) {
            exam.timer.cancel();

            // Time of exam ended
            exam.onBackPressed();

            exam.quizSpinner.setVisibility(View.GONE);
            exam.quizTitleText.setVisibility(View.GONE);
            exam.hideLayout.setVisibility(View.GONE);
            exam.scrollView.setVisibility(View.GONE);
            exam.buttonsLayout.setVisibility(View.GONE);

        }
    }
}
