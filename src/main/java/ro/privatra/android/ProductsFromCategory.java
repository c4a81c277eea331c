/*
 * Shows a scrolling, paged list of products for one catalogue category or for a search query, and
 * keeps the wishlist and cart badges in step with the server. onCreate reads the "category" and
 * "search_value" extras to choose the mode, wires the header, drawer and search box, then calls
 * initData, which requests page 1 and hands the results to initView to build a fresh adapter.
 * scrollListener fetches each further page when the footer row comes into view and inserts its
 * items just before that footer. The filter screen and the sort dialog change mfp, sort and order;
 * onResume picks up a filter result from shared preferences and, like a sort choice, reloads from
 * page 1.
 */
package ro.privatra.android;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ro.privatra.android.model.CustomDataStructure;
import ro.privatra.android.model.MagazinApiResponse;
import ro.privatra.android.model.TokenGenerator;
import ro.privatra.android.model.UserDataStructure;
import ro.privatra.android.multicheck.MultiCheckActivity;
import ro.privatra.android.rest.ApiClient;
import ro.privatra.android.rest.ApiInterface;

/**
 * Also acts as the drawer's item listener, registered in onCreate, so onNavigationItemSelected
 * handles every drawer tap.
 */
public class ProductsFromCategory extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private int color = 0;
    private FloatingActionButton fab;
    private Button btn_empty_bottom;
    private RecyclerView mRecyclerView;
    /**
     * nrPage is the 1-based page last asked for and nrProducts is the page size sent with every
     * request; both go out as strings, e.g. page "2" of "25".
     */
    private int nrPage = 1, nrProducts = 25;
    /**
     * True while a next-page request from scrollListener is pending, or while the "no more data"
     * snackbar is showing.
     */
    private boolean loading;
    /**
     * Items of the first page; initData replaces this list on each call and initView hands it to a
     * new adapter.
     */
    private List<CustomDataStructure> mDataset = null;
    private RecyclerViewAdapter adapter;
    protected SearchView mSearchView;
    private String LOG_TAG = "ProductsFromCategory";
    /**
     * List type passed to RecyclerViewAdapter in initView.
     */
    private final int TYPE_PRODUCT_VERTICAL_LIST = 4;
    /**
     * mCategory keeps this value when no "category" extra arrives. An empty mSearchValue means
     * category mode; a search value sends requests to the search endpoint with mCategory cleared.
     */
    private String insertData, mCategory = "Imbrăcăminte", mSearchValue = "";
    private TextView nr_cart = null, nr_cart_notification = null, nr_wishlist = null,
            nr_wishlist_notification = null, id_nr_products = null, id_sort_after = null;
    private UserDataStructure obj_user_data = null;
    private ImageView favorite = null, cart = null;
    private TextView muser_email = null;
    private SQLiteDatabase db = null;
    private String str_token = "";
    private RelativeLayout id_filter_and_sorting = null, id_filter = null, id_sort = null;
    private boolean bool_filter_active = false;
    /**
     * Name of the shared preferences file that onResume reads for a filter result and whose "mfp"
     * key it clears.
     */
    private final String MFP_VALUE = "mfp_value";
    /**
     * mfp, sort and order are sent only with category requests; the two item strings are only
     * passed back to the filter screen so it can restore its state.
     */
    private String mfp = "", sort = "", order = "",
            mfp_selected_items = "", mfp_expanded_items = "";
    private int loadTimes;
    private RelativeLayout empty_products_layout = null;
    private ProgressBar mId_progress_bar = null;

    /**
     * Map a sort label from show_sort to the column and direction strings sent as sort and order.
     */
    private Map<String, String> arr_sort = new HashMap<String, String>();
    private Map<String, String> arr_order = new HashMap<String, String>();

    private CardView mId_header_info_bar = null;
    private TextView mId_header_info_bar_text = null;
    /**
     * Query string handed to the orders screen, rebuilt on every resume; its token part is left
     * empty.
     */
    private String str_get_parameters = "";

    /**
     * Builds the screen and starts the first load. initData runs last because it needs
     * obj_user_data and the mode fields set from the extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(LOG_TAG, "onCreate!!!");

        setContentView(R.layout.activity_products_from_category);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);      //LOCKED IN PORTRAIT MODE

        this.empty_products_layout = this.findViewById(R.id.id_empty_products);
        this.btn_empty_bottom = this.findViewById(R.id.btn_empty_bottom);
        this.nr_cart = this.findViewById(R.id.nr_cart);
        this.nr_cart_notification = this.findViewById(R.id.nr_cart_notification);
        this.nr_wishlist = this.findViewById(R.id.nr_wishlist);
        this.mId_progress_bar = this.findViewById(R.id.id_progress_bar);
        this.nr_wishlist_notification = this.findViewById(R.id.nr_wishlist_notification);

        this.id_filter_and_sorting = this.findViewById(R.id.id_filter_and_sorting);
        this.id_filter = this.findViewById(R.id.id_filter);
        this.id_sort = this.findViewById(R.id.id_sort);
        this.id_nr_products = this.findViewById(R.id.id_nr_products);
        this.id_sort_after = this.findViewById(R.id.id_sort_after);

        this.mId_header_info_bar = this.findViewById(R.id.id_header_info_bar);
        this.mId_header_info_bar_text = this.findViewById(R.id.id_header_info_bar_text);

        //SORT VALUES
        this.arr_sort.put("Implicit","");
        // Each key must match a label in show_sort exactly, including the ţ in the price labels,
        // or HashMap.get returns null. "Implicit" maps to empty strings for both sort and order.
        this.arr_order.put("Implicit","");
        this.arr_sort.put("Nume A-Z","pd.name");
        this.arr_order.put("Nume A-Z","ASC");
        this.arr_sort.put("Nume Z-A","pd.name");
        this.arr_order.put("Nume Z-A","DESC");
        this.arr_sort.put("Preţ Mic > Mare","p.price");
        this.arr_order.put("Preţ Mic > Mare","ASC");
        this.arr_sort.put("Preţ Mare > Mic","p.price");
        this.arr_order.put("Preţ Mare > Mic","DESC");

        this.favorite = this.findViewById(R.id.favorite);
        this.cart = this.findViewById(R.id.cart);
        TextView top_bar_title = this.findViewById(R.id.top_bar_title);

        // The stored user record is read once here and the database is closed right away;
        // set_nr_wishlist_nr_cart reads it again on every resume.
        DbHelper obj_data = new DbHelper(getApplicationContext());
        SQLiteDatabase user_db = obj_data.getWritableDatabase();
        this.obj_user_data = obj_data.fetch_data(user_db);
        user_db.close();

        // Each of the four badge listeners finishes this screen before opening Wishlist or Cart,
        // so Back from there does not return to this list.
        this.favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(ProductsFromCategory.this, Wishlist.class);
                intent.putExtra("key", "test");
                startActivity(intent);
            }
        });

        this.nr_wishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(ProductsFromCategory.this, Wishlist.class);
                intent.putExtra("key", "test");
                startActivity(intent);
            }
        });

        this.cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(ProductsFromCategory.this, Cart.class);
                intent.putExtra("key", "test");
                startActivity(intent);
            }
        });

        this.nr_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(ProductsFromCategory.this, Cart.class);
                intent.putExtra("key", "test");
                startActivity(intent);
            }
        });




        // The toolbar must be the action bar before the drawer toggle below is built with it.
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        //GETTING THE CATEGORY NAME FROM THE PREVIOUS ACTIVITY/FRAGMENT
        Intent intent = null;
        try {
            intent = getIntent();
        } catch (Exception e) {
            Log.e(LOG_TAG, "error0: "+e.getMessage());
        }

        try {
            // A missing extra leaves the default category and keeps the header bar hidden.
            String category = intent.getStringExtra("category");
            if(category != null) {

                // The raw value goes to the API, and only the copy shown in the title and header
                // bar is swapped for a localized string. Example: "Manusi" is sent as is but
                // displayed from R.string.manusi, and a value matching none of the eight keys is
                // displayed unchanged.
                this.mCategory = category;      //USED IN THE CALL!!!!!!

                //TRANSLATIONS
                if(category.compareTo("Imbracaminte") == 0) category = getResources().getString(R.string.imbracaminte);
                if(category.compareTo("Incaltaminte") == 0) category = getResources().getString(R.string.incaltaminte);
                if(category.compareTo("Manusi") == 0) category = getResources().getString(R.string.manusi);
                if(category.compareTo("Casti de protectie") == 0) category = getResources().getString(R.string.casti);
                if(category.compareTo("Protectie auditiva") == 0) category = getResources().getString(R.string.protectie_auditiva);
                if(category.compareTo("Protectie vizuala") == 0) category = getResources().getString(R.string.protectie_vizuala);
                if(category.compareTo("Protectie respiratorie") == 0) category = getResources().getString(R.string.protectie_respiratorie);
                if(category.compareTo("Curatenie si igiena") == 0) category = getResources().getString(R.string.curatenie_si_igiena);

                top_bar_title.setText(category);

                this.mId_header_info_bar.setVisibility(View.VISIBLE);
                this.mId_header_info_bar_text.setText(category);
            }

        } catch (Exception e) {
            Log.e(LOG_TAG, "error1: "+e.getMessage());
        }

        // The button on the empty-results layout just closes this screen.
        this.btn_empty_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        try {
            // A "search_value" extra switches to search mode. mCategory is cleared so requests use
            // the search endpoint, and the filter and sort row is hidden because those parameters
            // go only with category requests.
            String search_value = intent.getStringExtra("search_value");
            if(search_value != null) {
                this.mSearchValue = search_value;
                this.mCategory = "";        //Reset mCategory when searching

                //SET FILTER AND SORTING VISIBILITY FALSE
                this.id_filter_and_sorting.setVisibility(View.GONE);

            } else {
                // In category mode the filter and sort controls are wired to show_filter and
                // show_sort.
                this.id_filter_and_sorting.setVisibility(View.VISIBLE);
                this.bool_filter_active = true;

                View.OnClickListener oclBtnFilter = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        show_filter();
                    }
                };

                View.OnClickListener oclBtnSort = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        show_sort();
                    }
                };

                this.id_filter.setOnClickListener(oclBtnFilter);
                this.id_sort.setOnClickListener(oclBtnSort);

            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "error2: "+e.getMessage());
        }



        DrawerLayout drawer = this.findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's drawer icon to the drawer, and syncState sets the icon to
        // match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = this.findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        //Search
        mSearchView = this.findViewById(R.id.searchView);
        mSearchView.setVisibility(View.VISIBLE);
        TextView mTopBarTitle = this.findViewById(R.id.top_bar_title);
        mTopBarTitle.setVisibility(View.GONE);
        mSearchView.setQueryHint(this.getString(R.string.search_hint_value));

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query starts a new instance of this activity in search mode, with
                // "Căutare" as its category title, and finishes this one. The query is read from
                // the view rather than from the callback argument, and returning false leaves the
                // SearchView's default action in place.
                Intent intent = new Intent(ProductsFromCategory.this, ProductsFromCategory.class);
                intent.putExtra("search_value", ""+mSearchView.getQuery());
                intent.putExtra("category", "Căutare");
                startActivity(intent);
                finish();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });


        //GETTING THE SEARCH VALUE FROM THE PREVIOUS ACTIVITY/FRAGMENT
        try {
            String search_value = intent.getStringExtra("search_value");
            if(search_value != null) {
                this.mSearchValue = search_value;
                this.mCategory = "";        //Reset mCategory when searching
            }


        } catch (Exception e) {
            Log.e(LOG_TAG, "error2: "+e.getMessage());
        }



        // set_nr_wishlist_nr_cart shows the signed-in email in this drawer header view.
        View headerView = navigationView.getHeaderView(0);
        this.muser_email = headerView.findViewById(R.id.user_email);

        //GENERATE THE TOKEN
        try {
            // A failure here is only logged and leaves str_token empty; each request builds its
            // own token the same way.
            this.str_token = new TokenGenerator(this.obj_user_data.get_session_id()
                    + this.obj_user_data.get_customer_id()).get_token();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error: "+e.getMessage());
        }

        // Loads page 1 for the chosen mode; the answer arrives asynchronously and builds the list
        // in initView.
        initData();


    }


    @Override
    protected void onPause() {
        super.onPause();
        Log.d(LOG_TAG, "onPause");
    }

    /**
     * Runs after onCreate and on every return to this screen, for example from the filter screen.
     * super.onResume is called last, after the filter check and the badge refresh.
     */
    @Override
    protected void onResume() {

        //CHECK IF mfp HAS VALUE (SET BY THE FILTER SCREEN)
        SharedPreferences prefs = getSharedPreferences(this.MFP_VALUE, Context.MODE_PRIVATE);
        // A null "mfp" means no new filter result has arrived since the last resume.
        String mfp = prefs.getString("mfp", null);
        String mfp_selected_items = prefs.getString("mfp_selected_items", null);
        String mfp_expanded_items = prefs.getString("mfp_expanded_items", null);
        if(mfp != null) {
            Log.d(LOG_TAG, "mfp: "+mfp);
            this.mfp = mfp;
            this.mfp_selected_items = mfp_selected_items;
            this.mfp_expanded_items = mfp_expanded_items;
            // Only "mfp" is cleared, and MODE_PRIVATE opens the same file. That makes each
            // filter result apply once, and later resumes fall into the else branch. The selected
            // and expanded item strings stay stored, and they are handed back to the filter screen
            // by show_filter.
            SharedPreferences settings = getSharedPreferences(this.MFP_VALUE, MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("mfp", null);
            editor.apply();
            this.nrPage = 1;
            Log.d(LOG_TAG, "mfp: "+this.mfp);
            initData();
        } else {
            // Without a fresh filter result, the filter applied earlier stays for later pages.
            Log.d(LOG_TAG, "onResume, mfp is nuLL!");
        }

        // customer_id and session_id become query parameters here; the drawer's orders item passes
        // the whole string on.
        String customer_id_str = this.obj_user_data.get_customer_id() + "";      //CONVERSION
        String session_id_str = this.obj_user_data.get_session_id() + "";      //CONVERSION
        this.str_get_parameters = "customer_id="+customer_id_str+"&session_id="+session_id_str+"&token=";

        // Re-reads the user record and asks the server for the wishlist and cart counts, so
        // changes made on other screens show up.
        this.set_nr_wishlist_nr_cart();
        super.onResume();
    }

    /**
     * Opens the filter screen with the current category and filter state and does not wait for a
     * result; the choice comes back through shared preferences, which onResume reads. This is
     * wired only in category mode.
     */
    void show_filter() {

        Intent intent = new Intent(this, MultiCheckActivity.class);
        intent.putExtra("category", this.mCategory);
        intent.putExtra("mfp", this.mfp);
        intent.putExtra("mfp_selected_items", this.mfp_selected_items);
        intent.putExtra("mfp_expanded_items", this.mfp_expanded_items);
        startActivity(intent);
    }

    /**
     * Shows the sort labels in a dialog. Picking one stores the mapped sort and order, shows the
     * label and reloads from page 1.
     */
    void show_sort() {
        try {
            final CharSequence[] arr_filter = {"Implicit", "Nume A-Z", "Nume Z-A", "Preţ Mic > Mare", "Preţ Mare > Mic" };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.sort);
            builder.setItems(arr_filter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        String aux_sort_after = arr_filter[which].toString();
                        ProductsFromCategory.this.id_sort_after.setText(aux_sort_after);
                        // Example: "Preţ Mare > Mic" gives sort "p.price" and order "DESC";
                        // "Implicit" gives empty strings for both.
                        ProductsFromCategory.this.sort = ProductsFromCategory.this.arr_sort.get(aux_sort_after);
                        ProductsFromCategory.this.order = ProductsFromCategory.this.arr_order.get(aux_sort_after);

                        // The page is reset before initData so the new order starts from the first
                        // page; initData also replaces the list.
                        ProductsFromCategory.this.nrPage = 1;
                        ProductsFromCategory.this.initData();

                    } catch (Exception e) {
                        // On any error the sort falls back to the default empty values.
                        ProductsFromCategory.this.sort = "";
                        ProductsFromCategory.this.order = "";

                        e.printStackTrace();
                    }
                }
            });

            builder.create();
            builder.show();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error: "+e.getMessage());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Refreshes the drawer email and the two badge counters. The user record is read again from
     * the local database, so ids changed elsewhere, such as by a login, are used from here on by
     * every request.
     */
    private void set_nr_wishlist_nr_cart() {
        try {
            DbHelper obj_data = new DbHelper(this.getApplicationContext());
            db = obj_data.getWritableDatabase();
            this.obj_user_data = obj_data.fetch_data(db);
            db.close();

            // An empty email hides the header line; the text is still set in both branches.
            if (this.obj_user_data.get_email().compareTo("")!=0) {
                this.muser_email.setText (this.obj_user_data.get_email());
                this.muser_email.setVisibility(View.VISIBLE);
            } else {
                this.muser_email.setText (this.obj_user_data.get_email());
                this.muser_email.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error Get and set email address!: "+e.getMessage());
        }


        try {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            String customer_id_str = this.obj_user_data.get_customer_id() + "";      //CONVERSION

            String str_token = "";
            try {
                str_token = new TokenGenerator(this.obj_user_data.get_session_id()
                        + this.obj_user_data.get_customer_id()).get_token();
            } catch (Exception e) {
                Log.e(LOG_TAG, "Error: "+e.getMessage());
            }

            // The wishlist_cart_info answer is used only for the two counts read below.
            Call<MagazinApiResponse> call = apiService.wishlist_cart_info (""+customer_id_str,
                    this.obj_user_data.get_session_id(), str_token);
            call.enqueue(new Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                    // ApiClient.failed decides whether the response is usable; when it returns
                    // true nothing is updated and the badges keep their old values.
                    if (ApiClient.failed(call, response, this)) return;

                    int nr_wishlist = response.body().get_nr_products_in_wishlist();
                    int nr_cart = response.body().get_nr_products_in_cart();

                    // The notification views always get the number, while the main badges show
                    // only for counts above zero, and INVISIBLE keeps their space in the layout.
                    // Example: a wishlist count of 0 puts "0" in the notification view and hides
                    // nr_wishlist.
                    ProductsFromCategory.this.nr_wishlist.setText(nr_wishlist+"");
                    ProductsFromCategory.this.nr_wishlist_notification.setText(nr_wishlist+"");

                    ProductsFromCategory.this.nr_cart.setText(nr_cart+"");
                    ProductsFromCategory.this.nr_cart_notification.setText(nr_cart+"");

                    if(nr_wishlist > 0) ProductsFromCategory.this.nr_wishlist.setVisibility(View.VISIBLE);
                    else ProductsFromCategory.this.nr_wishlist.setVisibility(View.INVISIBLE);

                    if(nr_cart > 0) ProductsFromCategory.this.nr_cart.setVisibility(View.VISIBLE);
                    else ProductsFromCategory.this.nr_cart.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call, Throwable throwable) {
                    Log.e(LOG_TAG, "Error here: " + throwable.toString());
                }
            });
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error: "+e.getMessage());
        }
    }

    //GET DATA
    private void initData() {
        // Requests page nrPage, which is 1 for every caller (onCreate, onResume and the sort
        // dialog), and rebuilds the whole list from the answer through initView. A failed token
        // build is logged and an empty token is sent.
        String str_token = "";
        try {
            str_token = new TokenGenerator(this.obj_user_data.get_session_id()
                    + this.obj_user_data.get_customer_id()).get_token();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error: "+e.getMessage());
        }

        // A new list, so items from an earlier load are dropped rather than appended to.
        mDataset = new ArrayList<>();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<MagazinApiResponse> call = null;

        // A search value selects the search endpoint, which takes no filter or sort parameters;
        // otherwise the category request carries mfp, sort and order.
        if(this.mSearchValue != ""){
            call = apiService.getMagazinSearchCategorie(this.mSearchValue, nrPage+"", nrProducts+"",
                    this.obj_user_data.get_customer_id()+"",
                    this.obj_user_data.get_session_id(), str_token);
        } else {
            call = apiService.getMagazinCategorie(this.mCategory, this.mfp, this.sort, this.order,
                    nrPage+"", nrProducts+"", this.obj_user_data.get_customer_id()+"",
                    this.obj_user_data.get_session_id(), str_token);
        }

        // Hidden again at the end of onResponse and in onFailure.
        mId_progress_bar.setVisibility(View.VISIBLE);

        call.enqueue(new Callback<MagazinApiResponse>() {
            @Override
            public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                if (ApiClient.failed(call, response, this)) return;
                List<MagazinApiResponse> products = response.body().getResults();
                // Zero results show the empty layout with its close button; any result hides it
                // again after an earlier empty load.
                if(products.size() == 0) {
                    ProductsFromCategory.this.empty_products_layout.setVisibility(View.VISIBLE);
                } else {
                    ProductsFromCategory.this.empty_products_layout.setVisibility(View.GONE);
                }

                for(int i=0; i<products.size(); i++) {
                    // Only the first product is read for the total count, nr_items; a count of 0
                    // or an error leaves the earlier label text.
                    if(i==0) try {
                        int nr_items = products.get(i).get_nr_items();
                        if(nr_items > 0) {
                            ProductsFromCategory.this.id_nr_products.setText(nr_items + " produse");
                        }
                    } catch (Exception e) { e.printStackTrace(); }

                    boolean bool = products.get(i).get_is_in_favorities();

                    // Each result becomes one list item carrying the user ids, the four badge
                    // TextViews and "ProductsFromCategory" as a source tag; the seven nulls fill
                    // arguments this screen does not supply.
                    CustomDataStructure obj_data = new CustomDataStructure(ProductsFromCategory.this.obj_user_data.get_customer_id(),
                            ProductsFromCategory.this.obj_user_data.get_session_id(),
                            products.get(i).get_cart_id(),
                            products.get(i).get_product_id(),
                            products.get(i).get_name(),
                            products.get(i).get_image(),
                            products.get(i).get_price(),
                            products.get(i).get_special(),
                            ProductsFromCategory.this.nr_cart,
                            ProductsFromCategory.this.nr_cart_notification,
                            "ProductsFromCategory", products.get(i).get_str_options(),
                            products.get(i).get_quantity(),
                            ProductsFromCategory.this.nr_wishlist, ProductsFromCategory.this.nr_wishlist_notification,
                            null, null, null, null, null, null, null, bool,
                            products.get(i).get_short_link(), products.get(i).get_safety_outlet(),
                                products.get(i).get_bool_stoc_limitat(), products.get(i).get_stoc_exists(),
                                products.get(i).get_moq_a(), products.get(i).get_boolean_card_privatra(),
                                products.get(i).get_link_extern());
                    mDataset.add(obj_data);
                }
                ProductsFromCategory.this.mId_progress_bar.setVisibility(View.GONE);
                // Built after the loop so the new adapter starts with the full first page.
                initView();
            }

            @Override
            public void onFailure(Call<MagazinApiResponse> call, Throwable throwable) {
                // A failed first load leaves the list as it was.
                Log.e(LOG_TAG, "Error here: " + throwable.toString());
                ProductsFromCategory.this.mId_progress_bar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds a new adapter on every load. The list gets the items, then the footer row last, then
     * swipe handling from ItemTouchHelperCallback and the paging listener.
     */
    private void initView() {
        mRecyclerView = this.findViewById(R.id.id_content_recycler_view_products_from_category);
        LinearLayoutManager mgr = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mgr);
        adapter = new RecyclerViewAdapter(this, this.TYPE_PRODUCT_VERTICAL_LIST, this);
        mRecyclerView.setAdapter(adapter);
        adapter.setItems(mDataset);
        // The footer must stay last: scrollListener inserts new items just before it and watches
        // for it to become visible.
        adapter.addFooter();
        ItemTouchHelper.Callback callback =
                new ItemTouchHelperCallback(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Loads the next page once the footer comes into view and adds its items in place without
     * rebuilding the adapter.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // The loading flag blocks further requests while one page is in flight; onScrolled
            // fires many times during a single fling. It is cleared on a failed call, on a page with
            // products, or when the "no more data" snackbar is dismissed.
            if (!loading) {
                // True when the last item is visible. Example: 25 products plus the footer make 26
                // items; when position 25 is the last visible one, 26 == 25 + 1 and page 2 is
                // requested.
                if (layoutManager.getItemCount() == layoutManager.findLastVisibleItemPosition() + 1) {
                    loading = true;
                    // Advanced before the request so the same page is not asked for twice.
                    nrPage++;
                    String str_key = "";

                    try {
                        str_key = new TokenGenerator(ProductsFromCategory.this.obj_user_data.get_session_id()
                                + ProductsFromCategory.this.obj_user_data.get_customer_id()).get_token();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error: "+e.getMessage());
                    }

                    ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                    Call<MagazinApiResponse> call = null;
                    // Same endpoint choice and parameters as initData, with the page just
                    // advanced.
                    if(ProductsFromCategory.this.mSearchValue != "") {
                        call = apiService.getMagazinSearchCategorie(ProductsFromCategory.this.mSearchValue, nrPage+"", nrProducts+"",
                                ProductsFromCategory.this.obj_user_data.get_customer_id()+"",
                                ProductsFromCategory.this.obj_user_data.get_session_id(), str_key);
                    } else {
                        Log.d(LOG_TAG, "CALL2: getMagazinCategorie: "+ProductsFromCategory.this.mCategory);
                        call = apiService.getMagazinCategorie(ProductsFromCategory.this.mCategory, ProductsFromCategory.this.mfp,
                                ProductsFromCategory.this.sort, ProductsFromCategory.this.order, nrPage+"", nrProducts+"",
                                ProductsFromCategory.this.obj_user_data.get_customer_id()+"",
                                ProductsFromCategory.this.obj_user_data.get_session_id(), str_key);
                    }
                    call.enqueue(new Callback<MagazinApiResponse>() {
                        @Override
                        public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                            if (ApiClient.failed(call, response, this)) return;
                            List<MagazinApiResponse> products = response.body().getResults();
                            boolean bool = false, new_datas = false;
                            for (int i = 0; i < products.size(); i++) {
                                bool = products.get(i).get_is_in_favorities();
                                CustomDataStructure obj_data = new CustomDataStructure(
                                                    ProductsFromCategory.this.obj_user_data.get_customer_id(),
                                                    ProductsFromCategory.this.obj_user_data.get_session_id(),
                                                    products.get(i).get_cart_id(),
                                                    products.get(i).get_product_id(),
                                                    products.get(i).get_name(),
                                                    products.get(i).get_image(),
                                                    products.get(i).get_price(),
                                                    products.get(i).get_special(),
                                                    ProductsFromCategory.this.nr_cart,
                                                    ProductsFromCategory.this.nr_cart_notification,
                                                    "ProductsFromCategory",
                                                    products.get(i).get_str_options(), products.get(i).get_quantity(),
                                                    ProductsFromCategory.this.nr_wishlist,
                                                    ProductsFromCategory.this.nr_wishlist_notification,
                                                    null, null, null, null, null, null, null, bool,
                                                    products.get(i).get_short_link(), products.get(i).get_safety_outlet(),
                                                    products.get(i).get_bool_stoc_limitat(), products.get(i).get_stoc_exists(),
                                                    products.get(i).get_moq_a(), products.get(i).get_boolean_card_privatra(),
                                                    products.get(i).get_link_extern());
                                // getItemCount() - 1 is the footer's position, so each product
                                // goes just above it and the footer stays last.
                                adapter.addItem(adapter.getItemCount() - 1, obj_data);
                                new_datas = true;
                            }
                            // With new items the footer is removed and added again at the end, and
                            // loading is freed for the next page. An empty page leaves the footer
                            // off while the snackbar shows.
                            if(new_datas) {
                                adapter.removeFooter();
                                loading = false;
                                adapter.addFooter();
                            } else {
                                adapter.removeFooter();
                                Snackbar.make(mRecyclerView, getString(R.string.no_more_data),
                                        Snackbar.LENGTH_SHORT)
                                        .addCallback(new Snackbar.Callback() {
                                            @Override
                                            public void onDismissed(Snackbar transientBottomBar, int event) {
                                                super.onDismissed(transientBottomBar, event);
                                                loading = false;
                                                // The footer comes back only when more than two
                                                // items remain, e.g. with 3 products, so a very
                                                // short list stays without it.
                                                if (adapter.getItemCount() > 2) {
                                                    adapter.addFooter();
                                                }
                                            }
                                        })
                                        .show();
                            }
                        }

                        @Override
                        public void onFailure(Call<MagazinApiResponse> call, Throwable throwable) {
                            Log.e(LOG_TAG, "Error here: " + throwable.toString());
                            // The failed page is asked again on the next scroll to the bottom.
                            nrPage--;
                            loading = false;
                        }
                    });
                }
            }
        }
    };

    /**
     * Returns the screen width in density-independent pixels, truncated. Example: 1080 pixels at
     * density 2.625 gives 411.
     */
    private int getScreenWidthDp() {
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        return (int) (displayMetrics.widthPixels / displayMetrics.density);
    }

    /**
     * Opens the screen for the tapped drawer item and closes the drawer. Home, category,
     * favorites, cart and info finish this screen first; the other items keep it, so Back returns
     * to this list.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            finish();
        } else if (id == R.id.nav_category) {
            finish();
            Intent my_Intent = new Intent(this, CategoryGridView.class);
            my_Intent.putExtra("key", "test");
            startActivity(my_Intent);

        } else if (id == R.id.nav_favorites) {
            finish();
            Intent my_Intent = new Intent(this, Wishlist.class);
            my_Intent.putExtra("key", "test");
            startActivity(my_Intent);
        } else if (id == R.id.nav_cart) {
            finish();
            Intent my_Intent = new Intent(this, Cart.class);
            my_Intent.putExtra("key", "test");
            startActivity(my_Intent);
        } else if (id == R.id.nav_card_privatra) {

            // -1 is sent if the user record cannot be read.
            int customerId = -1;
            try {
                customerId = this.obj_user_data.get_customer_id();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(this, InfoDeliveryActivity.class);
            intent.putExtra("action", "InfoCardPrivatra");
            intent.putExtra("customer_id", customerId);
            startActivity(intent);

        } else if (id == R.id.nav_info) {
            finish();
            Intent intent = new Intent(this, InfoDeliveryActivity.class);
            intent.putExtra("action", "InfoDeliveryActivity");
            startActivity(intent);
        } else if (id == R.id.nav_orders) {
            Intent intent = new Intent(this, MyOrdersActivity.class);
            intent.putExtra("action", "MyOrdersActivity");

            // The customer and session query string built in onResume.
            intent.putExtra("get_parameters", ProductsFromCategory.this.str_get_parameters);

            startActivity(intent);
        } else if (id == R.id.terms_info) {
            Intent intent = new Intent(this, InfoDeliveryActivity.class);
            intent.putExtra("action", "TermsAndConditions");
            startActivity(intent);

        } else if (id == R.id.faq_info) {
            Intent intent = new Intent(this, InfoDeliveryActivity.class);
            intent.putExtra("action", "Faq");
            startActivity(intent);

        } else if (id == R.id.contact_info) {
            Intent intent = new Intent(this, InfoDeliveryActivityContact.class);
            intent.putExtra("action", "Contact");
            startActivity(intent);

        } else if (id == R.id.nav_acount) {

            // A customer id of zero or below means no account: -2 opens registration and any other
            // such value opens the login screen; a positive id opens the account settings.
            if (this.obj_user_data.get_customer_id() <= 0) {

                if(this.obj_user_data.get_customer_id() == -2) {
                    //DO REGISTER
                    Intent intent = new Intent(this, RegisterActivity.class);
                    startActivity(intent);
                } else {
                    //DO LOGIN
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }

            } else {
                //DO MYACCOUNT
                Intent intent = new Intent(this, MyAccount.class);
                // These extras open MyAccount directly on its general preferences fragment, with
                // no header list.
                intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, MyAccount.GeneralPreferenceFragment.class.getName() );
                intent.putExtra( PreferenceActivity.EXTRA_NO_HEADERS, true );
                startActivity(intent);
            }
        }

        // Runs for every item, including those that just finished this screen; returning true
        // shows the item as selected.
        DrawerLayout drawer = this.findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
