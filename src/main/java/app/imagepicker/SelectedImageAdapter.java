/*
 * Shows the chosen images as thumbnails, loaded through Glide from each ImageEntry path. Tapping a
 * thumbnail opens it full size through FullImageClickListener. There is only one holder kind, so
 * the cast in onBindViewHolder always matches what onCreateViewHolder built.
 */
package app.imagepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravovel.learningway.R;

import java.util.ArrayList;

public class SelectedImageAdapter extends RecyclerView.Adapter {

    public ArrayList<ImageEntry> items ;
    public Context context ;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder  holder, int position) {

        SelectedImageHolder imageHolder = (SelectedImageHolder)holder ;
        com.bumptech.glide.Glide.with(context).load(items.get(position).path)
                .placeholder(R.color.codeGray).centerCrop().into(imageHolder.image);
        // A new listener is attached on every bind and replaces the one from the holder's previous
        // item. A recycled view therefore opens the image that is now at this position.
        imageHolder.image.setOnClickListener(new FullImageClickListener(SelectedImageAdapter.this, position));
    }

    public SelectedImageAdapter(Context context ,ArrayList<ImageEntry> items) {
        this.context = context ;
        this.items = items ;
    }

    @Override
    public RecyclerView.ViewHolder  onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.selected_image_list ,parent, false);
        return new SelectedImageAdapter.SelectedImageHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SelectedImageHolder extends RecyclerView.ViewHolder {

        public ImageView image ;

        public SelectedImageHolder(View view) {
            super(view);

            image = view.findViewById(R.id.image2);
        }
    }
}
