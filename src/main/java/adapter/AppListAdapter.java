/*
 * Adapts a list for a list widget: each item becomes one platform simple_list_item_1 row whose
 * text is String.valueOf of the item, so a null item shows as "null". An item's id is its
 * position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One text row for each item of the list.
 */
public class AppListAdapter extends BaseAdapter {
    private final Context context;
    private final List items;

    public AppListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; the cast holds because every row this adapter makes
        // is a simple_list_item_1 TextView.
        TextView row = (TextView) convertView;
        if (row == null) {
            // Passing false for attachToRoot lets the list add the row itself, while parent still
            // supplies the layout params.
            row = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        row.setText(String.valueOf(items.get(position)));
        return row;
    }
}
