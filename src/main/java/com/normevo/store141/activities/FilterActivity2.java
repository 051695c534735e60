package com.normevo.store141.activities;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.widget.ListView;
import android.widget.Toast;

import com.normevo.store141.R;

import java.util.ArrayList;

import plobalapps.android.baselib.models.FieldModel;
import plobalapps.android.baselib.models.FilterCategory;
import plobalapps.android.baselib.network.ConnectivityChecker;

/**
 * Filter screen of a product list: filter categories on the left, the tapped category's values
 * as check boxes on the right. Done hands the categories, with their ticks, back to
 * ProductActivity under R.string.list. An empty list from the caller is fetched with request 33.
 */
public class FilterActivity2 extends BaseActivity {

    ArrayList<FilterCategory> filterCategories;
    int selectedPosition = 0;
    CategoryAdapter categoryAdapter;
    ListView categoryListView;
    ListView valuesListView;
    CategoryValuesAdapter valuesAdapter;
    /** One entry (the category position) per ticked value, so its size is the number of ticks. */
    ArrayList<Integer> selectedValues = new ArrayList<>();
    ConnectivityChecker connectionDetector;
    private Messenger replyMessenger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_2);
        setTitle("Filter");
        connectionDetector = ConnectivityChecker.getInstance(this);
        replyMessenger = new Messenger(new FilterActivityHandler(this));
        filterCategories = (ArrayList<FilterCategory>) getIntent().getSerializableExtra(getString(R.string.list));
        if (filterCategories == null) {
            filterCategories = new ArrayList<>();
        }
        for (int i = 0; i < filterCategories.size(); i++) {
            for (FieldModel value : filterCategories.get(i).getItems()) {
                if (value.isSelected()) selectedValues.add(i);
            }
        }
        categoryListView = (ListView) findViewById(R.id.filter2_category_listview);
        valuesListView = (ListView) findViewById(R.id.filter2_values_listview);
        categoryAdapter = new CategoryAdapter(this);
        categoryListView.setAdapter(categoryAdapter);
        categoryListView.setOnItemClickListener(new FilterItemClickListener(this));
        findViewById(R.id.filter2_done_button).setOnClickListener(new FilterDoneListener(this));
        findViewById(R.id.filter2_clear_button).setOnClickListener(new FilterRefreshListener(this));
        showValues();
    }

    @Override
    protected void onStart() {
        super.onStart();
        toolbar.setNavigationOnClickListener(new FilterNavListener(this));
    }

    /** Asks for the filter list of the caller's category ("ID") when none was passed in. */
    @Override
    protected void onServiceConnected(ComponentName name, IBinder service) {
        if (filterCategories.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("TAG", getString(R.string.list));
            bundle.putString("ID", getIntent().getStringExtra("ID"));
            sendToService(33, bundle, replyMessenger);
        }
    }

    /** Reply to 33: "TAG" @list with the categories under @list. */
    final void handleFilterListResult(Message msg) {
        Bundle bundle = msg.getData();
        ArrayList<FilterCategory> list = (ArrayList<FilterCategory>) bundle.getSerializable(getString(R.string.list));
        if (bundle.getBoolean("REQUEST_STATUS") && getString(R.string.list).equals(bundle.getString("TAG")) && list != null) {
            filterCategories.clear();
            filterCategories.addAll(list);
            selectedPosition = 0;
            showValues();
        } else {
            showMessage(getString(R.string.check_internet));
        }
    }

    /** Shows the values of the selected category, as a tap on its row does. */
    private void showValues() {
        if (selectedPosition < filterCategories.size()) {
            new FilterItemClickListener(this).onItemClick(categoryListView, null, selectedPosition, 0);
        }
    }

    boolean hasSelectedFilters() {
        return selectedValues.size() > 0;
    }

    /** Clears every tick. */
    void refreshFilters() {
        for (FilterCategory category : filterCategories) {
            for (FieldModel value : category.getItems()) value.setSelected(false);
        }
        selectedValues.clear();
        categoryAdapter.notifyDataSetChanged();
        if (valuesAdapter != null) valuesAdapter.notifyDataSetChanged();
    }

    /** Toolbar back: leaves without a result, so the list keeps its filter. */
    void handleNavigation() {
        setResult(RESULT_CANCELED);
        finish();
    }

    void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** Counts a value of the selected category in or out, and redraws that category's badge. */
    void toggle(ArrayList<Integer> list, boolean selected) {
        if (selected) {
            list.add(selectedPosition);
        } else {
            list.remove(Integer.valueOf(selectedPosition));
        }
        categoryAdapter.refreshItemView(selectedPosition);
    }
}
