/*
 * Opens the Conference_waiting screen when a conference row is tapped. It passes that conference's
 * fields as Intent extras and adds the creation time formatted as text. ConferenceAdapter creates
 * one listener per bound row, giving it the adapter and the row's Conference. The adapter's
 * context is what starts the activity.
 */
package app.conference;

import android.content.Intent;
import android.view.View;

import com.bravovel.learningway.videoconference.Conference_waiting;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.google.firebase.Timestamp;

public class WaitingClickListener implements View.OnClickListener {

    public final ConferenceAdapter adapter;
    /**
     * This is the conference captured when the row was bound; the click always sends this one.
     */
    public final Conference conference;

    public WaitingClickListener(ConferenceAdapter adapter, Conference conference) {
        this.adapter = adapter;
        this.conference = conference;
    }

    @Override
    public void onClick(View v) {
        //START ACTIVITY HERE!
        Intent i = new Intent( adapter.context, Conference_waiting.class );
        // Keys are paired with fields as written, not by matching names; for example "startIn"
        // carries startAt. Change a key and its field together.
        i.putExtra( "opened" , "__"
        );  i.putExtra( "confIds" , conference.confId
        ); i.putExtra( "isManager" , conference.isManager
        ); i.putExtra( "managerEmail" , conference.managerEmail
        ); i.putExtra( "managerNamess" , conference.managerName
        ); i.putExtra( "managerImagess" , conference.managerImage
        ); i.putExtra( "ExamNameTexts" , conference.confName
        ); i.putExtra( "ExamHours" , conference.confHour
        ); i.putExtra( "ExamMinutes" , conference.confMinute
        ); i.putExtra( "shortLink" , conference.confLink
        ); i.putExtra( "studentNames" , conference.stName
        ); i.putExtra( "studentEmails" , conference.stEmail
        ); i.putExtra( "extra1s" , conference.extra1
        ); i.putExtra( "extra2s" , conference.extra2
        ); i.putExtra( "startIn" , conference.startAt
        ); i.putExtra( "studentImages" , conference.stImage
        );                                                 Timestamp dateCreated = conference.createdAt;
        // A missing createdAt sends an empty "CreatedAt". Otherwise it uses the same pattern as
        // the adapter's "Created:" label, without that prefix.
        if( dateCreated == null ) i.putExtra( "CreatedAt" , "" ); else {
            Date date = dateCreated.toDate();
            DateFormat converter = new SimpleDateFormat("h:m a dd-MM-yyyy EEE");
            String resultDate = converter.format( date );
            // If the formatted text is empty, no "CreatedAt" extra is put at all, unlike the null
            // case above.
            if( resultDate != null && !resultDate.equals( "" ) ) i.putExtra( "CreatedAt" , resultDate ); }
        // The activity is started from the adapter's context, not from the clicked view's.
        adapter.context.startActivity( i );
    }
}
