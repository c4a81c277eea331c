/*
 * Lets the user filter a category's products: it loads filter groups from the shop API, shows them
 * as expandable groups of checkable values, and rebuilds the mfp filter string whenever a value is
 * ticked. Each tick reloads the groups with that filter. Done saves mfp and the selected and
 * expanded key strings to shared preferences and closes the screen. Calls run onCreate,
 * set_selected_items, prepare_data, onResponse, initView. Four shared maps hold the state: the
 * OnCreate pair is seeded from the intent and applied once, and the other pair tracks ticks and
 * expansion across reloads.
 */
package ro.privatra.android.multicheck;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablecheckrecyclerview.listeners.OnCheckChildClickListener;
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ro.privatra.android.DbHelper;
import ro.privatra.android.GenreDataFactory;
import ro.privatra.android.R;
import ro.privatra.android.model.CustomDataArrItem;
import ro.privatra.android.model.CustomDataStructureFilter;
import ro.privatra.android.model.MagazinApiResponseFilter;
import ro.privatra.android.model.TokenGenerator;
import ro.privatra.android.model.UserDataStructure;
import ro.privatra.android.rest.ApiClient;
import ro.privatra.android.rest.ApiInterface;

public class MultiCheckActivity extends AppCompatActivity {

    /**
     * Null until the first successful answer builds it; a new adapter replaces it on every answer.
     */
    private MultiCheckGenreAdapter adapter;
    private UserDataStructure obj_user_data = null;
    /**
     * Page number and page size are sent as strings with every filter request.
     */
    private int nrPage = 1;
    private int nrProducts = 25;
    /**
     * Default category, replaced in onCreate by the "category" extra, which is null when the extra
     * is absent.
     */
    private String mCategory = "Imbracaminte";
    private String LOG_TAG = "MultiCheckActivity";
    /**
     * Replaced with an empty list by each prepare_data and filled by the answer. initView passes
     * its indexes to checkChild and toggleGroup as group positions.
     */
    private List<CustomDataStructureFilter> mDataset = null;
    /**
     * Created only on the first load and filled only there, with groups that have at least one
     * value.
     */
    private List<CustomDataStructureFilter> mDatasetSelectedSettings = null;
    /**
     * True until the first answer has been processed; only that answer seeds the maps with every
     * group and value.
     */
    private boolean bool_onCreate = true;
    /**
     * Lets a tick start a reload. Kept false while initView ticks children itself, so a listener
     * call made then does not start another request.
     */
    private boolean bool_exec_api = false;
    private ProgressBar progress_bar = null;
    private RecyclerView filter_list = null;
    /**
     * Name of the shared preferences file that the done button writes.
     */
    private final String MFP_VALUE = "mfp_value";
    /**
     * mfp is the filter sent to the API. The other two hold map keys joined by "__sSeparatorR__".
     */
    private String mfp = "",
            mfp_selected_items = "",
            mfp_expanded_items = "";

    /**
     * Map keys are group_id + "__&&__" + group name + "__&&__" + attribute_value for values, and
     * the group name for expansion.
     */
    private Map<String, Boolean> MapSelectedItems = new HashMap<>(),
            MapExpandedItems = new HashMap<>(),
            MapSelectedItemsOnCreate = new HashMap<>(),
            MapExpandedItemsOnCreate = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_check);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.filter);

        try {
            Intent intent = getIntent();
            // Extras replace the defaults. A missing "mfp_selected_items" makes the split in
            // set_selected_items throw, and the catch below lets the screen still load.
            mCategory = intent.getStringExtra("category");
            mfp = intent.getStringExtra("mfp");
            mfp_selected_items = intent.getStringExtra("mfp_selected_items");
            mfp_expanded_items = intent.getStringExtra("mfp_expanded_items");

            //obtin datele necesare
            set_selected_items();
            //end obtin datele necesare

            Log.d(LOG_TAG, "mfp_selected_items: " + mfp_selected_items);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request is asynchronous. The callback uses progress_bar and filter_list, which are
        // assigned just below before onCreate returns.
        bool_onCreate = true;
        bool_exec_api = true;
        prepare_data();

        Button clear_btn = findViewById(R.id.clear_button);
        progress_bar = findViewById(R.id.progress_bar);
        // A spinner is shown and the list hidden until the first answer arrives.
        progress_bar.setVisibility(ProgressBar.VISIBLE);
        filter_list = findViewById(R.id.recycler_view);
        filter_list.setVisibility(RecyclerView.GONE);

        clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keys are set to false rather than removed, including the OnCreate maps, so the
                // reload after clearing does not reapply the old selection; mfp becomes "" for an
                // unfiltered list.
                // Before the first answer there is no adapter and nothing is ticked.
                if (adapter != null) adapter.clearChoices();
                clear_selection();
                prepare_data();
            }

        });

        Button done_btn = findViewById(R.id.show_filtered_products);
        done_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds both key strings from the current maps so the saved state matches what
                // is ticked now.
                prepare_selected_and_expanded_string();
                SharedPreferences mySPR = getSharedPreferences(MFP_VALUE, MODE_PRIVATE);
                SharedPreferences.Editor SPREditor = mySPR.edit();
                SPREditor.putString("mfp", mfp);
                SPREditor.putString("mfp_selected_items", mfp_selected_items);
                SPREditor.putString("mfp_expanded_items", mfp_expanded_items);
                SPREditor.apply();
                Log.d(LOG_TAG, "mfp_selected_items: " + mfp_selected_items);
                finish();
            }
        });

    }

    /**
     * Splits the stored key strings and marks each key true in the OnCreate maps. initView reads
     * each flag once, then sets it false.
     */
    public void set_selected_items() {
        String toSplit = mfp_selected_items;
        String separator = "__sSeparatorR__";
        String[] arrSplit = toSplit.split(separator);

        for (int i = 0; i < arrSplit.length; i++) {
            String value = arrSplit[i];
            MapSelectedItemsOnCreate.put(value, true);
        }

        toSplit = mfp_expanded_items;
        arrSplit = toSplit.split(separator);

        for (int i = 0; i < arrSplit.length; i++) {
            String value = arrSplit[i];
            MapExpandedItemsOnCreate.put(value, true);
        }

    }

    /**
     * Joins the keys whose value is true with "__sSeparatorR__". Example: only
     * "12__&&__Size__&&__M" and "12__&&__Size__&&__L" true gives them joined by one separator.
     * Order follows the HashMap, so it is not fixed.
     */
    public void prepare_selected_and_expanded_string() {
        mfp_selected_items = "";
        List<String> listKeys = new ArrayList<>(MapSelectedItems.keySet());

        for (int i = 0; i < listKeys.size(); i++) {
            String key = listKeys.get(i);
            // Values are only ever put as booleans, so unboxing here does not meet null.
            if (MapSelectedItems.get(key)) {
                if (mfp_selected_items.compareTo("") == 0) {
                    mfp_selected_items = key;
                } else {
                    mfp_selected_items += "__sSeparatorR__" + key;
                }
            }
        }

        mfp_expanded_items = "";
        listKeys = new ArrayList<>(MapExpandedItems.keySet());
        for (int i = 0; i < listKeys.size(); i++) {
            String key = listKeys.get(i);
            if (MapExpandedItems.get(key)) {
                if (mfp_expanded_items.compareTo("") == 0) {
                    mfp_expanded_items = key;
                } else {
                    mfp_expanded_items += "__sSeparatorR__" + key;
                }
            }
        }
    }

    /**
     * Marks every group of the current list collapsed and every value unselected in both map
     * pairs, then empties the strings. While a request is pending mDataset is empty, so nothing is
     * marked.
     */
    public void clear_selection() {
        CustomDataStructureFilter tmp_obj = null;
        int i = 0, j = 0;
        for (i = 0; i < mDataset.size(); i++) {
            String groupName = mDataset.get(i).get_name();
            MapExpandedItems.put(groupName, false);
            MapExpandedItemsOnCreate.put(groupName, false);
            try {
                tmp_obj = mDataset.get(i);
            } catch (Exception e) {
                Log.e(LOG_TAG, "ErrorOnClickSub: " + e.getMessage());
                continue;
            }
            if (tmp_obj == null) {
                continue;
            }
            if (mDataset.get(i).get_arr_items() == null) {
                continue;
            }
            tmp_obj.set_expanded(false);
            List<CustomDataArrItem> sub_items = tmp_obj.get_arr_items();
            if (sub_items != null) {
                String key = "";
                for (j = 0; j < sub_items.size(); j++) {
                    try {
                        // The key must be built exactly as in onResponse and initView, or the map
                        // entries would not match.
                        key = group_id(mDataset.get(i).get_attribute_id(), mDataset.get(i).get_option_id()) + "__&&__" + mDataset.get(i).get_name() + "__&&__" + mDataset.get(i).get_arr_items().get(j).get_attribute_value();
                        MapSelectedItems.put(key, false);
                        MapSelectedItemsOnCreate.put(key, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        mfp_selected_items = "";
        mfp_expanded_items = "";
        mfp = "";
    }

    /**
     * Reads the stored user from the local database and builds a token from session id plus
     * customer id. It then enqueues the filter request, and the callback fills mDataset and
     * rebuilds the view.
     */
    public void prepare_data() {
        DbHelper dbHelper = new DbHelper(getApplicationContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        obj_user_data = dbHelper.fetch_data(db);
        // The database is closed before the request; only the fetched user object is used
        // afterwards.
        db.close();
        String html = "";

        try {
            // If building the token throws, the error is logged and the token sent stays "".
            String parametrii = obj_user_data.get_session_id() + obj_user_data.get_customer_id();
            TokenGenerator my_token_generator = new TokenGenerator(parametrii);
            String localToken = my_token_generator.get_token();
            html = localToken;
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error: " + e.getMessage());
        }
        // A fresh list drops the groups of the previous answer before the new ones arrive.
        mDataset = new ArrayList<>();
        if (bool_onCreate) {
            mDatasetSelectedSettings = new ArrayList<>();
        }

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Sends category, page, page size, customer id, the current mfp filter, session id and
        // token.
        Call<MagazinApiResponseFilter> call = apiService.getMagazinFilter(mCategory, nrPage + "", nrProducts + "", obj_user_data.get_customer_id() + "", mfp, obj_user_data.get_session_id(), html);
        call.enqueue(new Callback<MagazinApiResponseFilter>() {

            @Override
            public void onResponse(Call<MagazinApiResponseFilter> call, Response<MagazinApiResponseFilter> response) {
                try {
                    response.code();
                    // Returns early when ApiClient.failed returns true, leaving the spinner
                    // visible.
                    if (ApiClient.failed(call, response, this)) return;
                    List<MagazinApiResponseFilter> produse_tmp = response.body().getResults();
                    CustomDataStructureFilter tmp_data_set;

                    for (int i = 0; i < produse_tmp.size(); i++) {
                        // Each group starts collapsed; expansion is applied later from the maps in
                        // initView.
                        tmp_data_set = new CustomDataStructureFilter(obj_user_data.get_customer_id(), obj_user_data.get_session_id(), produse_tmp.get(i).get_option_id(), produse_tmp.get(i).get_attribute_id(), produse_tmp.get(i).get_name(), false, produse_tmp.get(i).getArrItems());
                        mDataset.add(tmp_data_set);

                        //adaugam selected items
                        try {
                            // Only the first answer registers all keys as false. Later answers
                            // leave the maps alone, so ticks survive reloads.
                            if (bool_onCreate) {
                                MapExpandedItems.put(produse_tmp.get(i).get_name(), false);
                                List<CustomDataArrItem> sub_items = produse_tmp.get(i).getArrItems();
                                // Key: attribute_id (option_id + "o" for option groups) + '__&&__' + name + '__&&__' + attribute_value
                                String key = "";
                                if (sub_items != null && sub_items.size() != 0) {
                                    for (int j = 0; j < sub_items.size(); j++) {
                                        key = group_id(produse_tmp.get(i).get_attribute_id(), produse_tmp.get(i).get_option_id()) + "__&&__" + produse_tmp.get(i).get_name() + "__&&__" + produse_tmp.get(i).getArrItems().get(j).get_attribute_value();
                                        MapSelectedItems.put(key, false);
                                        Log.d(LOG_TAG, key);
                                    }
                                    mDatasetSelectedSettings.add(tmp_data_set);
                                }
                            }
                        } catch (Exception e) {
                            Log.e(LOG_TAG, "Error on map adding: " + e.getMessage());
                        }
                        //end adaugam selected items

                    }

                    // Stops seeding before initView, so later answers reuse the existing map
                    // entries.
                    bool_onCreate = false;
                    progress_bar.setVisibility(ProgressBar.GONE);
                    filter_list.setVisibility(RecyclerView.VISIBLE);
                    initView();
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Error: " + e.getMessage());
                }

            }

            // Builds a new adapter from mDataset, attaches the tick listener, reapplies ticks and
            // expansion from the maps, then attaches it to the list.
            public void initView() {
                final RecyclerView recyclerView = findViewById(R.id.recycler_view);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                adapter = new MultiCheckGenreAdapter(GenreDataFactory.makeDynamicData(mDataset));
                adapter.setChildClickListener(new OnCheckChildClickListener() {
                    @Override
                    public void onCheckChildCLick(View v, boolean isChecked, CheckedExpandableGroup
                            group, int childIndex) {
                        // mfp is rebuilt from scratch from every true key on each tick, not
                        // patched.
                        mfp = "";
                        Log.d(LOG_TAG, "checked: " + isChecked + " group: " + group + " childIndex: " + childIndex);

                        int i = 0, j = 0;
                        try {
                            for (i = 0; i < mDataset.size(); i++) {
                                try {
                                    // The "o" of an option group's id later switches the mfp
                                    // values to option_value_id.
                                    String id = group_id(mDataset.get(i).get_attribute_id(), mDataset.get(i).get_option_id());

                                    String key = "";
                                    String groupName = mDataset.get(i).get_name();
                                    // The clicked group is found by title, so group names are
                                    // assumed unique. The clicked group is marked expanded and all
                                    // others collapsed, so after the reload only it reopens.
                                    if (group.getTitle().compareTo(mDataset.get(i).get_name()) == 0) {
                                        //Key: category__&&__attributeName__&&__attributeValue
                                        key = id + "__&&__" + mDataset.get(i).get_name() + "__&&__" + mDataset.get(i).get_arr_items().get(childIndex).get_attribute_value();
                                        MapExpandedItems.put(groupName, true);
                                        MapSelectedItems.put(key, isChecked);
                                    } else {
                                        MapExpandedItems.put(groupName, false);
                                    }

                                    List<CustomDataArrItem> sub_items;
                                    try {
                                        sub_items = mDataset.get(i).get_arr_items();
                                        if (sub_items == null) {
                                            continue;
                                        }
                                        if (sub_items.size() == 0) {
                                            continue;
                                        }
                                    } catch (Exception e) {
                                        Log.e(LOG_TAG, "Error sub item: " + e.getMessage());
                                        continue;
                                    }
                                    boolean seen = false;
                                    for (j = 0; j < sub_items.size(); j++) {
                                        try {
                                            key = id + "__&&__" + mDataset.get(i).get_name() + "__&&__" + mDataset.get(i).get_arr_items().get(j).get_attribute_value();
                                        } catch (Exception e) {
                                            Log.e(LOG_TAG, "Error items: " + e.getMessage());
                                        }
                                        // containsKey avoids unboxing a missing entry; a value
                                        // never seen counts as unselected.
                                        boolean sel = MapSelectedItems.containsKey(key) ? MapSelectedItems.get(key) : false;

                                        String attribute_value = mDataset.get(i).get_arr_items().get(j).get_attribute_value();
                                        //check to see to get the option id and not the attribute_value_id
                                        if (id.contains("o")) {
                                            //get the option value id
                                            attribute_value = mDataset.get(i).get_arr_items().get(j).get_option_value_id() + "";
                                        }

                                        // Example: group 12 "Shoe Size" with 40 and 41 ticked and
                                        // option group 7o "Color" with option value 3 gives
                                        // "12-shoe-size[40,41],7o-color[3]". The name is
                                        // lowercased and spaces become dashes.
                                        if (sel) {
                                            if (!seen) {
                                                if (mfp.compareTo("") == 0) {
                                                    mfp = id + "-" + mDataset.get(i).get_name().replace(" ", "-").toLowerCase();
                                                } else {
                                                    mfp += "," + id + "-" + mDataset.get(i).get_name().replace(" ", "-").toLowerCase();
                                                }

                                                mfp += "[" + attribute_value;
                                                seen = true;
                                            } else {
                                                mfp += "," + attribute_value;
                                            }
                                        }
                                    }
                                    // Closes the bracket only for groups that had a ticked value,
                                    // so groups without one add nothing.
                                    if (seen) {
                                        mfp += "]";
                                    }
                                } catch (Exception e) {
                                    Log.e(LOG_TAG, "ErrorOnClickSUB, i: " + i + ", " + e.getMessage());
                                    continue;
                                }
                            }

                            // Shows the spinner, hides the list and reloads the groups with the
                            // new mfp.
                            if (bool_exec_api) {
                                progress_bar.setVisibility(ProgressBar.VISIBLE);
                                filter_list.setVisibility(RecyclerView.GONE);
                                prepare_data();
                            }
                        } catch (Exception e) {
                            Log.e(LOG_TAG, "ErrorOnClick: " + e.getMessage());
                        }
                    }

                });

                int i = 0, j = 0;
                CustomDataStructureFilter tmp_obj = null;
                bool_exec_api = false;
                //daca am elemente selectate sa le afisam fara sa mai facem alt call la API
                try {
                    for (i = mDataset.size(); i >= 0; i--) {
                        tmp_obj = null;
                        try {
                            tmp_obj = mDataset.get(i);
                        } catch (Exception e) {
                            Log.e(LOG_TAG, "Error set SUBexpanded: " + e.getMessage());
                            continue;
                        }
                        if (tmp_obj == null) {
                            continue;
                        }
                        if (mDataset.get(i).get_arr_items() == null) {
                            continue;
                        }
                        String id = group_id(mDataset.get(i).get_attribute_id(), mDataset.get(i).get_option_id());

                        String key = "";
                        try {
                            for (j = 0; j < mDataset.get(i).get_arr_items().size(); j++) {
                                key = id + "__&&__" + mDataset.get(i).get_name() + "__&&__" + mDataset.get(i).get_arr_items().get(j).get_attribute_value();

                                boolean sel = MapSelectedItems.containsKey(key) ? MapSelectedItems.get(key) : false;

                                // A true entry in MapSelectedItems ticks the value. Otherwise a
                                // one-time OnCreate flag may tick it, and the flag is set false
                                // after reading so later reloads depend only on MapSelectedItems.
                                if (sel) {
                                    bool_exec_api = false;
                                    adapter.checkChild(true, i, j);
                                    bool_exec_api = true;
                                } else {
                                    if (MapSelectedItemsOnCreate.containsKey(key)) {
                                        boolean flag = MapSelectedItemsOnCreate.get(key);
                                        MapSelectedItemsOnCreate.put(key, false);
                                        if (flag) {
                                            bool_exec_api = false;
                                            adapter.checkChild(true, i, j);
                                            bool_exec_api = true;
                                        }
                                    }
                                }

                            }
                        } catch (Exception e) {
                            Log.e(LOG_TAG, "Error see if checked " + e.getMessage());
                        }

                        String groupName = mDataset.get(i).get_name();
                        // Expansion follows the same rule: current map first, then the one-time
                        // OnCreate flag, which is consumed.
                        if (MapExpandedItems.get(groupName)) {
                            adapter.toggleGroup(i);
                        } else {
                            if (MapExpandedItemsOnCreate.containsKey(groupName)) {
                                boolean flag = MapExpandedItemsOnCreate.get(groupName);
                                MapExpandedItemsOnCreate.put(groupName, false);
                                if (flag) {
                                    adapter.toggleGroup(i);
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    Log.e(LOG_TAG, "Error set expanded: " + e.getMessage());
                }
                bool_exec_api = true;

                // The adapter is attached only after its state is set, then redrawn.
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<MagazinApiResponseFilter> call, Throwable t) {
                // On a network failure the spinner goes away and the list is shown again, holding
                // whatever it showed before or nothing.
                Log.e(LOG_TAG, "Error here: " + t.toString());
                progress_bar.setVisibility(ProgressBar.GONE);
                filter_list.setVisibility(RecyclerView.VISIBLE);
            }

        });
    }

    /**
     * A filter group's id in the keys and in mfp: its attribute id, or for an option group
     * (attribute id -1) its option id plus "o".
     */
    private static String group_id(int attribute_id, int option_id) {
        // Example: (12, 7) gives "12"; (-1, 7) gives "7o".
        return attribute_id == -1 ? option_id + "o" : attribute_id + "";
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The adapter stores its own expand and check state in the bundle, once the first answer
        // has built it.
        if (adapter != null) adapter.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Skipped while no answer has built the adapter.
        if (adapter != null) adapter.onRestoreInstanceState(savedInstanceState);
    }
}
