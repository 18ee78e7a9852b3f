/*
 * Opens FullImageActivity for one thumbnail of a SelectedImageAdapter, passing that image's path
 * under the "image" extra.
 */
package app.imagepicker;

import android.content.Intent;
import android.view.View;

import com.bravovel.learningway.MessagesUi.FullImageActivity;

public class FullImageClickListener implements View.OnClickListener {

    public final int position ;
    public final SelectedImageAdapter owner;

    public FullImageClickListener(SelectedImageAdapter adapter, int pos) {
        owner = adapter ;
        position = pos ;
    }

    @Override
    public void onClick(View view) {
        // The path is read from the owner's list at click time, at the position fixed when the
        // listener was built.
        owner.context.startActivity(new Intent(owner.context, FullImageActivity.class)
                .putExtra("image",owner.items.get(position).path));
    }
}
