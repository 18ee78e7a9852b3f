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
        // Example: elapsedSeconds 600 gives messageCounter 10. With totalSeconds 90, saveCounter
        // is 80, warningCount is 1 and answeredCount is 20, so the text ends "1:20".
        exam.messageCounter = exam.elapsedSeconds / 60;
        exam.saveCounter = exam.totalSeconds - exam.messageCounter;
        exam.warningCount = exam.saveCounter / 60;
        exam.answeredCount = exam.saveCounter - (exam.warningCount * 60);
        String saveCounterString = exam.warningCount + "";
        String questionCounterString = (exam.answeredCount < 10 ? "0" : "") + exam.answeredCount;
        exam.pendingMessage = exam.getString(R.string.remain_time) + saveCounterString + ":" + questionCounterString;
        exam.timerText.setText(exam.pendingMessage);
        // The end is detected only on exact equality. The timer is cancelled before onBackPressed
        // and before the exam views are hidden.
        if (exam.messageCounter == exam.totalSeconds) {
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
