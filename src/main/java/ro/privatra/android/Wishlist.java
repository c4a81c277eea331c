/*
 * Shows the user's wishlist as a paged vertical list and keeps the cart and wishlist counters and
 * the offline screen up to date. onCreate reads the stored user record, builds a token from its
 * session and customer ids, and calls initData. The response to initData fills mDataset, and
 * initView then builds the RecyclerView around it; scrolling to the end asks for further pages of
 * nrProducts items. onResume rebuilds the query string, registers the connectivity receiver and
 * refreshes the counters, and onPause closes the database and unregisters the receiver. When the
 * network comes back, the receiver reloads page 1 and the counters unless onCreate or onResume ran
 * less than a second earlier.
 */
package ro.privatra.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ro.privatra.android.model.CustomDataStructure;
import ro.privatra.android.model.MagazinApiResponse;
import ro.privatra.android.model.TokenGenerator;
import ro.privatra.android.model.UserDataStructure;
import ro.privatra.android.rest.ApiClient;
import ro.privatra.android.rest.ApiInterface;

/**
 * Activity showing the products in the user's wishlist.
 */
public class Wishlist extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Created anew in each initView call; the scroll listener appends later pages through it.
     */
    private RecyclerViewAdapter adapter;
    private int color = 0;
    /**
     * True while a page request started by the scroll listener is pending, so a second scroll to
     * the end does not send the same page twice.
     */
    private boolean loading;
    /**
     * nrPage counts from 1 and nrProducts is the page size, so the items of page p start at
     * position (p-1)*25; page 3 starts at 50.
     */
    private int nrPage=1, nrProducts=25;
    /**
     * Replaced by a new list on each initData call, so a reload replaces the rows instead of
     * adding to them.
     */
    private List<CustomDataStructure> mDataset = null;
    private String LOG_TAG = "Wishlist";
    /**
     * View type handed to RecyclerViewAdapter in initView.
     */
    private final int TYPE_PRODUCT_VERTICAL_LIST = 4;
    private String insertData;
    private int loadTimes;
    private FloatingActionButton fab;
    /**
     * Defaults that the intent extras can override; a non-empty mSearchValue switches later pages
     * to the search endpoint.
     */
    private String mCategory = "Imbracaminte", mSearchValue = "";
    private TextView nr_cart = null, nr_cart_notification = null, nr_wishlist = null, nr_wishlist_notification = null, muser_email = null;
    /**
     * Set in onCreate and read again in set_nr_wishlist_nr_cart; the ids and email used across the
     * activity come from it.
     */
    private UserDataStructure obj_user_data = null;
    private ImageView favorite = null, cart = null;
    private RelativeLayout empty_wishlist_layout = null, no_internet_layout = null;
    private ProgressBar no_internet_icon_progress = null;
    private ImageView no_internet_icon = null;
    private Button btn_wishlist_empty_bottom = null, btn_no_internet_bottom = null;
    /**
     * Set by NetworkStateReceiver; while false, most drawer items that open other screens do
     * nothing.
     */
    private boolean bool_connection_on = true;
    /**
     * Times in milliseconds that the receiver compares against so it does not reload right after
     * creation or resume.
     */
    private long onCreateCalledAt = 0, onResumeCalledAt = 0;
    /**
     * Opened in set_nr_wishlist_nr_cart and closed in onPause.
     */
    private SQLiteDatabase db = null;
    private RecyclerView mRecyclerView = null;
    /**
     * str_token is built once in onCreate for the list requests; str_get_parameters is rebuilt in
     * each onResume and passed to the orders screen.
     */
    private String str_token = "", str_get_parameters = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses the products-from-category layout, which also holds the empty-wishlist and
        // no-internet layouts found below.
        setContentView(ro.privatra.android.R.layout.activity_products_from_category);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        this.nr_cart = findViewById(ro.privatra.android.R.id.nr_cart);
        this.nr_cart_notification = findViewById(ro.privatra.android.R.id.nr_cart_notification);
        this.nr_wishlist = findViewById(ro.privatra.android.R.id.nr_wishlist);
        this.nr_wishlist_notification = findViewById(ro.privatra.android.R.id.nr_wishlist_notification);
        this.empty_wishlist_layout = findViewById(ro.privatra.android.R.id.id_empty_wishlist);
        this.btn_wishlist_empty_bottom = findViewById(ro.privatra.android.R.id.btn_wishlist_empty_bottom);
        this.no_internet_layout = findViewById(ro.privatra.android.R.id.id_no_internet);
        this.favorite = findViewById(ro.privatra.android.R.id.favorite);
        this.cart = findViewById(ro.privatra.android.R.id.cart);

        Toolbar toolbar = findViewById(ro.privatra.android.R.id.toolbar);
        setSupportActionBar(toolbar);

        // If getIntent throws, intent stays null, the two blocks below throw and log, and the
        // defaults for category and search value remain.
        Intent intent;
        try {
            intent = getIntent();
        } catch(Exception e) {
            Log.e(LOG_TAG,"error0: "+e.getMessage());
            intent = null;
        }

        try {
            String tmp = intent.getStringExtra("category");
            if(tmp != null) {
                mCategory = tmp;
            }
        } catch(Exception e) {
            Log.e(LOG_TAG,"error1: "+e.getMessage());
        }

        // A search_value extra clears the category, so a search wins when both are given: category
        // "X" with search "Y" leaves mCategory "" and mSearchValue "Y".
        try {
            String tmp = intent.getStringExtra("search_value");
            if(tmp != null) {
                mSearchValue = tmp;
                mCategory = "";
            }
        } catch(Exception e) {
            Log.e(LOG_TAG,"error2: "+e.getMessage());
        }

        DrawerLayout drawer = findViewById(ro.privatra.android.R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, ro.privatra.android.R.string.navigation_drawer_open, ro.privatra.android.R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(ro.privatra.android.R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        View headerView = navigationView.getHeaderView(0);
        this.muser_email = headerView.findViewById(ro.privatra.android.R.id.user_email);

        this.btn_no_internet_bottom = findViewById(R.id.btn_no_internet_bottom);
        this.no_internet_icon_progress = findViewById(R.id.no_internet_icon_progress);
        this.no_internet_icon = findViewById(R.id.no_internet_icon);
        // The retry button sends no request itself; it shows the spinner in place of the icon for
        // 5000 ms, and any reload comes from NetworkStateReceiver when the connection returns.
        this.btn_no_internet_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(LOG_TAG, "check internet");
                no_internet_icon.setVisibility(View.GONE);
                no_internet_icon_progress.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        no_internet_icon.setVisibility(View.VISIBLE);
                        no_internet_icon_progress.setVisibility(View.GONE);
                    }
                }, 5000);
            }
        });

        // The helper is closed right after this read; if the read throws, obj_user_data stays null
        // and the email line stays hidden.
        try {
            // Read the user data from the local database
            DbHelper dp = new DbHelper(getApplicationContext());
            obj_user_data = dp.fetch_data(dp.getWritableDatabase());
            dp.close();
            // The email is shown in the drawer header only when it is not empty.
            if(obj_user_data.get_email().compareTo("") != 0) {
                this.muser_email.setText(obj_user_data.get_email());
                this.muser_email.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error Get and set email address!: "+e.getMessage());
        }

        // The empty-wishlist button only closes this screen, which returns to the previous one.
        this.btn_wishlist_empty_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Cart icon and counter open the cart
        View.OnClickListener gotoCart = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing before starting Cart keeps Wishlist off the back stack, so Back from
                // the cart does not land here.
                finish();
                Intent detailIntent = new Intent(Wishlist.this, Cart.class);
                detailIntent.putExtra("key", "test");
                startActivity(detailIntent);
            }
        };

        this.cart.setOnClickListener(gotoCart);
        this.nr_cart.setOnClickListener(gotoCart);

        // Taken before initData so that the receiver skips its own reload when a connectivity
        // broadcast arrives within 1000 ms of creation.
        this.onCreateCalledAt = System.currentTimeMillis();

        // Token Here
        try {
            // The token is built from the session id and the customer id; if that fails, str_token
            // stays "" and the requests go out with an empty token.
            TokenGenerator mytoken = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
            this.str_token =  mytoken.get_token();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error: "+e.getMessage());
        }

        // The request is asynchronous, so the list appears only after the response arrives and
        // initView runs.
        initData();

        Intent intent2 = getIntent();
        intent2.getAction();
        intent2.getData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(ro.privatra.android.R.menu.main, menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The query string, token and drawer state are rebuilt on each resume from the user record
        // read so far.
        int customer_id = obj_user_data.get_customer_id();
        String token = "";
        String str_customer_id = customer_id+"";
        String session_id = obj_user_data.get_session_id()+"";

        try {
            TokenGenerator mytoken = new TokenGenerator(session_id+str_customer_id);
            token = mytoken.get_token();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error: "+e.getMessage());
        }

        // Example: customer 12, session "abc" and token "T" give
        // "customer_id=12&session_id=abc&token=T", which the orders item passes on as
        // get_parameters.
        this.str_get_parameters = "customer_id="+str_customer_id+"&session_id="+session_id+"&token="+ token;

        try {
            this.onResumeCalledAt = System.currentTimeMillis();
            // Registered on the application context; onPause unregisters the same instance from
            // the same context, so the two calls must stay paired.
            getApplicationContext().registerReceiver(myreceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

            NavigationView drawer = findViewById(R.id.nav_view);
            // Marks the drawer item at index 4 as the current one.
            drawer.getMenu().getItem(4).setChecked(true);

            // The drawer item at index 2 is shown only for a customer id above zero.
            if (customer_id <= 0) {
                drawer.getMenu().getItem(2).setVisible(false);
            } else {
                drawer.getMenu().getItem(2).setVisible(true);
            }

            // Refreshing here also reopens db, which onPause closes.
            set_nr_wishlist_nr_cart();
        } catch(Exception e) {
            Log.e(LOG_TAG,"Error on Resume: "+e.getMessage());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the database opened by the last set_nr_wishlist_nr_cart call, then stops
        // connectivity updates while the screen is not in front.
        db.close();
        getApplicationContext().unregisterReceiver(myreceiver);
    }

    // Set nr. of product wishlist and cart
    private void set_nr_wishlist_nr_cart() {

        String token = "";

        // Re-reads the stored user on every call, so the email and the ids used in the request
        // below come from the current record; the database stays open in db until onPause.
        try {
            // Read the user data from the local database
            DbHelper dp = new DbHelper(getApplicationContext());
            this.db = dp.getWritableDatabase();
            obj_user_data = dp.fetch_data(this.db);
            // Non-empty email shows the header line; an empty one hides it.
            if (obj_user_data.get_email().compareTo("") != 0) {
                this.muser_email.setText(obj_user_data.get_email());
                this.muser_email.setVisibility(View.VISIBLE);
            } else {
                this.muser_email.setText(obj_user_data.get_email());
                this.muser_email.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error Get and set email address: "+e.getMessage());
        }

        try {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            String str_customer_id = obj_user_data.get_customer_id() + "";

            try {
                TokenGenerator mytoken = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                token = mytoken.get_token();
            } catch (Exception e) {
                Log.e(LOG_TAG, "Error: "+e.getMessage());
            }

            // Sent asynchronously; Retrofit runs the callback on the main thread, so it can change
            // the views directly.
            Call<MagazinApiResponse> call_wc = apiService.wishlist_cart_info(str_customer_id, obj_user_data.get_session_id(), token);
            call_wc.enqueue(new Callback<MagazinApiResponse>() {

                @Override
                public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                    try {
                        int nr_products_in_wishlist = response.body().get_nr_products_in_wishlist();
                        int nr_products_in_cart = response.body().get_nr_products_in_cart();
                        // With no items the empty layout shows and the list is hidden; with items
                        // only the empty layout is hidden, and the list is made visible again by
                        // the receiver.
                        if(nr_products_in_wishlist == 0) {
                            if(empty_wishlist_layout != null) {
                                empty_wishlist_layout.setVisibility(View.VISIBLE);
                            }
                            if(mRecyclerView != null) {
                                mRecyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            empty_wishlist_layout.setVisibility((View.INVISIBLE));
                        }
                        // Both the counter and its notification copy get the count, but only the
                        // counter's visibility follows it: a count of 0 makes nr_wishlist or
                        // nr_cart invisible.
                        nr_wishlist.setText(nr_products_in_wishlist+"");
                        nr_wishlist_notification.setText(nr_products_in_wishlist+"");
                        nr_cart.setText(nr_products_in_cart+"");
                        nr_cart_notification.setText(nr_products_in_cart+"");
                        if(nr_products_in_wishlist > 0) {
                            nr_wishlist.setVisibility(View.VISIBLE);
                        } else {
                            nr_wishlist.setVisibility(View.INVISIBLE);
                        }
                        if(nr_products_in_cart > 0) {
                            nr_cart.setVisibility(View.VISIBLE);
                        } else {
                            nr_cart.setVisibility(View.INVISIBLE);
                        }

                    } catch (Exception e) {
                        // A response without a body throws here and is only logged, leaving the
                        // counters as they were.
                        Log.e(LOG_TAG, "Error: onSetNrList: "+e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call, Throwable throwable) {
                    Log.e(LOG_TAG, "Error here: "+throwable.toString());
                }
            });
        } catch (Exception e) {
            Log.e(LOG_TAG, "set_nr_wishlist_nr_cart Error: "+e.getMessage());
        }
    }


    private void initData() {

        // A fresh list, so a reload from the receiver starts again from page 1 instead of
        // appending to the old rows.
        mDataset = new ArrayList<CustomDataStructure>();

        // Get Wishlist products
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // This request always asks for the wishlist page nrPage, even when a search value was
        // given.
        Call<MagazinApiResponse> call = apiService.getMagazinWishlist(this.obj_user_data.get_customer_id()+"", this.obj_user_data.get_session_id(), this.nrPage+"", this.nrProducts+"", str_token);
        call.enqueue(new Callback<MagazinApiResponse>() {

            @Override
            public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                // When ApiClient.failed reports the call as failed, initView is not called and the
                // screen keeps what it showed before.
                if (ApiClient.failed(call, response, this)) return;
                List<MagazinApiResponse> magazin = response.body().getResults();
                for(int i=0; i<magazin.size(); i++){
                        // Each result becomes one row with source "Wishlist", carrying the counter
                        // TextViews and the empty-wishlist layout along with the product fields.
                        CustomDataStructure item = new CustomDataStructure(obj_user_data.get_customer_id(), obj_user_data.get_session_id(), magazin.get(i).get_cart_id(), magazin.get(i).get_product_id(), magazin.get(i).get_name(), magazin.get(i).get_image(), magazin.get(i).get_price(), magazin.get(i).get_special(), nr_cart, nr_cart_notification, "Wishlist", magazin.get(i).get_str_options(), magazin.get(i).get_quantity(), nr_wishlist, nr_wishlist_notification, null, empty_wishlist_layout, null, null, null, null, null, false, magazin.get(i).get_short_link(), magazin.get(i).get_safety_outlet(), magazin.get(i).get_bool_stoc_limitat(), magazin.get(i).get_stoc_exists(), magazin.get(i).get_moq_a(), false, magazin.get(i).get_link_extern());
                        mDataset.add(item);
                }
                // The view is built only after every item of page 1 is in mDataset.
                initView();
            }

            @Override
            public void onFailure(Call<MagazinApiResponse> call, Throwable throwable) {
                Log.e(LOG_TAG, "Error here: "+throwable.toString());
            }
        });
    }

    // Used in initData()
    private void initView() {
        // Each call creates a new adapter over mDataset and attaches a new touch helper and the
        // shared scroll listener to the same RecyclerView.
        mRecyclerView = findViewById(ro.privatra.android.R.id.id_content_recycler_view_products_from_category);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new RecyclerViewAdapter(this, TYPE_PRODUCT_VERTICAL_LIST, this);
        mRecyclerView.setAdapter(adapter);
        adapter.setItems(mDataset);

        // Swipe and drag on rows are handled by ItemTouchHelperCallback working on the adapter.
        ItemTouchHelper.Callback itemTouchHelperCallback = new ItemTouchHelperCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

        mRecyclerView.addOnScrollListener(scrollListener);

    }

    /**
     * Screen width in density-independent pixels, truncated: 1080 px at density 2.75 gives 392.7,
     * returned as 392.
     */
    private int getScreenWidthDp() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return (int) (displayMetrics.widthPixels/displayMetrics.density);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Home closes this screen and returns to the one below it.
        if (id == R.id.nav_home) {
            Wishlist.this.finish();
        } else if (id == R.id.nav_category) {
            Wishlist.this.finish();
            Intent detailIntent = new Intent(Wishlist.this, CategoryGridView.class);
            detailIntent.putExtra("key", "test");
            startActivity(detailIntent);
        } else if (id == R.id.nav_favorites) {
        } else if (id == R.id.nav_cart) {
            Wishlist.this.finish();
            Intent detailIntent = new Intent(Wishlist.this, Cart.class);
            detailIntent.putExtra("key", "test");
            startActivity(detailIntent);
        } else if (id == R.id.nav_card_privatra) {
            // Sends -1 as the customer id when the user record cannot be read.
            int obj_customer_id = -1;
            try {
                obj_customer_id = obj_user_data.get_customer_id();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent detailIntent = new Intent(Wishlist.this, InfoDeliveryActivity.class);
            detailIntent.putExtra("action", "InfoCardPrivatra");
            detailIntent.putExtra("customer_id", obj_customer_id);
            startActivity(detailIntent);
        } else if (id == R.id.nav_info) {
            // This item and the ones after it act only while bool_connection_on is true; offline
            // they only close the drawer.
            if (bool_connection_on) {
                Wishlist.this.finish();
                Intent detailIntent = new Intent(Wishlist.this, InfoDeliveryActivity.class);
                detailIntent.putExtra("product_id", "8089");
                startActivity(detailIntent);
            }
        } else if (id == R.id.nav_orders) {
            if (bool_connection_on) {
                Intent detailIntent = new Intent(Wishlist.this, MyOrdersActivity.class);
                detailIntent.putExtra("action", "MyOrdersActivity");
                detailIntent.putExtra("get_parameters", str_get_parameters);
                startActivity(detailIntent);
            }
        } else if (id == R.id.terms_info) {
            if (bool_connection_on) {
                Intent detailIntent = new Intent(Wishlist.this, InfoDeliveryActivity.class);
                detailIntent.putExtra("action", "TermsAndConditions");
                startActivity(detailIntent);
            }
        } else if (id == R.id.faq_info) {
            if (bool_connection_on) {
                Intent detailIntent = new Intent(Wishlist.this, InfoDeliveryActivity.class);
                detailIntent.putExtra("action", "Faq");
                startActivity(detailIntent);
            }
        } else if (id == R.id.contact_info) {
            if (bool_connection_on) {
                Intent detailIntent = new Intent(Wishlist.this, InfoDeliveryActivityContact.class);
                detailIntent.putExtra("action", "Contact");
                startActivity(detailIntent);
            }
        } else if (id == R.id.nav_acount) {
            if (bool_connection_on) {
                // A customer id of zero or less means no one is logged in; -2 opens registration
                // and any other such value opens login.
                if (obj_user_data.get_customer_id() <= 0 ) {
                    /**
                     * No logged-in customer
                     */
                    if(obj_user_data.get_customer_id() == -2) {
                        /**
                         * Register operation
                         */
                        Intent intent = new Intent(Wishlist.this, RegisterActivity.class);
                        startActivity(intent);
                    } else {
                        /**
                         * Login operation
                         */
                        Intent intent = new Intent(Wishlist.this,LoginActivity.class);
                        startActivity(intent);
                    }
                } else {
                    // Opens MyAccount directly on its general preference fragment, without the
                    // header list.
                    Intent intent = new Intent(Wishlist.this, MyAccount.class);
                    intent.putExtra(
                            PreferenceActivity.EXTRA_SHOW_FRAGMENT,
                            MyAccount.GeneralPreferenceFragment.class.getName() );
                    intent.putExtra( PreferenceActivity.EXTRA_NO_HEADERS, true );
                    startActivity(intent);
                }
            }
        }

        // Runs for every item, including those that did nothing.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            // Load the next page when the last item becomes visible
            if (!loading && (layoutManager.getItemCount() == layoutManager.findLastVisibleItemPosition() + 1)) {
                loading = true;
                // The page number goes up before the request; onFailure takes it back down.
                nrPage++;

                ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                Call<MagazinApiResponse> call;

                // With a search value set, later pages come from the search endpoint instead of
                // the wishlist.
                if(mSearchValue != "") {
                    call = apiService.getMagazinSearchCategorie(mSearchValue, "" + nrPage, "" + nrProducts, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), str_token);
                } else {
                    call = apiService.getMagazinWishlist(obj_user_data.get_customer_id() + "", obj_user_data.get_session_id(), nrPage + "", nrProducts + "", str_token);
                }

                call.enqueue(new Callback<MagazinApiResponse>() {

                    @Override
                    public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                        if (ApiClient.failed(call, response, this)) return;
                        List<MagazinApiResponse> magazin = response.body().getResults();
                        boolean itemAdded = false;
                        int item_position = 0;
                        /**
                         * Append the results to the adapter
                         */
                        for (int i = 0; i < magazin.size(); i++) {

                            CustomDataStructure item = new CustomDataStructure(obj_user_data.get_customer_id(), obj_user_data.get_session_id(), magazin.get(i).get_cart_id(), magazin.get(i).get_product_id(), magazin.get(i).get_name(), magazin.get(i).get_image(), magazin.get(i).get_price(), magazin.get(i).get_special(), nr_cart, nr_cart_notification, "Wishlist", magazin.get(i).get_str_options(), magazin.get(i).get_quantity(), nr_wishlist, nr_wishlist_notification, null, empty_wishlist_layout, null, null, null, null, null, false, magazin.get(i).get_short_link(), magazin.get(i).get_safety_outlet(), magazin.get(i).get_bool_stoc_limitat(), magazin.get(i).get_stoc_exists(), magazin.get(i).get_moq_a(), false, magazin.get(i).get_link_extern());

                            try {
                                // Target position on the page: page 2, item 3 gives (2-1)*25 + 3 =
                                // 28.
                                item_position = ((nrPage-1)*nrProducts)+i;
                                // The item is inserted only when the adapter already holds at
                                // least item_position - 1 rows; with 25 rows, positions up to 26
                                // pass this check.
                                if (adapter.getItemCount() >= (item_position - 1)) {
                                    adapter.addItem(((nrPage-1)*nrProducts)+i, item);
                                }
                            } catch (Exception e) {
                                // A failed insert is logged with the page, position and item
                                // count, and the remaining items of the page are still tried.
                                item_position = ((nrPage-1)*nrProducts)+i;
                                Log.e(LOG_TAG, "addItemError, nrPage: "+nrPage+", nrProducts: "+nrProducts+", i: "+i+", item_position: "+item_position+", itemCount: "+adapter.getItemCount()+", ErrorMsg: "+e.getMessage());
                            }
                            // Set even when the insert was skipped or threw, so any page with
                            // results clears loading.
                            itemAdded = true;
                        }
                        // loading clears only when a page added at least one item. An empty page
                        // leaves it set, so no further page is requested until nrPage and the flag
                        // change elsewhere.
                        if(itemAdded) {
                            loading = false;
                        }
                    }

                    @Override
                    public void onFailure(Call<MagazinApiResponse> call, Throwable throwable) {
                        Log.e(LOG_TAG, "Error here: "+throwable.toString());
                        // The failed page is asked again on the next scroll to the end.
                        nrPage--;
                        loading = false;
                    }
                });
            }
        }
    };

    /**
     * The single instance registered in onResume and unregistered in onPause.
     */
    NetworkStateReceiver myreceiver = new NetworkStateReceiver();

    /**
     * Reacts to connectivity changes
     */
    public class NetworkStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("app", "Network connectivity change");
            // Broadcasts without extras are ignored.
            if(intent.getExtras()!=null) {
                try {
                    NetworkInfo ni = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                    // A missing active network counts as disconnected.
                    if (ni != null && ni.isConnected()) {
                        Log.d(LOG_TAG, "Network connected!");
                        bool_connection_on = true;

                        /**
                         * If mRecyclerView is loaded it should display
                         */
                        if(mRecyclerView != null) {
                            Log.d(LOG_TAG, "mRecyclerView VISIBLE!");
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            Log.d(LOG_TAG, "mRecyclerView is null!");
                        }

                        // Skip reloading when onCreate/onResume ran less than 1000ms ago
                        long onCreateWillBeCalledAt = System.currentTimeMillis() - onCreateCalledAt;
                        long onResumeCalledWillBeCalledAt = System.currentTimeMillis() - onResumeCalledAt;

                        // Example: onCreate 400 ms ago skips the reload; 5000 ms ago resets nrPage
                        // to 1 and calls initData.
                        if(onCreateWillBeCalledAt > 1000) {
                            Log.d(LOG_TAG, "INIT DATA!");
                            // Resetting the page makes the next scroll to the end request page 2
                            // again.
                            nrPage=1;
                            initData();
                        }

                        // The counters are fetched again only if onResume ran more than 1000 ms
                        // ago.
                        if(onResumeCalledWillBeCalledAt > 1000) {
                            set_nr_wishlist_nr_cart();
                        }

                        // Restores the retry icon in case the spinner was still showing, and hides
                        // the offline layout.
                        no_internet_icon.setVisibility(View.VISIBLE);
                        no_internet_icon_progress.setVisibility(View.GONE);
                        no_internet_layout.setVisibility(View.GONE);
                    } else {
                        Log.d(LOG_TAG, "Network NOT connected");
                        // Offline, the drawer items that need the network stop working and the
                        // offline layout is shown.
                        bool_connection_on = false;
                        no_internet_layout.setVisibility(View.VISIBLE);

                        /**
                         * If mRecyclerView is loaded set its value to INVISIBLE
                         */
                        if(mRecyclerView != null) {
                            // The list is made invisible rather than removed, so it can be shown
                            // again when the network returns.
                            mRecyclerView.setVisibility((View.INVISIBLE));
                        }
                        /**
                         * Hide the empty wishlist layout
                         */
                        empty_wishlist_layout.setVisibility(View.INVISIBLE);
                    }
                } catch(Exception e) {
                    // Any error here, such as a view that was not found, is only logged, and the
                    // screen keeps its current state.
                    Log.e(LOG_TAG, "ErrorconnectivityManager: "+e.getMessage());
                }
            }
        }
    }
}
