/*
 * Binds a list of NewsItem objects to rows. Each row shows the app's own version next to the
 * item's body as the latest version, with the item's title in a second text view. The adapter
 * keeps the caller's list reference, so changes made to that list show up after the next rebind.
 */
package app.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravovel.learningway.R;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<NewsItem> items;
    /**
     * Shown as the current version in every row; a Double prints as 1.22.
     */
    public final Double version = 1.22;

    public NewsAdapter(Context context, List<NewsItem> items) {

        this.context = context;
        this.items = items;

    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {
        public TextView versionView;
        public TextView dataView;

        public NewsViewHolder(View itemView) {
            super(itemView);
            versionView = (TextView) itemView.findViewById(R.id.news_version);
            dataView = (TextView) itemView.findViewById(R.id.news_data);
        }
    }

    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // inflate the layout from xml when needed
        View view =
                inflater.inflate(R.layout.news_item, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (items != null)
            return items.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsItem item = items.get(position);
        NewsViewHolder currentHolder = (NewsViewHolder) holder;
        // For an item with body "1.30", the first view reads the current_version string, a space,
        // 1.22, a line break, then the latest_version string, a space and 1.30.
        final String versionText =
                context.getString(R.string.current_version) + " " + version
                        + "\n"
                        + context.getString(R.string.latest_version) + " " + item.body;
        currentHolder.versionView.setText(versionText);
        currentHolder.dataView.setText(item.title);

    }

}
