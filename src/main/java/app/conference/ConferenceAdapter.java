/*
 * Shows a list of Conference records as RecyclerView rows built from the conference_main_item
 * layout. Each row gets the conference name, manager name, start text, creation time and manager
 * picture, and a click listener for its conference. The adapter keeps the context and the list it
 * was given. Binding, counting and the click listener all read that same list and context.
 */
package app.conference;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravovel.learningway.R;

import app.strings.StringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ConferenceAdapter extends RecyclerView.Adapter {

    public Context context;
    public List< Conference > conferences;



    /**
     * The list is stored by reference, not copied, so later changes to it show up on the next bind
     * or count.
     */
    public ConferenceAdapter(Context context, List< Conference > conferences) {
        this.context = context;
        this.conferences = conferences;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from( context ).inflate( R.layout.conference_main_item , parent , false );
        return new ConferenceViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast works because onCreateViewHolder only ever returns a ConferenceViewHolder.
        ConferenceViewHolder vh = ( ConferenceViewHolder ) holder;
        Conference current = conferences.get( position );
        vh.conferenceName.setText( current.confName );
        // The "Open:" label shows the startAt field.
        vh.teacherName.setText( current.managerName );                 vh.openIn.setText( "Open: " + current.startAt );

        // The text starts empty, so a recycled row whose conference has no createdAt clears the
        // date left from its previous item.
        String resultDate = "";
        if( current.createdAt != null ) {
            Date date = current.createdAt.toDate();
            // Hour and minute are not zero-padded, so 9:05 PM prints as "9:5 PM".
            DateFormat converter = new SimpleDateFormat("h:m a dd-MM-yyyy EEE");
            resultDate = StringUtils.concatStrings( "Created: "  , converter.format( date ) );
        }
        vh.dateCreated.setText( resultDate );
        // managerImage is used as the image URL. Null, "default" or empty shows the launcher icon,
        // which also replaces a recycled image.
        String managerImageUrl = current.managerImage;
        if( managerImageUrl == null || managerImageUrl.equals( "default" ) || current.managerImage.equals( "" ) ) {
            vh.profileImage.setImageResource( R.mipmap.ic_launcher );
        } else com.bumptech.glide.Glide.with( context ).load( current.managerImage ).into( vh.profileImage );
        // A new listener is made on each bind, so a recycled row opens the conference it now
        // shows.
        vh.itemView.setOnClickListener(new WaitingClickListener(this , current));
    }

    @Override
    public int getItemCount() {
        return conferences.size();
    }

    /**
     * Each row's views are looked up once, when the row is inflated, and reused on every bind.
     */
    public class ConferenceViewHolder extends RecyclerView.ViewHolder {

        public TextView conferenceName, teacherName, openIn, dateCreated;

        public ImageView profileImage;

        public ConferenceViewHolder(View itemView) {
            super(itemView);
            conferenceName = itemView.findViewById(R.id.conference_names);
            teacherName = itemView.findViewById(R.id.teacher_name);
            openIn = itemView.findViewById(R.id.open_in);
            dateCreated = itemView.findViewById(R.id.date_created);
            profileImage = itemView.findViewById(R.id.profile_image_fragment);
        }
    }
}
