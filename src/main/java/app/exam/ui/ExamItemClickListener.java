/*
 * Opens ExamDataWaiting for one tapped exam row and copies the row's ExamRecord fields into Intent
 * extras under fixed string keys. Both timestamps are turned into display strings first. The
 * joined date is formatted, or sent as an empty string when it is missing. The passed date is
 * shown only when it exists, its text is not the placeholder and its year is 2020 or later;
 * otherwise the not-completed resource text is sent. The adapter supplies the Context that builds
 * the Intent and starts the activity.
 */
package app.exam.ui;

import android.content.Intent;
import android.view.View;

import app.model.ExamRecord;
import com.bravovel.learningway.Exams.ExamDataWaiting;
import com.bravovel.learningway.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ExamItemClickListener implements View.OnClickListener {
        public final ExamsAdapter adapter;
        public final ExamRecord examItem;
        public ExamItemClickListener(ExamsAdapter adapter, ExamRecord examItem)
        {
            this.adapter = adapter;
            this.examItem = examItem;
        }
        @Override
        public void onClick(View v) {
            // The explicit class target fixes which activity opens; the adapter's Context is the
            // one starting it.
            Intent intent = new Intent(adapter.context, ExamDataWaiting.class);
            intent.putExtra("ExamNameTexts", examItem.examName);
            intent.putExtra("ExamHours", examItem.examHours);
            intent.putExtra("ExamMinutes", examItem.examMinutes);
            intent.putExtra("ExamIds", examItem.examId);
            intent.putExtra("isManager", examItem.isManager);
            intent.putExtra("managerNamess", examItem.managerName);
            intent.putExtra("managerEmail", examItem.managerEmail);
            intent.putExtra("managerImagess", examItem.managerImage);
            intent.putExtra("shortLink", examItem.shortLink);
            // The opened extra is always the literal "__" from this listener.
            intent.putExtra("opened","__");
            intent.putExtra("studentNames", examItem.studentName);
            intent.putExtra("studentEmails", examItem.studentEmail);
            intent.putExtra("extra1s", examItem.extra1);
            intent.putExtra("extra2s", examItem.extra2);
            // totalResults is sent as a String extra, e.g. 7 becomes "7", not as an int extra.
            intent.putExtra("TotalResults", String.valueOf(examItem.totalResults));
            intent.putExtra("studentImages", examItem.studentImage);
            // Without a joined date, an empty string is sent. Otherwise the date is formatted, e.g.
            // "05/03/2024 Tue -- 2:7:9 PM". Hour, minute and second are not zero-padded, and the
            // day name follows the default locale.
            if(examItem.joinedDate==null) {
                intent.putExtra("joinedDates", "");
            }else
            {
                Date date1 = examItem.joinedDate.toDate();
                // SimpleDateFormat uses the default locale and time zone, so the same timestamp
                // can print differently on other devices.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy EEE '--' h:m:s a");
                String formattedDate = simpleDateFormat.format(date1);
                // When this check fails, no joinedDates extra is added at all.
                if(formattedDate!=null && !formattedDate.equals("")) {
                    intent.putExtra("joinedDates", formattedDate);
                }
            }
            // Without a passed date, formattedDate stays empty and year stays 0, and both lead
            // to the not-completed text.
            String formattedDate = "";
            int year = 0;
            if (examItem.passedDate != null) {
                Date date= examItem.passedDate.toDate();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy EEE '--' h:m:s a");
                formattedDate = simpleDateFormat.format(date);
                // The year comes from formatting the same Date with "yyyy" and parsing it. For
                // example, a 2019 timestamp gives year 2019, which fails the year<2020 test below.
                SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
                String yearText = yearFormat.format(date);
                year=Integer.parseInt(yearText);
            }
            // a missing, placeholder or pre-2020 date means the exam was not completed
            if(examItem.passedDate==null||formattedDate.equals("01/01/2019 Tue -- 1:1:1 AM")||year<2020) {
                intent.putExtra("passedDates",adapter.context.getResources().getString(R.string.not_comleted));
            }else
            {
                // On this branch passedDate is non-null and year is at least 2020, so
                // formattedDate holds the formatted text.
                if(!formattedDate.equals("")) {
                    intent.putExtra("passedDates",formattedDate);
                }
            }
            // The list screen is not finished, so pressing back returns to it.
            adapter.context.startActivity(intent);
        }
}
