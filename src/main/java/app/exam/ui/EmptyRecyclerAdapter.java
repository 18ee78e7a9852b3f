/*
 * Adapter whose item count is always zero, so a RecyclerView bound to it shows an empty list.
 */
package app.exam.ui;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerAdapter
        extends RecyclerView.Adapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
