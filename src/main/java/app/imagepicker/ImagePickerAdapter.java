/*
 * Backs a RecyclerView whose first two positions are icon tiles with a title and whose later
 * positions are images, loaded by path, each with a check box. getItemViewType picks the kind by
 * position, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder
 * to that kind. Every click on either kind goes, with its adapter position, to the static
 * listener, which must be set before the first click.
 */
package app.imagepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravovel.learningway.R;


import java.util.ArrayList;

public class ImagePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder > {

    public ArrayList<ImageItem> items;
    public Context context ;

    /**
     * Static, so one listener is shared by every instance of this adapter; every tile click goes
     * to it.
     */
    public static ItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder  holder, int position) {
        if (holder.getItemViewType() == 0){
            CheckableImageHolder myHolder = (CheckableImageHolder)holder ;
            com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(context).load(items.get(position).path)
                    .placeholder(R.color.codeGray).centerCrop();
            // transition options: a 500 ms cross-fade
            request.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(500));
            request.into(myHolder.image);
            // The check box is set in both branches because holders are recycled. Leaving it
            // untouched would carry over the state of whatever item the holder showed before.
            if (items.get(position).selected)
                myHolder.checkBox.setChecked(true);
            else myHolder.checkBox.setChecked(false);
        }else {
            TitledImageHolder myHolder = (TitledImageHolder)holder ;
            // Items at positions 0 and 1 must carry iconRes and name, because this branch reads
            // only those two fields.
            myHolder.image.setImageResource(items.get(position).iconRes);
            myHolder.title.setText(items.get(position).name);
        }
    }

    public ImagePickerAdapter(Context context, ArrayList<ImageItem> items) {
        this.context = context;
        this.items = items ;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, position 1 gives type 1 and position 2 gives type 0.
        if (position < 2){ return 1 ;}
        else return 0 ;
    }

    @Override
    public RecyclerView.ViewHolder  onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_list ,parent ,false);
            return new CheckableImageHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_picker_list ,parent ,false);
            return new TitledImageHolder(view);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * Holder for the image tiles. A click anywhere on the row goes to the listener, and the check
     * box gets no listener of its own here.
     */
    public class CheckableImageHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox ;
        public ImageView image ;

        public CheckableImageHolder(View view) {
            super(view);

            image = view.findViewById(R.id.image1);
            checkBox = view.findViewById(R.id.circle);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the
                    // adapter is updating, and that value is passed on unchanged.
                    listener.onItemClick(getAdapterPosition(), view);
                }
            });
        }
    }

    public class TitledImageHolder extends RecyclerView.ViewHolder {

        public TextView title ;
        public ImageView image ;

        public TitledImageHolder(View view) {
            super(view);

            image = view.findViewById(R.id.image3);
            title = view.findViewById(R.id.title);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(getAdapterPosition(), view);
                }
            });
        }
    }
}
