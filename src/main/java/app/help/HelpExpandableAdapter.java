/*
 * Feeds an ExpandableListView from a list of group titles and a map from each title to its child
 * strings. Group count and order come from groupTitles, and children are found by looking the
 * title up in childMap, so both collections are read afresh on every call. Group rows show the
 * title in bold and child rows show the plain string, and both reuse a recycled view when one is
 * passed in.
 */
package app.help;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bravovel.learningway.R;

import java.util.HashMap;
import java.util.List;

public class HelpExpandableAdapter extends BaseExpandableListAdapter {

    public Context context;
    public List<String> groupTitles;
    public HashMap<String, List<String>> childMap;

    public HelpExpandableAdapter(Context context, List<String> groupTitles, HashMap<String, List<String>> childMap){
        this.context = context;
        this.groupTitles = groupTitles;
        this.childMap = childMap;
    }

    @Override
    public int getGroupCount() {
        return this.groupTitles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every title in groupTitles needs a key in childMap, because the looked-up list is used
        // directly. A title mapped to an empty list gives a group with no children.
        return this.childMap.get(this.groupTitles.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groupTitles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.childMap.get(this.groupTitles.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids restart at zero in every group, so the second child of any group has id 1.
        // hasStableIds returning false keeps the list from treating these ids as identities.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String title = (String) getGroup(groupPosition);
        // The row is inflated only when no recycled view is passed in. A recycled row is reused,
        // and only its typeface and text are set again.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.teacher_st_help_list_group, null);
        }
        TextView group = (TextView) convertView.findViewById(R.id.listTitle);
        group.setTypeface(null, Typeface.BOLD);
        group.setText(title);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
       final String text = (String) getChild(groupPosition, childPosition);
       if (convertView == null) {
           LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.teacher_st_help_list_item, null);
        }
        TextView child = (TextView)convertView.findViewById(R.id.expandedListItem);
        child.setText(text);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
