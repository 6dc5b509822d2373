/*
 * Shows a list of apps and opens the store page of the tapped entry. onCreate sets up the layout,
 * wraps the items from loadItems in an AppListAdapter, and installs a click listener. The listener
 * builds a market link and a web fallback from the clicked item's string form, and
 * AppUtils.openStoreLink receives both.
 */
package obvevan.kalendar.calendar.app_list;

import common.AppUtils;

import adapter.AppListAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import obvevan.kalendar.calendar.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AppListActivity extends Activity {

    /**
     * A raw list shared by the adapter and the click listener, and a ListView position indexes it
     * directly.
     */
    private List      items;
    private ListView  listView;

    private List loadItems() {
        return createItemList();
    }
    private List createItemList() {
        return new ArrayList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_apps);
        AppUtils.setupActivity(this);

        listView = findViewById(R.id.myListViewID);

        // The list must be built before the adapter is created, because the adapter receives this
        // same reference.
        items = loadItems();

        BaseAdapter adapter = new AppListAdapter(this,items);

        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        listView.setOnItemClickListener(itemClickListener);
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
            Object item = Objects.requireNonNull(items.get(position));
            String link = "market://details?id=" + item;
            AppUtils.openStoreLink(AppListActivity.this, link, "https://play.google.com/store/apps/details?id=" + item);
        }
    };
}
