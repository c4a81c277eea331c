/*
 * Builds the home screen: a banner carousel and fifteen horizontal product rows, one for each
 * entry of arr_categories. Each row is filled from a paged category request and grows through a
 * scroll listener when its end comes into view. onCreate wires the toolbar, drawer, search and the
 * cart and wishlist badges, reads the stored user, and posts the fifteen first-page loads in four
 * waves at 0, 1000, 2000 and 3000 ms. Each initData_* fills its dataset and passes the result
 * count to the matching initView_*, which builds the adapter, attaches the listener and hides an
 * empty card. onResume reloads the carousel, rebuilds the orders query string, registers
 * NetworkStateReceiver and refreshes the badge counts, and onPause unregisters the receiver. Every
 * request carries a token made from the session id followed by the customer id, and all sections
 * share one retry budget in int_max_retry.
 */
package ro.privatra.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.TextView;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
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
 * Keeps a parallel set of fields for each of the fifteen category rows: RecyclerView, adapter,
 * card, category button, loading flag, scroll listener, dataset, page number and page size. They
 * are named with the suffixes _ii to _xv, and most kinds have no suffix for the first row. Row n
 * pairs with arr_categories[n - 1] for requests and with arr_categories_description[n - 1] for its
 * title. Adding or reordering a category therefore means changing the arrays, the listener, the
 * initData_* and initView_* methods and the onCreate schedule together. Drawer clicks arrive in
 * onNavigationItemSelected because onCreate registers the activity as the NavigationView listener.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Recreated in viewCarousel on every carousel response, and that runs on each onResume. A
     * reference taken from an earlier load therefore points at an adapter that
     * mRecyclerViewTopCarousel no longer holds.
     */
    public RecyclerViewAdapter adapter_carousel;

    //network connectivity results
    NetworkStateReceiver myreceiver;

    //the name of categories
    private String[] arr_categories, arr_categories_description;

    //the recycler views as variables
    private RecyclerView mRecyclerView, mRecyclerViewTopCarousel, mRecyclerView_ii, mRecyclerView_iii,
                    mRecyclerView_iv,mRecyclerView_v,mRecyclerView_vi,mRecyclerView_vii, mRecyclerView_viii,
                    mRecyclerView_vix, mRecyclerView_x, mRecyclerView_xi, mRecyclerView_xii, mRecyclerView_xiii,
                    mRecyclerView_xiv, mRecyclerView_xv;

    /**
     * Set in initView once the first section's response arrives. initView attaches scrollListener
     * after setting this field, so the adapter exists before the listener can fire.
     */
    public RecyclerViewAdapter adapter;
    /**
     * Each adapter is assigned in its initView_* and is used afterwards only by the matching
     * scroll listener and its response callbacks.
     */
    private RecyclerViewAdapter adapter_ii, adapter_iii,adapter_iv,adapter_v,adapter_vi,adapter_vii,adapter_viii,
            adapter_vix, adapter_x, adapter_xi, adapter_xii,adapter_xiii, adapter_xiv, adapter_xv;

    //the cardviews
    protected CardView mCardView_i, mCardView_ii, mCardView_iii, mCardView_iv, mCardView_v, mCardView_vi, mCardView_vii,mCardView_viii,
            mCardView_vix, mCardView_x, mCardView_xi, mCardView_xii, mCardView_xiii, mCardView_xiv,mCardView_xv, mCardView_Carousel;
    //category buttons
    protected Button mCategory_button_i, mCategory_button_ii, mCategory_button_iii, mCategory_button_iv, mCategory_button_v, mCategory_button_vi,
                    mCategory_button_vii, mCategory_button_viii, mCategory_button_vix, mCategory_button_x, mCategory_button_xi, mCategory_button_xii,
                    mCategory_button_xiii, mCategory_button_xiv, mCategory_button_xv;

    //loading flags of the lists
    private boolean loading, loading_ii,loading_iii,loading_iv,loading_v,loading_vi,loading_vii,loading_viii,loading_vix,
            loading_x,loading_xi,loading_xii,loading_xiii,loading_xiv,loading_xv;


    //search view
    protected SearchView mSearchView;
    //get parameters
    private String str_get_parameters;
    //scroll listeners
    RecyclerView.OnScrollListener scrollListener, scrollListener_ii, scrollListener_iii, scrollListener_iv,
            scrollListener_v, scrollListener_vi, scrollListener_vii, scrollListener_viii, scrollListener_vix,
            scrollListener_x, scrollListener_xi, scrollListener_xii, scrollListener_xiii, scrollListener_xiv,
            scrollListener_xv;

    /**
     * The scroll listeners pass this tag into every item record they build. The other methods in
     * this class pass the same text as the literal "MainActivity".
     */
    private final String LOG_TAG = "MainActivity";

    /**
     * Replaced with a new empty list each time viewCarousel runs. It is filled in the response
     * callback before adapter_carousel.setItems receives it.
     */
    private ArrayList<CustomDataStructure> mDatasetCarousel = null;

    /**
     * Each dataset starts as null. Its initData_* replaces it with a new empty list, fills it in
     * the response callback, and initView_* hands it to the adapter through setItems. Items from
     * later pages reach the adapter through addItem in the scroll listeners.
     */
    private ArrayList<CustomDataStructure> mDataset = null;
    private ArrayList<CustomDataStructure> mDataset_ii = null;
    private ArrayList<CustomDataStructure> mDataset_iii = null;
    private ArrayList<CustomDataStructure> mDataset_iv = null;
    private ArrayList<CustomDataStructure> mDataset_v = null;
    private ArrayList<CustomDataStructure> mDataset_vi = null;
    private ArrayList<CustomDataStructure> mDataset_vii = null;
    private ArrayList<CustomDataStructure> mDataset_viii = null;
    private ArrayList<CustomDataStructure> mDataset_vix = null;
    private ArrayList<CustomDataStructure> mDataset_x = null;
    private ArrayList<CustomDataStructure> mDataset_xi = null;
    private ArrayList<CustomDataStructure> mDataset_xii = null;
    private ArrayList<CustomDataStructure> mDataset_xiii = null;
    private ArrayList<CustomDataStructure> mDataset_xiv = null;
    private ArrayList<CustomDataStructure> mDataset_xv = null;

    private int int_max_retry = 25;

    /**
     * Each counter starts at 1, the page its initData_* requests. A scroll listener increments its
     * counter before the request and decrements it in onFailure. NetworkStateReceiver resets the
     * first six counters to 1 before reloading those sections.
     */
    private int nrPage = 1;
    private int nrPage_ii = 1;
    private int nrPage_iii = 1;
    private int nrPage_iv = 1;
    private int nrPage_v = 1;
    private int nrPage_vi = 1;
    private int nrPage_vii = 1;
    private int nrPage_viii = 1;
    private int nrPage_vix = 1;
    private int nrPage_x = 1;
    private int nrPage_xi = 1;
    private int nrPage_xii = 1;
    private int nrPage_xiii = 1;
    private int nrPage_xiv = 1;
    private int nrPage_xv = 1;

    /**
     * Page size, sent as the limit and used to place loaded items: item i of page p goes to index
     * (p - 1) * 16 + i. Page 2 therefore fills indexes 16 to 31 when it is full.
     */
    private int nrProducts = 16;
    private int nrProducts_ii = 16;
    private int nrProducts_iii = 16;
    private int nrProducts_iv = 16;
    private int nrProducts_v = 16;
    private int nrProducts_vi = 16;
    private int nrProducts_vii = 16;
    private int nrProducts_viii = 16;
    private int nrProducts_vix = 16;
    private int nrProducts_x = 16;
    private int nrProducts_xi = 16;
    private int nrProducts_xii = 16;
    private int nrProducts_xiii = 16;
    private int nrProducts_xiv = 16;
    private int nrProducts_xv = 16;

    /**
     * Item type values for RecyclerViewAdapter. The initView_* methods pass the literal 3 and
     * viewCarousel passes the literal 5, which equal these two constants.
     */
    private final int TYPE_PRODUCT_HORIZONTAL_LIST = 3;
    private final int TYPE_PRODUCT_HORIZONTAL_LIST_CAROUSEL = 5;

    /**
     * Badge views found in onCreate and passed into every CustomDataStructure built in this class,
     * together with the two wishlist views. set_nr_wishlist_nr_cart writes the counts into nr_cart
     * and nr_wishlist.
     */
    private TextView nr_cart = null;
    private TextView nr_cart_notification = null;
    private TextView nr_wishlist = null;
    private TextView nr_wishlist_notification = null;
    /**
     * Toolbar icons. Each opens the same screen as its counter: favorite opens Wishlist and cart
     * opens Cart.
     */
    private ImageView favorite = null;
    private ImageView cart = null;

    /**
     * Read from SQLite in onCreate and again in set_nr_wishlist_nr_cart. Every request takes its
     * customer id, session id and token input from this object, and set_user_values writes the
     * fetched account fields into it and back to the database.
     */
    private UserDataStructure obj_user_data = null;
    /**
     * Email line in the drawer header. set_nr_wishlist_nr_cart shows it when the stored email is
     * non-empty and hides it otherwise.
     */
    private TextView muser_email = null;
    /**
     * Hidden in onCreate while the search view is made visible in the toolbar.
     */
    private TextView mTop_bar_title = null;
    private RelativeLayout no_internet_layout = null;
    private ScrollView  content_main = null;
    /**
     * Millisecond timestamps that NetworkStateReceiver subtracts from the current time. They let
     * it skip the reload in the first 1000 ms after onCreate and the badge refresh in the first
     * 1000 ms after onResume.
     */
    private long onResumeCalledAt = 0;
    private long onCreateCalledAt = 0;
    /**
     * Controls on the no-internet layout. Pressing the button swaps the icon for the spinner for
     * 5000 ms.
     */
    private Button btn_no_internet_bottom = null;
    private ProgressBar no_internet_icon_progress = null;
    private ProgressBar mProgress_view_top_carousel = null;
    private ImageView no_internet_icon = null;
    /**
     * Current connection state, set by the receiver and by failed requests.
     * onNavigationItemSelected opens the info, orders, terms, FAQ, contact, campaign and account
     * entries only while it is true.
     */
    private boolean bool_connection_on = true;
    /**
     * State seen at the last check. The receiver reloads the first six sections only when the new
     * state differs from it, which is the case when a connection returns after being marked off.
     */
    private boolean bool_connection_on_prev = true;

    private String str_token_ = "";
    /**
     * Spinners shown while the first two sections load. Sections III to XV have none and stay as
     * laid out until their data arrives.
     */
    private ProgressBar mProgress_view_I = null;
    private ProgressBar mProgress_view_II = null;

    /**
     * i_nr_banners is the size of the last carousel result list, and i_at_banner is the position
     * run_carousel scrolls to next. When the count is above 0, i_at_banner stays within 0 to
     * i_nr_banners - 1.
     */
    private int i_nr_banners = 0;
    private int i_at_banner = 0;

    /**
     * Set by the first run_carousel call and never cleared. Later carousel reloads in onResume
     * therefore do not start a second timer cycle.
     */
    private boolean bool_carousel_running = false;
    /**
     * A single Timer for the activity's lifetime. onDestroy cancels it, and that ends the chain of
     * tasks run_carousel schedules.
     */
    private final Timer carousel_timer = new Timer();

    /**
     * Runs before onCreate, so it touches no views. It fills the two category arrays, builds the
     * fifteen scroll listeners and creates the receiver. The listeners read adapters and views
     * only when they fire, and by then the matching initView_* has set them.
     */
    public MainActivity() {
        // Stays empty until onResume fills it. onNavigationItemSelected passes it to
        // MyOrdersActivity as the get_parameters extra.
        str_get_parameters = "";

        // Category names sent to the API as the category parameter and put in the category extra
        // for ProductsFromCategory. Index n - 1 belongs to section n, and index 0 is also the
        // category of the carousel request.
        arr_categories = new String[]{"Made by PRIVATRA", "Reduceri", "Protectie antivirala", "Produse noi",
            "Eco Friendly", "Incaltaminte", "Imbracaminte", "Manusi", "Casti de protectie", "Protectie auditiva",
            "Protectie vizuala", "Protectie respiratorie", "Articole tehnice", "Curatenie si igiena", "Lucru la inaltime"};

        // Display titles, parallel by index to arr_categories. Each initView_* sets its section
        // title from this array, and none of these values is sent in a request.
        arr_categories_description = new String[]{"Made By Privatra", "Reduceri", "Protec\u0163ie Antiviral\u0103", "Produse noi",
                "Eco Friendly", "\u00cenc\u0103l\u0163\u0103minte", "\u00cembr\u0103c\u0103minte", "M\u0103nu\u015fi", "C\u0103\u015fti de protec\u0163ie",
                "Protec\u0163ie auditiv\u0103", "Protec\u0163ie vizual\u0103", "Protec\u0163ie respiratorie", "Articole tehnice",
                "Cur\u0103\u0163enie \u015fi igien\u0103", "Lucru la \u00een\u0103l\u021bime"};

        // Pages the first row. When the last position comes into view and no request is pending,
        // it asks for the next page of arr_categories[0] and inserts the results after those
        // already shown. initView attaches it, so it runs only after adapter and mRecyclerView are
        // set.
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only this row has the small-list check: with 3 items or fewer, the footer is
                // removed and the event ends before any paging, so a list of that size does not
                // page.
                if (adapter.getItemCount() <= 3) {
                    adapter.removeFooter();
                    return;
                }

                // initView gives this RecyclerView a LinearLayoutManager, so the cast holds and
                // findLastVisibleItemPosition is available.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // The end test compares the item count with the last visible position plus one;
                // with 17 items it passes once position 16 is visible. onScrolled fires on every
                // scroll step, so the loading flag is what keeps a second request from starting
                // while one is pending.
                if (!loading && linearLayoutManager.getItemCount() == linearLayoutManager.findLastVisibleItemPosition() + 1)
                {
                    // Raised before the request so the scroll events that follow are ignored until
                    // a callback clears it.
                    loading = true;
                    // page holds the incremented value, so from nrPage 1 the first extra request
                    // asks for page 2. nrPage keeps that value unless the request fails.
                    final int page = ++nrPage;

                    // If the token cannot be made, this stays empty and the request is still sent
                    // with it.
                    String _get_token = "";

                    try {
                        // The token input is the session id followed by the customer id, the same
                        // input every request in this class uses. Session abc with customer 42
                        // gives abc42.
                        TokenGenerator mTokenGenerator = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                        _get_token = mTokenGenerator.get_token();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error: " + e.getMessage());
                    }

                    // Row one pages arr_categories[0], the same category viewCarousel requests.
                    String _current_category = arr_categories[0];

                    // A service proxy is made from ApiClient's client for each request rather than
                    // kept in a field.
                    ApiInterface service
                            = ApiClient.getClient().create(ApiInterface.class);

                    // Arguments in order: category; empty search, orderby and order; page, limit,
                    // customer id, session id and token. Numbers are turned into strings, for
                    // example page "2" and limit "16".
                    Call<MagazinApiResponse> call = service.getMagazinCategorie(_current_category, "", "", "", "" + page, "" + nrProducts, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), _get_token);

                    // Retrofit's enqueue runs the call off the main thread and, on Android,
                    // delivers both callbacks on the main thread, so they can touch the adapter
                    // and views directly.
                    call.enqueue(new Callback<MagazinApiResponse>() {
                        @Override
                        public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                            // When ApiClient.failed returns true, this callback ends here and no
                            // item is added.
                            if (ApiClient.failed(call, response, this)) return;
                            List<MagazinApiResponse> results = response.body().getResults();

                            // Records whether the page held any item; an empty page is treated as
                            // the end of this category.
                            boolean change_adapter = false;

                            for (int i = 0; i < results.size(); i++) {

                                // Each record combines the user ids, the badge views and LOG_TAG
                                // with the product fields. Seven nulls and a false fill the slots
                                // between the wishlist badge and the short link.
                                final CustomDataStructure temp_data = new CustomDataStructure(
                                        obj_user_data.get_customer_id(),
                                        obj_user_data.get_session_id(),
                                        results.get(i).get_cart_id(),
                                        results.get(i).get_product_id(),
                                        results.get(i).get_name(),
                                        results.get(i).get_image(),
                                        results.get(i).get_price(),
                                        results.get(i).get_special(),
                                        nr_cart,
                                        nr_cart_notification,
                                        LOG_TAG,
                                        results.get(i).get_str_options(),
                                        results.get(i).get_quantity(),
                                        nr_wishlist,
                                        nr_wishlist_notification,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        false,
                                        results.get(i).get_short_link(),
                                        results.get(i).get_safety_outlet(),
                                        results.get(i).get_bool_stoc_limitat(),
                                        results.get(i).get_stoc_exists(),
                                        results.get(i).get_moq_a(),
                                        results.get(i).get_boolean_card_privatra(),
                                        results.get(i).get_link_extern()

                                );

                                // The insert position is (nrPage - 1) * nrProducts + i, with
                                // nrPage read when the response arrives; on page 2, item 3 goes to
                                // 19. Only this row wraps the insert in a try, so a failing insert
                                // is logged and the loop moves on.
                                try {
                                    adapter.addItem(((nrPage - 1) * nrProducts) + i, temp_data);
                                } catch (Exception e) {
                                    Log.e(LOG_TAG, "Error: " + e.getMessage());
                                }
                                change_adapter = true;

                            }

                            // After a non-empty page, the footer is removed, the flag cleared and
                            // the footer added back, so the row can page again the next time its
                            // end is reached.
                            if (change_adapter) {
                                adapter.removeFooter();

                                loading = false;

                                adapter.addFooter();
                            } else {
                                // On an empty page, the footer is removed and a Snackbar reports
                                // no more data. loading stays true while the Snackbar shows, so
                                // scrolling starts no request during that time.
                                adapter.removeFooter();
                                Snackbar.make(mRecyclerView, getString(R.string.no_more_data), Snackbar.LENGTH_SHORT
                                ).setCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar snackbar, int event) {
                                        // onDismissed runs however the Snackbar ends, whether by
                                        // timeout, swipe or replacement. Only then is the row
                                        // armed again and the footer restored.
                                        super.onDismissed(snackbar, event);
                                        loading = false;

                                        adapter.addFooter();
                                    }
                                }).show();
                            }

                        }

                        // A failed call adds nothing and leaves the footer in place; only the
                        // counter and the flag are restored.
                        @Override
                        public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                            // Log error here since request failed
                            Log.e(LOG_TAG, "Error here: " + t.toString());
                            // The failed page is asked again on the next scroll to the end.
                            nrPage--;
                            loading = false;

                        }
                    });

                }
            }
        };

        // Pages section II with the same steps as the first row, using arr_categories[1],
        // nrPage_ii, nrProducts_ii and adapter_ii. It has no small-list check, so even a short
        // list asks for more when its end is visible.
        scrollListener_ii = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                if (!loading_ii && linearLayoutManager.getItemCount() == linearLayoutManager.findLastVisibleItemPosition() + 1)
                {
                    // Logs the last visible position each time the end test passes, before the
                    // request is built.
                    Log.d(LOG_TAG, "load more!!! OnScrollListener_ii: " + linearLayoutManager.findLastVisibleItemPosition());

                    String _get_token = "";

                    try {
                        TokenGenerator mTokenGenerator = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                        _get_token = mTokenGenerator.get_token();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error: " + e.getMessage());
                    }

                    // loading_ii is raised after the token is built. Both steps run on the main
                    // thread inside one onScrolled call, so no other scroll event can come between
                    // them.
                    loading_ii = true;
                    // From 1, the first extra request asks for page 2 and the next successful one
                    // asks for page 3.
                    final int page = ++nrPage_ii;

                    String _current_category = arr_categories[1];

                    ApiInterface service
                            = ApiClient.getClient().create(ApiInterface.class);

                    // Same argument order as the first row, with this section's category, page and
                    // limit.
                    Call<MagazinApiResponse> call = service.getMagazinCategorie(_current_category, "", "", "", "" + page, "" + nrProducts_ii, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), _get_token);

                    call.enqueue(new Callback<MagazinApiResponse>() {
                        @Override
                        public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                            if (ApiClient.failed(call, response, this)) return;
                            List<MagazinApiResponse> results = response.body().getResults();

                            boolean change_adapter = false;

                            for (int i = 0; i < results.size(); i++) {

                                final CustomDataStructure temp_data = new CustomDataStructure(
                                        obj_user_data.get_customer_id(),
                                        obj_user_data.get_session_id(),
                                        results.get(i).get_cart_id(),
                                        results.get(i).get_product_id(),
                                        results.get(i).get_name(),
                                        results.get(i).get_image(),
                                        results.get(i).get_price(),
                                        results.get(i).get_special(),
                                        nr_cart,
                                        nr_cart_notification,
                                        LOG_TAG,
                                        results.get(i).get_str_options(),
                                        results.get(i).get_quantity(),
                                        nr_wishlist,
                                        nr_wishlist_notification,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        false,
                                        results.get(i).get_short_link(),
                                        results.get(i).get_safety_outlet(),
                                        results.get(i).get_bool_stoc_limitat(),
                                        results.get(i).get_stoc_exists(),
                                        results.get(i).get_moq_a(),
                                        results.get(i).get_boolean_card_privatra(),
                                        results.get(i).get_link_extern()
                                );

                                // There is no try around the insert in this row. With nrPage_ii at
                                // 3, item 0 goes to (3 - 1) * 16 + 0 = 32.
                                adapter_ii.addItem(((nrPage_ii - 1) * nrProducts_ii) + i, temp_data);

                                change_adapter = true;
                            }

                            // A non-empty page re-arms the row between removing and re-adding the
                            // footer.
                            if (change_adapter) {
                                adapter_ii.removeFooter();

                                loading_ii = false;

                                adapter_ii.addFooter();
                            } else {
                                // An empty page keeps loading_ii raised until the Snackbar on
                                // mRecyclerView_ii is dismissed.
                                adapter_ii.removeFooter();
                                Snackbar.make(mRecyclerView_ii, getString(R.string.no_more_data), Snackbar.LENGTH_SHORT
                                ).setCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar snackbar, int event) {
                                        super.onDismissed(snackbar, event);
                                        loading_ii = false;

                                        adapter_ii.addFooter();
                                    }
                                }).show();
                            }
                        }

                        // On failure nothing is added and the footer stays; the counter and flag
                        // go back as in the first row.
                        @Override
                        public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                            // Log error here since request failed
                            Log.e(LOG_TAG, "Error here_xiii: " + t.toString());
                            // The failed page is asked again on the next scroll to the end.
                            nrPage_ii--;
                            loading_ii = false;

                        }
                    });

                }
            }
        };

        // Pages section III through arr_categories[2] into adapter_iii. Like the first row it
        // raises loading_iii before building the token, and like the other rows it has no
        // small-list check.
        scrollListener_iii = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // With 17 items in the row, this passes once position 16 becomes visible and no
                // page is pending.
                if (!loading_iii && linearLayoutManager.getItemCount() == linearLayoutManager.findLastVisibleItemPosition() + 1)
                {
                    loading_iii = true;
                    // The incremented value is captured in page for the request; the callbacks
                    // read nrPage_iii itself when placing items.
                    final int page = ++nrPage_iii;

                    String _get_token = "";

                    try {
                        TokenGenerator mTokenGenerator = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                        _get_token = mTokenGenerator.get_token();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error: " + e.getMessage());
                    }

                    // Section III pages arr_categories[2], the category its initData_iii loaded
                    // first.
                    String _current_category = arr_categories[2];

                    ApiInterface service
                            = ApiClient.getClient().create(ApiInterface.class);

                    // The limit sent is nrProducts_iii, the same number used below to place the
                    // results.
                    Call<MagazinApiResponse> call = service.getMagazinCategorie(_current_category, "", "", "", "" + page, "" + nrProducts_iii, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), _get_token);

                    call.enqueue(new Callback<MagazinApiResponse>() {
                        @Override
                        public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                            if (ApiClient.failed(call, response, this)) return;
                            List<MagazinApiResponse> results = response.body().getResults();

                            boolean change_adapter = false;

                            for (int i = 0; i < results.size(); i++) {

                                final CustomDataStructure temp_data = new CustomDataStructure(
                                        obj_user_data.get_customer_id(),
                                        obj_user_data.get_session_id(),
                                        results.get(i).get_cart_id(),
                                        results.get(i).get_product_id(),
                                        results.get(i).get_name(),
                                        results.get(i).get_image(),
                                        results.get(i).get_price(),
                                        results.get(i).get_special(),
                                        nr_cart,
                                        nr_cart_notification,
                                        LOG_TAG,
                                        results.get(i).get_str_options(),
                                        results.get(i).get_quantity(),
                                        nr_wishlist,
                                        nr_wishlist_notification,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        false,
                                        results.get(i).get_short_link(),
                                        results.get(i).get_safety_outlet(),
                                        results.get(i).get_bool_stoc_limitat(),
                                        results.get(i).get_stoc_exists(),
                                        results.get(i).get_moq_a(),
                                        results.get(i).get_boolean_card_privatra(),
                                        results.get(i).get_link_extern()
                                );

                                // nrPage_iii is read at response time; on page 2, item 0 lands at
                                // (2 - 1) * 16 + 0 = 16.
                                adapter_iii.addItem(((nrPage_iii - 1) * nrProducts_iii) + i, temp_data);

                                change_adapter = true;
                            }

                            // A page with items re-arms the row; the footer is removed and added
                            // back around the flag reset.
                            if (change_adapter) {
                                adapter_iii.removeFooter();

                                loading_iii = false;

                                adapter_iii.addFooter();
                            } else {
                                // On an empty page, loading_iii stays raised until the Snackbar on
                                // mRecyclerView_iii is dismissed.
                                adapter_iii.removeFooter();
                                Snackbar.make(mRecyclerView_iii, getString(R.string.no_more_data), Snackbar.LENGTH_SHORT
                                ).setCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar snackbar, int event) {
                                        super.onDismissed(snackbar, event);
                                        loading_iii = false;

                                        adapter_iii.addFooter();
                                    }
                                }).show();
                            }
                        }

                        // A failed request leaves the row's items and footer unchanged.
                        @Override
                        public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                            // Log error here since request failed
                            Log.e(LOG_TAG, "Error here_ii: " + t.toString());
                            // The failed page is asked again on the next scroll to the end.
                            nrPage_iii--;
                            loading_iii = false;

                        }
                    });

                }
            }
        };

        // Pages section IV through arr_categories[3] into adapter_iv. From here on, each listener
        // builds the token before raising its flag, which changes nothing because both happen
        // within one onScrolled call.
        scrollListener_iv = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // The same end test as the other rows; loading_iv keeps it from firing twice while
                // a page is pending.
                if (!loading_iv && linearLayoutManager.getItemCount() == linearLayoutManager.findLastVisibleItemPosition() + 1)
                {
                    String _get_token = "";

                    try {
                        TokenGenerator mTokenGenerator = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                        _get_token = mTokenGenerator.get_token();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error: " + e.getMessage());
                    }

                    // Raised before the request so that later scroll events are ignored until a
                    // callback runs.
                    loading_iv = true;
                    // From nrPage_iv 1, the first extra request is for page 2.
                    final int page = ++nrPage_iv;

                    // Section IV pages arr_categories[3].
                    String _current_category = arr_categories[3];

                    ApiInterface service
                            = ApiClient.getClient().create(ApiInterface.class);

                    Call<MagazinApiResponse> call = service.getMagazinCategorie(_current_category, "", "", "", "" + page, "" + nrProducts_iv, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), _get_token);

                    call.enqueue(new Callback<MagazinApiResponse>() {
                        @Override
                        public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                            if (ApiClient.failed(call, response, this)) return;
                            List<MagazinApiResponse> results = response.body().getResults();

                            boolean change_adapter = false;

                            for (int i = 0; i < results.size(); i++) {

                                final CustomDataStructure temp_data = new CustomDataStructure(
                                        obj_user_data.get_customer_id(),
                                        obj_user_data.get_session_id(),
                                        results.get(i).get_cart_id(),
                                        results.get(i).get_product_id(),
                                        results.get(i).get_name(),
                                        results.get(i).get_image(),
                                        results.get(i).get_price(),
                                        results.get(i).get_special(),
                                        nr_cart,
                                        nr_cart_notification,
                                        LOG_TAG,
                                        results.get(i).get_str_options(),
                                        results.get(i).get_quantity(),
                                        nr_wishlist,
                                        nr_wishlist_notification,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        false,
                                        results.get(i).get_short_link(),
                                        results.get(i).get_safety_outlet(),
                                        results.get(i).get_bool_stoc_limitat(),
                                        results.get(i).get_stoc_exists(),
                                        results.get(i).get_moq_a(),
                                        results.get(i).get_boolean_card_privatra(),
                                        results.get(i).get_link_extern()
                                );

                                // On page 2, the last of 16 items goes to (2 - 1) * 16 + 15 = 31.
                                adapter_iv.addItem(((nrPage_iv - 1) * nrProducts_iv) + i, temp_data);

                                change_adapter = true;
                            }

                            // After a page with items, the row can page again once the footer is
                            // back.
                            if (change_adapter) {
                                adapter_iv.removeFooter();

                                loading_iv = false;

                                adapter_iv.addFooter();
                            } else {
                                // An empty page shows the Snackbar on mRecyclerView_iv and leaves
                                // loading_iv raised until it is dismissed.
                                adapter_iv.removeFooter();
                                Snackbar.make(mRecyclerView_iv, getString(R.string.no_more_data), Snackbar.LENGTH_SHORT
                                ).setCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar snackbar, int event) {
                                        super.onDismissed(snackbar, event);
                                        loading_iv = false;

                                        adapter_iv.addFooter();
                                    }
                                }).show();
                            }
                        }

                        // Failure restores nrPage_iv and loading_iv without touching the items or
                        // footer.
                        @Override
                        public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                            // Log error here since request failed
                            Log.e(LOG_TAG, "Error here_ii: " + t.toString());
                            // The failed page is asked again on the next scroll to the end.
                            nrPage_iv--;
                            loading_iv = false;

                        }
                    });

                }
            }
        };

        // Pages section V through arr_categories[4] into adapter_v, with nrPage_v and
        // nrProducts_v.
        scrollListener_v = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Passes when the last item is visible and loading_v is false.
                if (!loading_v && linearLayoutManager.getItemCount() == linearLayoutManager.findLastVisibleItemPosition() + 1)
                {
                    String _get_token = "";

                    try {
                        TokenGenerator mTokenGenerator = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                        _get_token = mTokenGenerator.get_token();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error: " + e.getMessage());
                    }

                    // Raised before the request; a callback clears it.
                    loading_v = true;
                    // The request is for the incremented page; two successful loads from 1 leave
                    // nrPage_v at 3.
                    final int page = ++nrPage_v;

                    // Section V pages arr_categories[4].
                    String _current_category = arr_categories[4];

                    ApiInterface service
                            = ApiClient.getClient().create(ApiInterface.class);

                    Call<MagazinApiResponse> call = service.getMagazinCategorie(_current_category, "", "", "", "" + page, "" + nrProducts_v, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), _get_token);

                    call.enqueue(new Callback<MagazinApiResponse>() {
                        @Override
                        public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                            if (ApiClient.failed(call, response, this)) return;
                            List<MagazinApiResponse> results = response.body().getResults();

                            boolean change_adapter = false;

                            for (int i = 0; i < results.size(); i++) {

                                final CustomDataStructure temp_data = new CustomDataStructure(
                                        obj_user_data.get_customer_id(),
                                        obj_user_data.get_session_id(),
                                        results.get(i).get_cart_id(),
                                        results.get(i).get_product_id(),
                                        results.get(i).get_name(),
                                        results.get(i).get_image(),
                                        results.get(i).get_price(),
                                        results.get(i).get_special(),
                                        nr_cart,
                                        nr_cart_notification,
                                        LOG_TAG,
                                        results.get(i).get_str_options(),
                                        results.get(i).get_quantity(),
                                        nr_wishlist,
                                        nr_wishlist_notification,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        false,
                                        results.get(i).get_short_link(),
                                        results.get(i).get_safety_outlet(),
                                        results.get(i).get_bool_stoc_limitat(),
                                        results.get(i).get_stoc_exists(),
                                        results.get(i).get_moq_a(),
                                        results.get(i).get_boolean_card_privatra(),
                                        results.get(i).get_link_extern()
                                );

                                // On page 4, item 1 lands at (4 - 1) * 16 + 1 = 49.
                                adapter_v.addItem(((nrPage_v - 1) * nrProducts_v) + i, temp_data);

                                change_adapter = true;
                            }

                            // A page with items clears loading_v between the footer removal and
                            // re-addition.
                            if (change_adapter) {
                                adapter_v.removeFooter();

                                loading_v = false;

                                adapter_v.addFooter();
                            } else {
                                // No items: the Snackbar on mRecyclerView_v holds the row until it
                                // is dismissed.
                                adapter_v.removeFooter();
                                Snackbar.make(mRecyclerView_v, getString(R.string.no_more_data), Snackbar.LENGTH_SHORT
                                ).setCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar snackbar, int event) {
                                        super.onDismissed(snackbar, event);
                                        loading_v = false;

                                        adapter_v.addFooter();
                                    }
                                }).show();
                            }
                        }

                        // On failure, nrPage_v goes back one and loading_v is cleared.
                        @Override
                        public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                            // Log error here since request failed
                            Log.e(LOG_TAG, "Error here_ii: " + t.toString());
                            // The failed page is asked again on the next scroll to the end.
                            nrPage_v--;
                            loading_v = false;

                        }
                    });

                }
            }
        };

        // Pages section VI through arr_categories[5] into adapter_vi.
        scrollListener_vi = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Passes when the last item is visible and loading_vi is false.
                if (!loading_vi && linearLayoutManager.getItemCount() == linearLayoutManager.findLastVisibleItemPosition() + 1)
                {
                    String _get_token = "";

                    try {
                        TokenGenerator mTokenGenerator = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                        _get_token = mTokenGenerator.get_token();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error: " + e.getMessage());
                    }

                    // Raised before the request so further scroll events do nothing until a
                    // callback runs.
                    loading_vi = true;
                    // The request is for the incremented page number.
                    final int page = ++nrPage_vi;

                    // Section VI pages arr_categories[5].
                    String _current_category = arr_categories[5];

                    ApiInterface service
                            = ApiClient.getClient().create(ApiInterface.class);

                    Call<MagazinApiResponse> call = service.getMagazinCategorie(_current_category, "", "", "", "" + page, "" + nrProducts_vi, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), _get_token);

                    call.enqueue(new Callback<MagazinApiResponse>() {
                        @Override
                        public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                            if (ApiClient.failed(call, response, this)) return;
                            List<MagazinApiResponse> results = response.body().getResults();

                            boolean change_adapter = false;

                            for (int i = 0; i < results.size(); i++) {

                                final CustomDataStructure temp_data = new CustomDataStructure(
                                        obj_user_data.get_customer_id(),
                                        obj_user_data.get_session_id(),
                                        results.get(i).get_cart_id(),
                                        results.get(i).get_product_id(),
                                        results.get(i).get_name(),
                                        results.get(i).get_image(),
                                        results.get(i).get_price(),
                                        results.get(i).get_special(),
                                        nr_cart,
                                        nr_cart_notification,
                                        LOG_TAG,
                                        results.get(i).get_str_options(),
                                        results.get(i).get_quantity(),
                                        nr_wishlist,
                                        nr_wishlist_notification,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        false,
                                        results.get(i).get_short_link(),
                                        results.get(i).get_safety_outlet(),
                                        results.get(i).get_bool_stoc_limitat(),
                                        results.get(i).get_stoc_exists(),
                                        results.get(i).get_moq_a(),
                                        results.get(i).get_boolean_card_privatra(),
                                        results.get(i).get_link_extern()
                                );

                                // On page 3, item 7 lands at (3 - 1) * 16 + 7 = 39.
                                adapter_vi.addItem(((nrPage_vi - 1) * nrProducts_vi) + i, temp_data);

                                change_adapter = true;
                            }

                            if (change_adapter) {
                                adapter_vi.removeFooter();

                                loading_vi = false;

                                adapter_vi.addFooter();
                            } else {
                                // No items: loading_vi stays raised while the Snackbar on
                                // mRecyclerView_vi shows.
                                adapter_vi.removeFooter();
                                Snackbar.make(mRecyclerView_vi, getString(R.string.no_more_data), Snackbar.LENGTH_SHORT
                                ).setCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar snackbar, int event) {
                                        super.onDismissed(snackbar, event);
                                        loading_vi = false;

                                        adapter_vi.addFooter();
                                    }
                                }).show();
                            }
                        }

                        // Failure leaves the items and footer of section VI as they were.
                        @Override
                        public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                            // Log error here since request failed
                            Log.e(LOG_TAG, "Error here_ii: " + t.toString());
                            // The failed page is asked again on the next scroll to the end.
                            nrPage_vi--;
                            loading_vi = false;

                        }
                    });

                }
            }
        };

        // Pages section VII through arr_categories[6] into adapter_vii.
        scrollListener_vii = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Passes when the last item is visible and loading_vii is false.
                if (!loading_vii && linearLayoutManager.getItemCount() == linearLayoutManager.findLastVisibleItemPosition() + 1)
                {
                    String _get_token = "";

                    try {
                        TokenGenerator mTokenGenerator = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                        _get_token = mTokenGenerator.get_token();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error: " + e.getMessage());
                    }

                    // Raised before the request and cleared by whichever callback ends it.
                    loading_vii = true;
                    // From nrPage_vii 1, the first extra request is for page 2.
                    final int page = ++nrPage_vii;

                    // Section VII pages arr_categories[6].
                    String _current_category = arr_categories[6];

                    ApiInterface service
                            = ApiClient.getClient().create(ApiInterface.class);

                    Call<MagazinApiResponse> call = service.getMagazinCategorie(_current_category, "", "", "", "" + page, "" + nrProducts_vii, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), _get_token);

                    call.enqueue(new Callback<MagazinApiResponse>() {
                        @Override
                        public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                            if (ApiClient.failed(call, response, this)) return;
                            List<MagazinApiResponse> results = response.body().getResults();

                            boolean change_adapter = false;

                            for (int i = 0; i < results.size(); i++) {

                                final CustomDataStructure temp_data = new CustomDataStructure(
                                        obj_user_data.get_customer_id(),
                                        obj_user_data.get_session_id(),
                                        results.get(i).get_cart_id(),
                                        results.get(i).get_product_id(),
                                        results.get(i).get_name(),
                                        results.get(i).get_image(),
                                        results.get(i).get_price(),
                                        results.get(i).get_special(),
                                        nr_cart,
                                        nr_cart_notification,
                                        LOG_TAG,
                                        results.get(i).get_str_options(),
                                        results.get(i).get_quantity(),
                                        nr_wishlist,
                                        nr_wishlist_notification,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        false,
                                        results.get(i).get_short_link(),
                                        results.get(i).get_safety_outlet(),
                                        results.get(i).get_bool_stoc_limitat(),
                                        results.get(i).get_stoc_exists(),
                                        results.get(i).get_moq_a(),
                                        results.get(i).get_boolean_card_privatra(),
                                        results.get(i).get_link_extern()                                );

                                // On page 2, item 9 lands at (2 - 1) * 16 + 9 = 25.
                                adapter_vii.addItem(((nrPage_vii - 1) * nrProducts_vii) + i, temp_data);

                                change_adapter = true;
                            }

                            if (change_adapter) {
                                adapter_vii.removeFooter();

                                loading_vii = false;

                                adapter_vii.addFooter();
                            } else {
                                // No items: loading_vii stays raised until the Snackbar on
                                // mRecyclerView_vii is dismissed.
                                adapter_vii.removeFooter();
                                Snackbar.make(mRecyclerView_vii, getString(R.string.no_more_data), Snackbar.LENGTH_SHORT
                                ).setCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar snackbar, int event) {
                                        super.onDismissed(snackbar, event);
                                        loading_vii = false;

                                        adapter_vii.addFooter();
                                    }
                                }).show();
                            }
                        }

                        // On failure, nrPage_vii goes back one and loading_vii is cleared.
                        @Override
                        public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                            // Log error here since request failed
                            Log.e(LOG_TAG, "Error here_ii: " + t.toString());
                            // The failed page is asked again on the next scroll to the end.
                            nrPage_vii--;
                            loading_vii = false;

                        }
                    });

                }
            }
        };

        // Pages section VIII through arr_categories[7] into adapter_viii.
        scrollListener_viii = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Passes when the last item is visible and loading_viii is false.
                if (!loading_viii && linearLayoutManager.getItemCount() == linearLayoutManager.findLastVisibleItemPosition() + 1)
                {
                    String _get_token = "";

                    try {
                        TokenGenerator mTokenGenerator = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                        _get_token = mTokenGenerator.get_token();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error: " + e.getMessage());
                    }

                    // Raised before the request so the row does not start a second one.
                    loading_viii = true;
                    // The request is for the incremented page number.
                    final int page = ++nrPage_viii;

                    // Section VIII pages arr_categories[7].
                    String _current_category = arr_categories[7];

                    ApiInterface service
                            = ApiClient.getClient().create(ApiInterface.class);

                    Call<MagazinApiResponse> call = service.getMagazinCategorie(_current_category, "", "", "", "" + page, "" + nrProducts_viii, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), _get_token);

                    call.enqueue(new Callback<MagazinApiResponse>() {
                        @Override
                        public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                            if (ApiClient.failed(call, response, this)) return;
                            List<MagazinApiResponse> results = response.body().getResults();

                            boolean change_adapter = false;

                            for (int i = 0; i < results.size(); i++) {

                                final CustomDataStructure temp_data = new CustomDataStructure(
                                        obj_user_data.get_customer_id(),
                                        obj_user_data.get_session_id(),
                                        results.get(i).get_cart_id(),
                                        results.get(i).get_product_id(),
                                        results.get(i).get_name(),
                                        results.get(i).get_image(),
                                        results.get(i).get_price(),
                                        results.get(i).get_special(),
                                        nr_cart,
                                        nr_cart_notification,
                                        LOG_TAG,
                                        results.get(i).get_str_options(),
                                        results.get(i).get_quantity(),
                                        nr_wishlist,
                                        nr_wishlist_notification,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        false,
                                        results.get(i).get_short_link(),
                                        results.get(i).get_safety_outlet(),
                                        results.get(i).get_bool_stoc_limitat(),
                                        results.get(i).get_stoc_exists(),
                                        results.get(i).get_moq_a(),
                                        results.get(i).get_boolean_card_privatra(),
                                        results.get(i).get_link_extern()

                                );

                                // On page 5, item 0 lands at (5 - 1) * 16 + 0 = 64.
                                adapter_viii.addItem(((nrPage_viii - 1) * nrProducts_viii) + i, temp_data);

                                change_adapter = true;
                            }

                            if (change_adapter) {
                                adapter_viii.removeFooter();

                                loading_viii = false;

                                adapter_viii.addFooter();
                            } else {
                                // No items: the Snackbar on mRecyclerView_viii holds the row until
                                // it is dismissed.
                                adapter_viii.removeFooter();
                                Snackbar.make(mRecyclerView_viii, getString(R.string.no_more_data), Snackbar.LENGTH_SHORT
                                ).setCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar snackbar, int event) {
                                        super.onDismissed(snackbar, event);
                                        loading_viii = false;

                                        adapter_viii.addFooter();
                                    }
                                }).show();
                            }
                        }

                        // Failure restores the counter and flag for section VIII only.
                        @Override
                        public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                            // Log error here since request failed
                            Log.e(LOG_TAG, "Error here_ii: " + t.toString());
                            // The failed page is asked again on the next scroll to the end.
                            nrPage_viii--;
                            loading_viii = false;

                        }
                    });

                }
            }
        };

        // Pages the ninth section, whose fields end in _vix, through arr_categories[8] into
        // adapter_vix.
        scrollListener_vix = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Passes when the last item is visible and loading_vix is false.
                if (!loading_vix && linearLayoutManager.getItemCount() == linearLayoutManager.findLastVisibleItemPosition() + 1)
                {
                    String _get_token = "";

                    try {
                        TokenGenerator mTokenGenerator = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                        _get_token = mTokenGenerator.get_token();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error: " + e.getMessage());
                    }

                    // Raised before the request and cleared in one of the callbacks.
                    loading_vix = true;
                    // From nrPage_vix 1, the first extra request is for page 2.
                    final int page = ++nrPage_vix;

                    // The ninth section pages arr_categories[8].
                    String _current_category = arr_categories[8];

                    ApiInterface service
                            = ApiClient.getClient().create(ApiInterface.class);

                    Call<MagazinApiResponse> call = service.getMagazinCategorie(_current_category, "", "", "", "" + page, "" + nrProducts_vix, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), _get_token);

                    call.enqueue(new Callback<MagazinApiResponse>() {
                        @Override
                        public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                            if (ApiClient.failed(call, response, this)) return;
                            List<MagazinApiResponse> results = response.body().getResults();

                            boolean change_adapter = false;

                            for (int i = 0; i < results.size(); i++) {

                                final CustomDataStructure temp_data = new CustomDataStructure(
                                        obj_user_data.get_customer_id(),
                                        obj_user_data.get_session_id(),
                                        results.get(i).get_cart_id(),
                                        results.get(i).get_product_id(),
                                        results.get(i).get_name(),
                                        results.get(i).get_image(),
                                        results.get(i).get_price(),
                                        results.get(i).get_special(),
                                        nr_cart,
                                        nr_cart_notification,
                                        LOG_TAG,
                                        results.get(i).get_str_options(),
                                        results.get(i).get_quantity(),
                                        nr_wishlist,
                                        nr_wishlist_notification,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        false,
                                        results.get(i).get_short_link(),
                                        results.get(i).get_safety_outlet(),
                                        results.get(i).get_bool_stoc_limitat(),
                                        results.get(i).get_stoc_exists(),
                                        results.get(i).get_moq_a(),
                                        results.get(i).get_boolean_card_privatra(),
                                        results.get(i).get_link_extern()
                                );

                                // On page 3, item 15 lands at (3 - 1) * 16 + 15 = 47.
                                adapter_vix.addItem(((nrPage_vix - 1) * nrProducts_vix) + i, temp_data);

                                change_adapter = true;
                            }

                            if (change_adapter) {
                                adapter_vix.removeFooter();

                                loading_vix = false;

                                adapter_vix.addFooter();
                            } else {
                                // No items: loading_vix stays raised while the Snackbar on
                                // mRecyclerView_vix shows.
                                adapter_vix.removeFooter();
                                Snackbar.make(mRecyclerView_vix, getString(R.string.no_more_data), Snackbar.LENGTH_SHORT
                                ).setCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar snackbar, int event) {
                                        super.onDismissed(snackbar, event);
                                        loading_vix = false;

                                        adapter_vix.addFooter();
                                    }
                                }).show();
                            }
                        }

                        // On failure, nrPage_vix goes back one and loading_vix is cleared.
                        @Override
                        public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                            // Log error here since request failed
                            Log.e(LOG_TAG, "Error here_ii: " + t.toString());
                            // The failed page is asked again on the next scroll to the end.
                            nrPage_vix--;
                            loading_vix = false;

                        }
                    });

                }
            }
        };

        // Pages section X through arr_categories[9] into adapter_x.
        scrollListener_x = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Passes when the last item is visible and loading_x is false.
                if (!loading_x && linearLayoutManager.getItemCount() == linearLayoutManager.findLastVisibleItemPosition() + 1)
                {
                    String _get_token = "";

                    try {
                        TokenGenerator mTokenGenerator = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                        _get_token = mTokenGenerator.get_token();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error: " + e.getMessage());
                    }

                    // Raised before the request so scroll events during the call are ignored.
                    loading_x = true;
                    // The request is for the incremented page number.
                    final int page = ++nrPage_x;

                    // Section X pages arr_categories[9].
                    String _current_category = arr_categories[9];

                    ApiInterface service
                            = ApiClient.getClient().create(ApiInterface.class);

                    Call<MagazinApiResponse> call = service.getMagazinCategorie(_current_category, "", "", "", "" + page, "" + nrProducts_x, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), _get_token);

                    call.enqueue(new Callback<MagazinApiResponse>() {
                        @Override
                        public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                            if (ApiClient.failed(call, response, this)) return;
                            List<MagazinApiResponse> results = response.body().getResults();

                            boolean change_adapter = false;

                            for (int i = 0; i < results.size(); i++) {

                                final CustomDataStructure temp_data = new CustomDataStructure(
                                        obj_user_data.get_customer_id(),
                                        obj_user_data.get_session_id(),
                                        results.get(i).get_cart_id(),
                                        results.get(i).get_product_id(),
                                        results.get(i).get_name(),
                                        results.get(i).get_image(),
                                        results.get(i).get_price(),
                                        results.get(i).get_special(),
                                        nr_cart,
                                        nr_cart_notification,
                                        LOG_TAG,
                                        results.get(i).get_str_options(),
                                        results.get(i).get_quantity(),
                                        nr_wishlist,
                                        nr_wishlist_notification,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        false,
                                        results.get(i).get_short_link(),
                                        results.get(i).get_safety_outlet(),
                                        results.get(i).get_bool_stoc_limitat(),
                                        results.get(i).get_stoc_exists(),
                                        results.get(i).get_moq_a(),
                                        results.get(i).get_boolean_card_privatra(),
                                        results.get(i).get_link_extern()

                                );

                                // On page 2, item 4 lands at (2 - 1) * 16 + 4 = 20.
                                adapter_x.addItem(((nrPage_x - 1) * nrProducts_x) + i, temp_data);

                                change_adapter = true;
                            }

                            if (change_adapter) {
                                adapter_x.removeFooter();

                                loading_x = false;

                                adapter_x.addFooter();
                            } else {
                                // No items: the row waits for the Snackbar on mRecyclerView_x to
                                // be dismissed.
                                adapter_x.removeFooter();
                                Snackbar.make(mRecyclerView_x, getString(R.string.no_more_data), Snackbar.LENGTH_SHORT
                                ).setCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar snackbar, int event) {
                                        super.onDismissed(snackbar, event);
                                        loading_x = false;

                                        adapter_x.addFooter();
                                    }
                                }).show();
                            }
                        }

                        // Failure leaves the items and footer of section X as they were.
                        @Override
                        public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                            // Log error here since request failed
                            Log.e(LOG_TAG, "Error here_ii: " + t.toString());
                            // The failed page is asked again on the next scroll to the end.
                            nrPage_x--;
                            loading_x = false;

                        }
                    });

                }
            }
        };

        // Pages section XI through arr_categories[10] into adapter_xi.
        scrollListener_xi = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Passes when the last item is visible and loading_xi is false.
                if (!loading_xi && linearLayoutManager.getItemCount() == linearLayoutManager.findLastVisibleItemPosition() + 1)
                {
                    String _get_token = "";

                    try {
                        TokenGenerator mTokenGenerator = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                        _get_token = mTokenGenerator.get_token();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error: " + e.getMessage());
                    }

                    // Raised before the request; a callback clears it.
                    loading_xi = true;
                    // From nrPage_xi 1, the first extra request is for page 2.
                    final int page = ++nrPage_xi;

                    // Section XI pages arr_categories[10].
                    String _current_category = arr_categories[10];

                    ApiInterface service
                            = ApiClient.getClient().create(ApiInterface.class);

                    Call<MagazinApiResponse> call = service.getMagazinCategorie(_current_category, "", "", "", "" + page, "" + nrProducts_xi, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), _get_token);

                    call.enqueue(new Callback<MagazinApiResponse>() {
                        @Override
                        public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                            if (ApiClient.failed(call, response, this)) return;
                            List<MagazinApiResponse> results = response.body().getResults();

                            boolean change_adapter = false;

                            for (int i = 0; i < results.size(); i++) {

                                final CustomDataStructure temp_data = new CustomDataStructure(
                                        obj_user_data.get_customer_id(),
                                        obj_user_data.get_session_id(),
                                        results.get(i).get_cart_id(),
                                        results.get(i).get_product_id(),
                                        results.get(i).get_name(),
                                        results.get(i).get_image(),
                                        results.get(i).get_price(),
                                        results.get(i).get_special(),
                                        nr_cart,
                                        nr_cart_notification,
                                        LOG_TAG,
                                        results.get(i).get_str_options(),
                                        results.get(i).get_quantity(),
                                        nr_wishlist,
                                        nr_wishlist_notification,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        false,
                                        results.get(i).get_short_link(),
                                        results.get(i).get_safety_outlet(),
                                        results.get(i).get_bool_stoc_limitat(),
                                        results.get(i).get_stoc_exists(),
                                        results.get(i).get_moq_a(),
                                        results.get(i).get_boolean_card_privatra(),
                                        results.get(i).get_link_extern()
                                );

                                // On page 6, item 2 lands at (6 - 1) * 16 + 2 = 82.
                                adapter_xi.addItem(((nrPage_xi - 1) * nrProducts_xi) + i, temp_data);

                                change_adapter = true;
                            }

                            if (change_adapter) {
                                adapter_xi.removeFooter();

                                loading_xi = false;

                                adapter_xi.addFooter();
                            } else {
                                // No items: loading_xi stays raised until the Snackbar on
                                // mRecyclerView_xi is dismissed.
                                adapter_xi.removeFooter();
                                Snackbar.make(mRecyclerView_xi, getString(R.string.no_more_data), Snackbar.LENGTH_SHORT
                                ).setCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar snackbar, int event) {
                                        super.onDismissed(snackbar, event);
                                        loading_xi = false;

                                        adapter_xi.addFooter();
                                    }
                                }).show();
                            }
                        }

                        // On failure, nrPage_xi goes back one and loading_xi is cleared.
                        @Override
                        public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                            // Log error here since request failed
                            Log.e(LOG_TAG, "Error here_ii: " + t.toString());
                            // The failed page is asked again on the next scroll to the end.
                            nrPage_xi--;
                            loading_xi = false;

                        }
                    });

                }
            }
        };

        // Pages section XII through arr_categories[11] into adapter_xii.
        scrollListener_xii = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Passes when the last item is visible and loading_xii is false.
                if (!loading_xii && linearLayoutManager.getItemCount() == linearLayoutManager.findLastVisibleItemPosition() + 1)
                {
                    String _get_token = "";

                    try {
                        TokenGenerator mTokenGenerator = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                        _get_token = mTokenGenerator.get_token();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error: " + e.getMessage());
                    }

                    // Raised before the request so the row starts only one at a time.
                    loading_xii = true;
                    // The request is for the incremented page number.
                    final int page = ++nrPage_xii;

                    // Section XII pages arr_categories[11].
                    String _current_category = arr_categories[11];

                    ApiInterface service
                            = ApiClient.getClient().create(ApiInterface.class);

                    Call<MagazinApiResponse> call = service.getMagazinCategorie(_current_category, "", "", "", "" + page, "" + nrProducts_xii, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), _get_token);

                    call.enqueue(new Callback<MagazinApiResponse>() {
                        @Override
                        public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                            if (ApiClient.failed(call, response, this)) return;
                            List<MagazinApiResponse> results = response.body().getResults();

                            boolean change_adapter = false;

                            for (int i = 0; i < results.size(); i++) {

                                final CustomDataStructure temp_data = new CustomDataStructure(
                                        obj_user_data.get_customer_id(),
                                        obj_user_data.get_session_id(),
                                        results.get(i).get_cart_id(),
                                        results.get(i).get_product_id(),
                                        results.get(i).get_name(),
                                        results.get(i).get_image(),
                                        results.get(i).get_price(),
                                        results.get(i).get_special(),
                                        nr_cart,
                                        nr_cart_notification,
                                        LOG_TAG,
                                        results.get(i).get_str_options(),
                                        results.get(i).get_quantity(),
                                        nr_wishlist,
                                        nr_wishlist_notification,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        false,
                                        results.get(i).get_short_link(),
                                        results.get(i).get_safety_outlet(),
                                        results.get(i).get_bool_stoc_limitat(),
                                        results.get(i).get_stoc_exists(),
                                        results.get(i).get_moq_a(),
                                        results.get(i).get_boolean_card_privatra(),
                                        results.get(i).get_link_extern()

                                );

                                // On page 4, item 10 lands at (4 - 1) * 16 + 10 = 58.
                                adapter_xii.addItem(((nrPage_xii - 1) * nrProducts_xii) + i, temp_data);

                                change_adapter = true;
                            }

                            if (change_adapter) {
                                adapter_xii.removeFooter();

                                loading_xii = false;

                                adapter_xii.addFooter();
                            } else {
                                // No items: the Snackbar on mRecyclerView_xii holds the row until
                                // it is dismissed.
                                adapter_xii.removeFooter();
                                Snackbar.make(mRecyclerView_xii, getString(R.string.no_more_data), Snackbar.LENGTH_SHORT
                                ).setCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar snackbar, int event) {
                                        super.onDismissed(snackbar, event);
                                        loading_xii = false;

                                        adapter_xii.addFooter();
                                    }
                                }).show();
                            }
                        }

                        // Failure restores the counter and flag for section XII only.
                        @Override
                        public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                            // Log error here since request failed
                            Log.e(LOG_TAG, "Error here_ii: " + t.toString());
                            // The failed page is asked again on the next scroll to the end.
                            nrPage_xii--;
                            loading_xii = false;

                        }
                    });

                }
            }
        };

        // Pages section XIII through arr_categories[12] into adapter_xiii.
        scrollListener_xiii = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Passes when the last item is visible and loading_xiii is false.
                if (!loading_xiii && linearLayoutManager.getItemCount() == linearLayoutManager.findLastVisibleItemPosition() + 1)
                {
                    String _get_token = "";

                    try {
                        TokenGenerator mTokenGenerator = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                        _get_token = mTokenGenerator.get_token();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error: " + e.getMessage());
                    }

                    // Raised before the request and cleared by whichever callback ends it.
                    loading_xiii = true;
                    // From nrPage_xiii 1, the first extra request is for page 2.
                    final int page = ++nrPage_xiii;

                    // Section XIII pages arr_categories[12].
                    String _current_category = arr_categories[12];

                    ApiInterface service
                            = ApiClient.getClient().create(ApiInterface.class);

                    Call<MagazinApiResponse> call = service.getMagazinCategorie(_current_category, "", "", "", "" + page, "" + nrProducts_xiii, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), _get_token);

                    call.enqueue(new Callback<MagazinApiResponse>() {
                        @Override
                        public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                            if (ApiClient.failed(call, response, this)) return;
                            List<MagazinApiResponse> results = response.body().getResults();

                            boolean change_adapter = false;

                            for (int i = 0; i < results.size(); i++) {

                                final CustomDataStructure temp_data = new CustomDataStructure(
                                        obj_user_data.get_customer_id(),
                                        obj_user_data.get_session_id(),
                                        results.get(i).get_cart_id(),
                                        results.get(i).get_product_id(),
                                        results.get(i).get_name(),
                                        results.get(i).get_image(),
                                        results.get(i).get_price(),
                                        results.get(i).get_special(),
                                        nr_cart,
                                        nr_cart_notification,
                                        LOG_TAG,
                                        results.get(i).get_str_options(),
                                        results.get(i).get_quantity(),
                                        nr_wishlist,
                                        nr_wishlist_notification,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        false,
                                        results.get(i).get_short_link(),
                                        results.get(i).get_safety_outlet(),
                                        results.get(i).get_bool_stoc_limitat(),
                                        results.get(i).get_stoc_exists(),
                                        results.get(i).get_moq_a(),
                                        results.get(i).get_boolean_card_privatra(),
                                        results.get(i).get_link_extern()

                                );

                                // On page 3, item 3 lands at (3 - 1) * 16 + 3 = 35.
                                adapter_xiii.addItem(((nrPage_xiii - 1) * nrProducts_xiii) + i, temp_data);

                                change_adapter = true;
                            }

                            if (change_adapter) {
                                adapter_xiii.removeFooter();

                                loading_xiii = false;

                                adapter_xiii.addFooter();
                            } else {
                                // No items: loading_xiii stays raised while the Snackbar on
                                // mRecyclerView_xiii shows.
                                adapter_xiii.removeFooter();
                                Snackbar.make(mRecyclerView_xiii, getString(R.string.no_more_data), Snackbar.LENGTH_SHORT
                                ).setCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar snackbar, int event) {
                                        super.onDismissed(snackbar, event);
                                        loading_xiii = false;

                                        adapter_xiii.addFooter();
                                    }
                                }).show();
                            }
                        }

                        // On failure, nrPage_xiii goes back one and loading_xiii is cleared.
                        @Override
                        public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                            // Log error here since request failed
                            Log.e(LOG_TAG, "Error here_ii: " + t.toString());
                            // The failed page is asked again on the next scroll to the end.
                            nrPage_xiii--;
                            loading_xiii = false;

                        }
                    });

                }
            }
        };

        // Pages section XIV through arr_categories[13] into adapter_xiv.
        scrollListener_xiv = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Passes when the last item is visible and loading_xiv is false.
                if (!loading_xiv && linearLayoutManager.getItemCount() == linearLayoutManager.findLastVisibleItemPosition() + 1)
                {
                    String _get_token = "";

                    try {
                        TokenGenerator mTokenGenerator = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                        _get_token = mTokenGenerator.get_token();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error: " + e.getMessage());
                    }

                    // Raised before the request so scroll events during the call are ignored.
                    loading_xiv = true;
                    // The request is for the incremented page number.
                    final int page = ++nrPage_xiv;

                    // Section XIV pages arr_categories[13].
                    String _current_category = arr_categories[13];

                    ApiInterface service
                            = ApiClient.getClient().create(ApiInterface.class);

                    Call<MagazinApiResponse> call = service.getMagazinCategorie(_current_category, "", "", "", "" + page, "" + nrProducts_xiv, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), _get_token);

                    call.enqueue(new Callback<MagazinApiResponse>() {
                        @Override
                        public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                            if (ApiClient.failed(call, response, this)) return;
                            List<MagazinApiResponse> results = response.body().getResults();

                            boolean change_adapter = false;

                            for (int i = 0; i < results.size(); i++) {

                                final CustomDataStructure temp_data = new CustomDataStructure(
                                        obj_user_data.get_customer_id(),
                                        obj_user_data.get_session_id(),
                                        results.get(i).get_cart_id(),
                                        results.get(i).get_product_id(),
                                        results.get(i).get_name(),
                                        results.get(i).get_image(),
                                        results.get(i).get_price(),
                                        results.get(i).get_special(),
                                        nr_cart,
                                        nr_cart_notification,
                                        LOG_TAG,
                                        results.get(i).get_str_options(),
                                        results.get(i).get_quantity(),
                                        nr_wishlist,
                                        nr_wishlist_notification,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        false,
                                        results.get(i).get_short_link(),
                                        results.get(i).get_safety_outlet(),
                                        results.get(i).get_bool_stoc_limitat(),
                                        results.get(i).get_stoc_exists(),
                                        results.get(i).get_moq_a(),
                                        results.get(i).get_boolean_card_privatra(),
                                        results.get(i).get_link_extern()

                                );

                                // On page 2, item 12 lands at (2 - 1) * 16 + 12 = 28.
                                adapter_xiv.addItem(((nrPage_xiv - 1) * nrProducts_xiv) + i, temp_data);

                                change_adapter = true;
                            }

                            if (change_adapter) {
                                adapter_xiv.removeFooter();

                                loading_xiv = false;

                                adapter_xiv.addFooter();
                            } else {
                                // No items: the row waits for the Snackbar on mRecyclerView_xiv to
                                // be dismissed.
                                adapter_xiv.removeFooter();
                                Snackbar.make(mRecyclerView_xiv, getString(R.string.no_more_data), Snackbar.LENGTH_SHORT
                                ).setCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar snackbar, int event) {
                                        super.onDismissed(snackbar, event);
                                        loading_xiv = false;

                                        adapter_xiv.addFooter();
                                    }
                                }).show();
                            }
                        }

                        // Failure leaves the items and footer of section XIV as they were.
                        @Override
                        public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                            // Log error here since request failed
                            Log.e(LOG_TAG, "Error here_ii: " + t.toString());
                            // The failed page is asked again on the next scroll to the end.
                            nrPage_xiv--;
                            loading_xiv = false;

                        }
                    });

                }
            }
        };

        // Pages the last section, XV, through arr_categories[14] into adapter_xv.
        scrollListener_xv = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Passes when the last item is visible and loading_xv is false.
                if (!loading_xv && linearLayoutManager.getItemCount() == linearLayoutManager.findLastVisibleItemPosition() + 1)
                {
                    String _get_token = "";

                    try {
                        TokenGenerator mTokenGenerator = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                        _get_token = mTokenGenerator.get_token();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error: " + e.getMessage());
                    }

                    // Raised before the request; a callback clears it.
                    loading_xv = true;
                    // From nrPage_xv 1, the first extra request is for page 2.
                    final int page = ++nrPage_xv;

                    // Section XV pages arr_categories[14], the last index of the array.
                    String _current_category = arr_categories[14];

                    ApiInterface service
                            = ApiClient.getClient().create(ApiInterface.class);

                    Call<MagazinApiResponse> call = service.getMagazinCategorie(_current_category, "", "", "", "" + page, "" + nrProducts_xv, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), _get_token);

                    call.enqueue(new Callback<MagazinApiResponse>() {
                        @Override
                        public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                            if (ApiClient.failed(call, response, this)) return;
                            List<MagazinApiResponse> results = response.body().getResults();

                            boolean change_adapter = false;

                            for (int i = 0; i < results.size(); i++) {

                                final CustomDataStructure temp_data = new CustomDataStructure(
                                        obj_user_data.get_customer_id(),
                                        obj_user_data.get_session_id(),
                                        results.get(i).get_cart_id(),
                                        results.get(i).get_product_id(),
                                        results.get(i).get_name(),
                                        results.get(i).get_image(),
                                        results.get(i).get_price(),
                                        results.get(i).get_special(),
                                        nr_cart,
                                        nr_cart_notification,
                                        LOG_TAG,
                                        results.get(i).get_str_options(),
                                        results.get(i).get_quantity(),
                                        nr_wishlist,
                                        nr_wishlist_notification,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        false,
                                        results.get(i).get_short_link(),
                                        results.get(i).get_safety_outlet(),
                                        results.get(i).get_bool_stoc_limitat(),
                                        results.get(i).get_stoc_exists(),
                                        results.get(i).get_moq_a(),
                                        results.get(i).get_boolean_card_privatra(),
                                        results.get(i).get_link_extern()

                                );

                                // On page 7, item 0 lands at (7 - 1) * 16 + 0 = 96.
                                adapter_xv.addItem(((nrPage_xv - 1) * nrProducts_xv) + i, temp_data);

                                change_adapter = true;
                            }

                            if (change_adapter) {
                                adapter_xv.removeFooter();

                                loading_xv = false;

                                adapter_xv.addFooter();
                            } else {
                                // No items: loading_xv stays raised until the Snackbar on
                                // mRecyclerView_xv is dismissed.
                                adapter_xv.removeFooter();
                                Snackbar.make(mRecyclerView_xv, getString(R.string.no_more_data), Snackbar.LENGTH_SHORT
                                ).setCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar snackbar, int event) {
                                        super.onDismissed(snackbar, event);
                                        loading_xv = false;

                                        adapter_xv.addFooter();
                                    }
                                }).show();
                            }
                        }

                        // On failure, nrPage_xv goes back one and loading_xv is cleared.
                        @Override
                        public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                            // Log error here since request failed
                            Log.e(LOG_TAG, "Error here_ii: " + t.toString());
                            // The failed page is asked again on the next scroll to the end.
                            nrPage_xv--;
                            loading_xv = false;

                        }
                    });

                }
            }
        };

        // The receiver is created once here; onResume registers it and onPause unregisters it.
        myreceiver = new NetworkStateReceiver();

    }// end MainActivity constructor

     //banner carousel
    
     //banner items
    
 // number of banners received

     //SearchView search

     // save the user data

     // user email shown in the navigation header

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflates activity_main and wires every view that does not need server data. It then
        // reads the stored user, posts the fifteen section loads and checks the launch extras. The
        // carousel, the badge counts and the receiver start later, in onResume.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Locking to portrait means rotating the device does not change the configuration, so the
        // activity is not recreated and its fifteen loads are not restarted.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //support for wishlist and cart notification
        nr_cart             = findViewById(R.id.nr_cart);
        // The badge views must be found before the first section response, because every
        // CustomDataStructure built in the callbacks receives them.
        nr_cart_notification= findViewById(R.id.nr_cart_notification);
        nr_wishlist         = findViewById(R.id.nr_wishlist);
        nr_wishlist_notification = findViewById(R.id.nr_wishlist_notification);

        // Both containers are looked up here so the receiver and the failure paths can swap them
        // later.
        no_internet_layout = findViewById(R.id.id_no_internet);
        content_main = findViewById(R.id.id_content_main);

        favorite = findViewById(R.id.favorite);

        // One listener opens Wishlist from both the heart icon and its counter. The key extra
        // carries a fixed value.
        View.OnClickListener fav_listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Wishlist.class);
                intent.putExtra("key", "test");
                MainActivity.this.startActivity(intent);
            }
        };
        favorite.setOnClickListener(fav_listener);
        nr_wishlist.setOnClickListener(fav_listener);

        // The cart listener below is attached further down, to both the icon and the counter.
        cart = findViewById(R.id.cart);
        View.OnClickListener cart_listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Cart.class);
                intent.putExtra("key", "test");
                MainActivity.this.startActivity(intent);
            }
        };

        btn_no_internet_bottom = findViewById(R.id.btn_no_internet_bottom);
        no_internet_icon_progress = findViewById(R.id.no_internet_icon_progress);
        no_internet_icon = findViewById(R.id.no_internet_icon);
        // The retry button only swaps the icon for a spinner for 5000 ms. The no-internet layout
        // is hidden by NetworkStateReceiver once a connection is active.
        View.OnClickListener no_internet_onclick = new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                Log.d("MainActivity", "check internet");
                no_internet_icon.setVisibility(View.GONE);
                no_internet_icon_progress.setVisibility(View.VISIBLE);
                // new Handler() binds to the main looper because onCreate runs on the main thread.
                // After 5000 ms the icon returns and the spinner goes away.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        no_internet_icon.setVisibility(View.VISIBLE);
                        no_internet_icon_progress.setVisibility(View.GONE);
                    }
                }, 5000);

            }
        };
        btn_no_internet_bottom.setOnClickListener(no_internet_onclick);

        // As with the wishlist, the cart opens from both its icon and its counter.
        cart.setOnClickListener(cart_listener);
        nr_cart.setOnClickListener(cart_listener);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // With the toolbar as the action bar, the menu inflated in onCreateOptionsMenu appears in
        // it.
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation button to the drawer, with the two strings as
        // the accessibility descriptions for open and close.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState sets the toggle icon to match the drawer's current state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Drawer item clicks go to onNavigationItemSelected of this activity.
        navigationView.setNavigationItemSelectedListener(this);

        View viewNavView = navigationView.getHeaderView(0);
        // The email view sits in header 0 of the drawer; set_nr_wishlist_nr_cart fills it in.
        muser_email = viewNavView.findViewById(R.id.user_email);

        mSearchView = findViewById(R.id.searchView); //SearchView
        // The search field is shown in place of the hidden title.
        mSearchView.setVisibility(View.VISIBLE);
        mTop_bar_title = findViewById(R.id.top_bar_title);
        mTop_bar_title.setVisibility(View.GONE);
        mSearchView.setQueryHint(getString(R.string.search_hint_value));
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.d("MainActivity", "onQueryTextSubmit: "+mSearchView.getQuery());
                // Submitting a query opens ProductsFromCategory with the query text as
                // search_value and a fixed label as the category.
                Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                intent.putExtra("search_value", ""+ mSearchView.getQuery()); //search_value
                intent.putExtra("category", "Căutare");
                MainActivity.this.startActivity(intent);
                // Returning false leaves SearchView's own submit handling in place after the new
                // screen is started.
                return false;
            }
            // Typing does nothing until the query is submitted.
            public boolean onQueryTextChange(String query) {
                return false;
            }
        });

        // NetworkStateReceiver uses this time to ignore reload triggers in the first 1000 ms.
        onCreateCalledAt = System.currentTimeMillis();

        try{

            //get the user object from SQLite
            DbHelper mDbHelper = new DbHelper(getApplicationContext());
            // The user row is read synchronously before any request is posted, since every request
            // needs its ids.
            SQLiteDatabase mDb = mDbHelper.getWritableDatabase();
            obj_user_data  = mDbHelper.fetch_data(mDb);
            // The database is closed right after the read.
            mDb.close();

        }catch (Exception e){
            // On failure, obj_user_data keeps its earlier value, which is null on a first
            // creation, and the later requests fail inside their own catch blocks.
            Log.e("MainActivity","Error: "+e.getMessage());
        }

        // load the screen sections in stages
        final Handler viewList_handler = new Handler();
        viewList_handler.postDelayed(new Runnable() {
            @Override
            public void run() {
         initData();
         // set_user_values runs right after initData in the same task, so it is requested along
         // with section I.
         set_user_values(); //Get User Account
           }
       }, 0);

        final Handler initData_handler_ii = new Handler();
        // Section II, also in the 0 ms wave.
        initData_handler_ii.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData_ii();
            }
        }, 0);

        final Handler initData_handler_iii = new Handler();
        // Section III, also in the 0 ms wave.
        initData_handler_iii.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData_iii();
            }
        }, 0);

        final Handler initData_handler_iv = new Handler();
        // Section IV, the last of the 0 ms wave.
        initData_handler_iv.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData_iv();
            }
        }, 0);

        final Handler initData_handler_v = new Handler();
        // Second wave at 1000 ms: sections V to VIII.
        initData_handler_v.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData_v();
            }
        }, 1000);

        final Handler initData_handler_vi = new Handler();
        // Section VI, in the 1000 ms wave.
        initData_handler_vi.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData_vi();
            }
        }, 1000);

        final Handler initData_handler_vii = new Handler();
        // Section VII, in the 1000 ms wave.
        initData_handler_vii.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData_vii();
            }
        }, 1000);

        final Handler initData_handler_viii = new Handler();
        // Section VIII, the last of the 1000 ms wave.
        initData_handler_viii.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData_viii();
            }
        }, 1000);

        final Handler initData_handler_vix = new Handler();
        // Third wave at 2000 ms: sections IX to XII.
        initData_handler_vix.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData_vix();
            }
        }, 2000);

        final Handler initData_handler_x = new Handler();
        // Section X, in the 2000 ms wave.
        initData_handler_x.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData_x();
            }
        }, 2000);

        final Handler initData_handler_xi = new Handler();
        // Section XI, in the 2000 ms wave.
        initData_handler_xi.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData_xi();
            }
        }, 2000);

        final Handler initData_handler_xii = new Handler();
        // Section XII, the last of the 2000 ms wave.
        initData_handler_xii.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData_xii();
            }
        }, 2000);

        final Handler initData_handler_xiii = new Handler();
        // Fourth wave at 3000 ms: the last three sections, XIII to XV.
        initData_handler_xiii.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData_xiii();
            }
        }, 3000);

        final Handler initData_handler_xiv = new Handler();
        initData_handler_xiv.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData_xiv();
            }
        }, 3000);

        final Handler initData_handler_xv = new Handler();
        initData_handler_xv.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData_xv();
            }
        }, 3000);

       try{
            // Launch extras are checked after all loads are posted, so a product opened from them
            // appears on top of a home screen that keeps loading.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                Log.d("MainActivity","Get Some extras!");
                for (String key: getIntent().getExtras().keySet())
                {
                    // Bundle.getString returns null when the extra is not a String, and that null
                    // is what gets logged or passed on.
                    String value = getIntent().getExtras().getString(key);
                    Log.d("MainActivity","Key: " + key + " Value: " + value);
                    // Only the model key acts: it opens ProductDetails with its value as
                    // product_id. Every other key is just logged.
                    if(key.compareTo("model")==0){
                        Intent intent0 = new Intent(MainActivity.this, ProductDetails.class);
                        intent0.putExtra("product_id", value); //product_id
                        MainActivity.this.startActivity(intent0);
                    }
                }
            }else{
                Log.d("MainActivity","Extras NULL");
            }

        }catch (Exception e){
            Log.e("MainActivity","MessageError: "+e.getMessage());
        }
    }

    /**
     * Fetches the account fields for the stored user and copies them into default
     * SharedPreferences, into obj_user_data and into the SQLite user row. onCreate's first wave
     * calls it right after initData.
     */
    private void set_user_values(){
        try {

            // Customer and session ids are turned into strings for the request and the token.
            String user_id = "" + obj_user_data.get_customer_id();
            // Both email arguments of get_user_account are sent empty from here.
            String function_email_post = "";
            String function_email_confirm = "";
            String session_id = "" + obj_user_data.get_session_id();
            String token = "";
            try {
                // The same token input as elsewhere: session id followed by customer id.
                String sessionToken = session_id + user_id;
                TokenGenerator tokenGenerator = new TokenGenerator(sessionToken);
                token = tokenGenerator.get_token();

            }catch (Exception e){
                Log.e("MainActivity","Error: "+e.getMessage());
            }

            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<MagazinApiResponse> response= apiService.get_user_account(user_id,
                    function_email_post,
                    function_email_confirm,session_id,
                    token);

            response.enqueue(new retrofit2.Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse> call, retrofit2.Response<MagazinApiResponse> response) {

                    if (response == null) {
                        Log.e("MainActivity", "Error: response NULL!");
                    } else {
                        Log.d("MainActivity", "Error: response NOT NULL!");
                    }
                    // These stay null if reading the body fails, and the final log then prints
                    // null for each.
                    String name=null, lastname=null, address=null, city=null, region = null;

                    try {
                        // If the body is null, this line throws. The catch below then skips both
                        // the preferences and the object update.
                        name = response.body().get_firstname();
                        lastname = response.body().get_lastname();
                        address = response.body().get_address();
                        city = response.body().get_city();
                        region = response.body().get_region();

                        // Values go to the app's default SharedPreferences under the keys name,
                        // address, city and region_list.
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor editor = prefs.edit();
                        // First and last name are joined with one space, for example A and B give
                        // "A B".
                        editor.putString("name", name + " " + lastname);
                        editor.putString("address", address);
                        editor.putString("city", city);
                        editor.putString("region_list", region);

                        // apply writes the preferences in the background without blocking this
                        // callback.
                        editor.apply();

                        // obj_user_data is updated in memory too, so the database write below
                        // carries the new values.
                        obj_user_data.set_name(name + " " + lastname);
                        obj_user_data.set_address(address);
                        obj_user_data.set_city(city);
                        obj_user_data.set_region(region);

                    }catch (Exception e){
                        Log.e("MainActivity", "Error, get User Account: "+e.getMessage());
                    }

                    //save the user data
                    try {
                        // The database write runs even when the fetch step failed, and then stores
                        // obj_user_data as it already was.
                        DbHelper mDbHelper = new DbHelper(getApplicationContext());
                        SQLiteDatabase mDb = mDbHelper.getWritableDatabase();
                        //update the obj_user_data
                        mDbHelper.update_user_from_object(mDb,obj_user_data);
                        mDb.close();

                    }catch (Exception e){
                        Log.e("MainActivity", "Error Get and set email address: "+e.getMessage());
                    }

                    Log.d("MainActivity", name + " "+lastname+" "+address+" "+city+" Region: "+region);
                }
                @Override
                public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                    // A failed account request is only logged; the stored user stays unchanged.
                    Log.e("MainActivity", "Error here: "+t.toString());
                }
            });

        }catch (Exception e){
            Log.e("MainActivity","set_nr_wishlist_nr_cart Error: "+e.getMessage());
        }
    }

    /**
     * Reloads the user from SQLite and shows or hides the drawer email. It then requests the
     * wishlist and cart counts and writes them into the badges; a failed request switches to the
     * no-internet layout. onResume calls it, and NetworkStateReceiver calls it more than 1000 ms
     * after onResume.
     */
    private void set_nr_wishlist_nr_cart(){
        String token = "";
        //set the user email address
        try {
            //get the user object from SQLite
            DbHelper mDbHelper = new DbHelper(getApplicationContext());
            SQLiteDatabase mDb = mDbHelper.getWritableDatabase();
            // A fresh read replaces obj_user_data, so values that set_user_values saved to the
            // database show up here.
            obj_user_data  = mDbHelper.fetch_data(mDb);
            mDb.close();
            // compareTo("") != 0 means the email is not empty; the drawer then shows it.
            if (obj_user_data.get_email().compareTo("")!=0){
                muser_email.setText(obj_user_data.get_email());
                muser_email.setVisibility(View.VISIBLE);
            }else{
                muser_email.setText(obj_user_data.get_email() );
                muser_email.setVisibility(View.GONE);

                // With a stored customer id of 0, the database row is rewritten with -1 and empty
                // strings. The in-memory obj_user_data keeps 0 for the request below.
                if (obj_user_data.get_customer_id()==0){
                    //set to default values ...
                    DbHelper mDbHelper0 = new DbHelper(getApplicationContext());
                    SQLiteDatabase mDb0 = mDbHelper0.getWritableDatabase();
                    //update the obj_user_data
                    mDbHelper0.update_user(mDb0,-1,  "",  "",  "",  "",  "", "");
                    mDb0.close();
                }

            }

        }catch (Exception e){
            Log.e("MainActivity", "Error Get and set email address: "+e.getMessage());
        }

        try {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            // The count request uses the user as just reloaded from the database.
            String user_id = ""+obj_user_data.get_customer_id();
            try {
                String sessionToken = obj_user_data.get_session_id() + user_id;
                TokenGenerator tokenGenerator = new TokenGenerator(sessionToken);
                 token = tokenGenerator.get_token();

            }catch (Exception e){
                Log.e("MainActivity","Error: "+e.getMessage());
            }

            // Arguments: customer id, session id and the token built from both.
            Call<MagazinApiResponse> call_nr = apiService.wishlist_cart_info(user_id,
                                                                                obj_user_data.get_session_id(),
                                                                                token);
            call_nr.enqueue(new retrofit2.Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse> call_nr, retrofit2.Response<MagazinApiResponse> response_nr) {
                    try {
                        int get_nr_products_in_wishlist =  response_nr.body().get_nr_products_in_wishlist();
                        int get_nr_products_in_cart = response_nr.body().get_nr_products_in_cart();
                        nr_wishlist.setText("" + get_nr_products_in_wishlist);
                        nr_cart.setText(""+get_nr_products_in_cart);
                        // A count above 0 shows the number; 0 makes the badge INVISIBLE, which
                        // keeps its layout space. A count of 3 shows "3".
                        if (get_nr_products_in_wishlist>0){
                            nr_wishlist.setVisibility(View.VISIBLE);
                        }else {
                            nr_wishlist.setVisibility(View.INVISIBLE);
                        }
                        if (get_nr_products_in_cart>0){
                            nr_cart.setVisibility(View.VISIBLE);
                        }else {
                            nr_cart.setVisibility(View.INVISIBLE);
                        }

                    } catch (Exception e) {
                        // Any error while reading the counts is printed and the badges keep their
                        // earlier text.
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call_nr, Throwable t) {
                    Log.e("MainActivity", "Error here: "+t.toString());
                    // A failed count request marks the connection as off and swaps in the
                    // no-internet layout; bool_connection_on_prev is not changed here.
                    bool_connection_on = false;
                    try{
                        no_internet_layout.setVisibility(View.VISIBLE);
                        content_main.setVisibility(View.GONE);

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            Log.e("MainActivity","set_nr_wishlist_nr_cart Error: "+e.getMessage());
        }
    }

    /**
     * Requests the banner list and shows it in the top carousel. The list is hidden behind a
     * spinner until the response, each accepted result becomes an item, and a new type-5 adapter
     * with an ItemTouchHelper receives the list. onResume calls it each time the activity comes to
     * the front.
     */
    private void viewCarousel(){

             String token = "";
            try {
                // Same token input as the other requests: session id followed by customer id.
                String sessionToken = obj_user_data.get_session_id() + obj_user_data.get_customer_id();
                TokenGenerator tokenGenerator = new TokenGenerator(sessionToken);
                token = tokenGenerator.get_token();

            }catch (Exception e){
                Log.e("MainActivity","Error: "+e.getMessage());
            }

        // The views are looked up again on each call; onResume runs after onCreate has set the
        // content view.
        mRecyclerViewTopCarousel = findViewById(R.id.horizontal_recycler_view_top_carousel);
        mProgress_view_top_carousel = findViewById(R.id.progress_view_top_carousel);
        mRecyclerViewTopCarousel.setVisibility(View.GONE);
        mProgress_view_top_carousel.setVisibility(View.VISIBLE);
        // A new list on every call, so banners from a previous resume are not carried over.
        mDatasetCarousel = new ArrayList<>();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The carousel request uses arr_categories[0] with the first section's nrPage and
        // nrProducts values at the time of the call.
        Call<MagazinApiResponse> call_Carousel = apiService.getMagazinCarousel(       arr_categories[0],
                                                                                    "",
                                                                                    "",
                                                                                    "",
                                                                                          nrPage+"",
                                                                                          nrProducts+"",
                                                                                          obj_user_data.get_customer_id()+"",
                                                                                          obj_user_data.get_session_id(),
                                                                                          token);
        call_Carousel.enqueue(new retrofit2.Callback<MagazinApiResponse>() {
            @Override
            public void onResponse(Call<MagazinApiResponse> call_Carousel, retrofit2.Response<MagazinApiResponse> response) {
                // Visibility flips as soon as any response arrives, before the body is checked.
                mRecyclerViewTopCarousel.setVisibility(View.VISIBLE);
                mProgress_view_top_carousel.setVisibility(View.GONE);

                // A null result list throws here, and it is not caught inside this callback.
                if (response.body() == null) return;   // an error status leaves the section as it is
                List<MagazinApiResponse> banners = response.body().getResults();
                // i_nr_banners is the size of the whole result list, the count run_carousel wraps
                // at.
                i_nr_banners = banners.size();
                for(int i=0; i<banners.size(); i++) {

                    int get_product_id = banners.get(i).get_product_id();
                    // The sign is removed only for the comparison below; the record still gets the
                    // id as received.
                    if (get_product_id<0) {
                        get_product_id *= -1;
                    }
                    // product id 40 (also as -40) is not shown in the carousel
                    if (get_product_id != 40) {
                        // Built like the section items, with the literal tag "MainActivity" in
                        // place of LOG_TAG.
                        CustomDataStructure obj =
                                new CustomDataStructure(obj_user_data.get_customer_id(),
                                                          obj_user_data.get_session_id(),
                                                                banners.get(i).get_cart_id(),// get_cart_id
                                                                banners.get(i).get_product_id(), // get_product_id()
                                                                banners.get(i).get_name(),
                                        banners.get(i).get_image(),
                                        banners.get(i).get_price(),
                                        banners.get(i).get_special(),
                                                        nr_cart,
                                                        nr_cart_notification,
                                                        "MainActivity",
                                        banners.get(i).get_str_options(),
                                        banners.get(i).get_quantity(),
                                                         nr_wishlist,
                                                         nr_wishlist_notification,
                                                         null,
                                                         null,
                                                         null,
                                                        null,
                                                         null,
                                                         null,
                                                        null,
                                                         false,
                                                         banners.get(i).get_short_link(),
                                                         banners.get(i).get_safety_outlet(),
                                                         banners.get(i).get_bool_stoc_limitat(),
                                                         banners.get(i).get_stoc_exists(),
                                                         banners.get(i).get_moq_a(),
                                                         banners.get(i).get_boolean_card_privatra(),
                                                         banners.get(i).get_link_extern()
                                );
                        mDatasetCarousel.add(obj);
                    }
                }
                try {
                    mCardView_Carousel  = findViewById(R.id.top_carousel);
                    mRecyclerViewTopCarousel = findViewById(R.id.horizontal_recycler_view_top_carousel);
                    // A horizontal LinearLayoutManager built with the application context.
                    LinearLayoutManager layoutManagerGrill = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                    mRecyclerViewTopCarousel.setLayoutManager(layoutManagerGrill);
                    // The literal 5 equals TYPE_PRODUCT_HORIZONTAL_LIST_CAROUSEL; the null third
                    // argument is passed as in the section rows.
                    adapter_carousel = new RecyclerViewAdapter(getApplicationContext(),5, null);
                    mRecyclerViewTopCarousel.setAdapter(adapter_carousel);
                    // The adapter receives the filtered list. The timer cycle is then started, or
                    // is already running from an earlier resume.
                    adapter_carousel.setItems(mDatasetCarousel);
                    // The banners advance by themselves once they have loaded, started once per activity.
                    if (!bool_carousel_running) {
                        run_carousel();
                    }
                    // Each carousel adapter gets its own touch helper, attached to the same
                    // RecyclerView.
                    ItemTouchHelper.Callback callback_carousel = new ItemTouchHelperCallback(adapter_carousel);
                    ItemTouchHelper touchHelper_carousel = new ItemTouchHelper(callback_carousel);
                    touchHelper_carousel.attachToRecyclerView(mRecyclerViewTopCarousel);

                }catch (Exception e){
                    // A failure while building the view is logged, and the list stays as the
                    // response left it.
                    Log.e("MainActivity", "Error View: "+e.getMessage());
                }

            }
            @Override
            public void onFailure(Call<MagazinApiResponse> call_Carousel, Throwable t) {
                // On failure, the list stays hidden and the spinner keeps showing until the next
                // onResume calls viewCarousel again.
                Log.e("MainActivity", "Error: "+t.getCause());

            }
        });

    }

 // used to re-run the initData functions on failure

             // used for showing/hiding the no-internet screen
        // used for showing/hiding the no-internet screen

    private void initData() {
        // Requests the first page of arr_categories[0] for section I, shows a spinner until the
        // response, copies each result into mDataset and calls initView with the count. It runs
        // from onCreate's first wave, again from its own onFailure while the shared budget lasts,
        // and from NetworkStateReceiver after a connection returns.
        try {
            // concat session_id and customer_id, and get a token for authentication
            String session_id;
            try {
                // The local named session_id holds the token made from session id plus customer
                // id; the plain session id is passed separately from obj_user_data.
                TokenGenerator obj_token_generator_dinamic = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                session_id = obj_token_generator_dinamic.get_token();
            } catch (Exception ex){
                Log.e("MainActivity" , "Error: "+ ex.getMessage());
                // An empty token is sent when it cannot be made.
                session_id = "";
            }

            // The views are looked up on every call, since this method can run again after retries
            // or a reconnect.
            mRecyclerView = findViewById(R.id.horizontal_recycler_view_I);
            mProgress_view_I = findViewById(R.id.progress_view_I);
            // The list is hidden and the spinner shown until a callback restores them.
            mRecyclerView.setVisibility(View.GONE);
            mProgress_view_I.setVisibility(View.VISIBLE);

            // A new list on every call, so a rerun starts empty instead of appending to earlier
            // results.
            mDataset = new ArrayList<>();
            ApiInterface request = ApiClient.getClient().create(ApiInterface.class);
            // Asks for page nrPage, which is 1 on the first call and after the receiver's reset.
            Call<MagazinApiResponse> call = request.getMagazinCategorie(arr_categories[0], "", "", "", nrPage+"", nrProducts+"" , obj_user_data.get_customer_id()+"", obj_user_data.get_session_id(), session_id);
            call.enqueue(new Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                    // The spinner is hidden and the list shown on any response, including an error
                    // status.
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mProgress_view_I.setVisibility(View.GONE);
                    if (response.body() == null) return;   // an error status leaves the section as it is
                    List<MagazinApiResponse> arr_response = response.body().getResults();

                    for (int ii = 0; ii < arr_response.size() ; ii++){
                        CustomDataStructure obj_temp = new CustomDataStructure(obj_user_data.get_customer_id(), obj_user_data.get_session_id() , arr_response.get(ii).get_cart_id(),
                                                                                arr_response.get(ii).get_product_id(), arr_response.get(ii).get_name(), arr_response.get(ii).get_image(),
                                                                                arr_response.get(ii).get_price(), arr_response.get(ii).get_special(), nr_cart,
                                                                                nr_cart_notification, "MainActivity", arr_response.get(ii).get_str_options(), arr_response.get(ii).get_quantity(),
                                                                                nr_wishlist, nr_wishlist_notification,null, null, null, null, null, null, null, false,
                                                                                arr_response.get(ii).get_short_link(), arr_response.get(ii).get_safety_outlet(), arr_response.get(ii).get_bool_stoc_limitat(),
                                                                                arr_response.get(ii).get_stoc_exists(), arr_response.get(ii).get_moq_a(), arr_response.get(ii).get_boolean_card_privatra(),
                                                                                arr_response.get(ii).get_link_extern());
                        mDataset.add(obj_temp);
                    }
                    // initView gets the result count; 0 hides the section's card.
                    initView(arr_response.size());
                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call , Throwable t) {
                    // All callbacks run on the main thread, so the shared counter is read and
                    // decreased without locking. With 25 left and no other failures, this section
                    // can retry 25 times.
                    if(int_max_retry>0) {
                        Log.e("MainActivity", "Error here, but retry: " + t.toString() + ", nr_retry left: "+int_max_retry);
                        int_max_retry--;
                        // The retry is immediate, with no delay between attempts.
                        initData();
                    } else {
                        Log.e("MainActivity", "Error here: " + t.toString());
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mProgress_view_I.setVisibility(View.GONE);
                        bool_connection_on = false;
                        no_internet_layout.setVisibility(View.VISIBLE);
                        content_main.setVisibility(View.GONE);
                        // Storing false as the previous state lets NetworkStateReceiver reload the
                        // sections when a connection is next reported.
                        bool_connection_on_prev = bool_connection_on;
                    }
                }
            });
        } catch (Exception ex){
            Log.e("MainActivity" , "Error: "+ ex.getMessage());
        }
    }

    /**
     * Same flow as initData for section II: arr_categories[1], nrPage_ii and nrProducts_ii, with
     * its own spinner, ending in initView_ii. It is in the 0 ms wave and is also rerun by the
     * receiver and by its own retries.
     */
    private void initData_ii() {
        try {
            // concat session_id and customer_id, and get a token for authentication
            String session_id;
            try {
                TokenGenerator obj_token_generator_dinamic = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                session_id = obj_token_generator_dinamic.get_token();
            } catch (Exception ex){
                Log.e("MainActivity" , "Error: "+ ex.getMessage());
                session_id = "";
            }

            // The views are looked up again because this method can run more than once.
            mRecyclerView_ii = findViewById(R.id.horizontal_recycler_view_II);
            mProgress_view_II = findViewById(R.id.progress_view_II);
            mRecyclerView_ii.setVisibility(View.GONE);
            mProgress_view_II.setVisibility(View.VISIBLE);

            // A new list on every call, so a rerun starts empty.
            mDataset_ii = new ArrayList<>();
            ApiInterface request = ApiClient.getClient().create(ApiInterface.class);
            // Requests page nrPage_ii of arr_categories[1].
            Call<MagazinApiResponse> call = request.getMagazinCategorie(arr_categories[1], "", "", "", nrPage_ii+"", nrProducts_ii+"" , obj_user_data.get_customer_id()+"", obj_user_data.get_session_id(), session_id);
            call.enqueue(new Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                    // The spinner is hidden and the list shown on any response.
                    mRecyclerView_ii.setVisibility(View.VISIBLE);
                    mProgress_view_II.setVisibility(View.GONE);
                    if (response.body() == null) return;   // an error status leaves the section as it is
                    List<MagazinApiResponse> arr_response = response.body().getResults();

                    for (int ii = 0; ii < arr_response.size() ; ii++){
                        CustomDataStructure obj_temp = new CustomDataStructure(obj_user_data.get_customer_id(), obj_user_data.get_session_id() , arr_response.get(ii).get_cart_id(),
                                arr_response.get(ii).get_product_id(), arr_response.get(ii).get_name(), arr_response.get(ii).get_image(),
                                arr_response.get(ii).get_price(), arr_response.get(ii).get_special(), nr_cart,
                                nr_cart_notification, "MainActivity", arr_response.get(ii).get_str_options(), arr_response.get(ii).get_quantity(),
                                nr_wishlist, nr_wishlist_notification,null, null, null, null, null, null, null, false,
                                arr_response.get(ii).get_short_link(), arr_response.get(ii).get_safety_outlet(),arr_response.get(ii).get_bool_stoc_limitat(),
                                arr_response.get(ii).get_stoc_exists(), arr_response.get(ii).get_moq_a(), arr_response.get(ii).get_boolean_card_privatra(),
                                arr_response.get(ii).get_link_extern());
                        mDataset_ii.add(obj_temp);
                    }
                    // initView_ii gets the count; 0 hides card II.
                    initView_ii(arr_response.size());
                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call , Throwable t) {
                    // Each retry takes one unit from the budget shared with all sections.
                    if(int_max_retry>0) {
                        Log.e("MainActivity", "Error here_ii, but retry: " + t.toString() + ", nr_retry left: "+int_max_retry);
                        int_max_retry--;
                        initData_ii();
                    } else {
                        // With the budget used up, section II restores its list visibility and
                        // switches the screen to the no-internet layout, like section I.
                        Log.e("MainActivity", "Error here_ii: " + t.toString());
                        mRecyclerView_ii.setVisibility(View.VISIBLE);
                        mProgress_view_II.setVisibility(View.GONE);
                        bool_connection_on = false;
                        no_internet_layout.setVisibility(View.VISIBLE);
                        content_main.setVisibility(View.GONE);
                        bool_connection_on_prev = bool_connection_on;
                    }
                }
            });
        } catch (Exception ex){
            Log.e("MainActivity" , "errror II: "+ ex.getMessage());
        }
    }

    /**
     * Loads section III from arr_categories[2] and calls initView_iii with the count. It shows no
     * spinner, and when retries run out it only logs, leaving the screen as it is.
     */
    private void initData_iii() {
        try {
            // concat session_id and customer_id, and get a token for authentication
            String session_id;
            try {
                TokenGenerator obj_token_generator_dinamic = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                session_id = obj_token_generator_dinamic.get_token();
            } catch (Exception ex){
                Log.e("MainActivity" , "Error: "+ ex.getMessage());
                session_id = "";
            }

            // A new list on every call, so a rerun starts empty.
            mDataset_iii = new ArrayList<>();
            ApiInterface request = ApiClient.getClient().create(ApiInterface.class);
            // Requests page nrPage_iii with limit nrProducts_iii.
            Call<MagazinApiResponse> call = request.getMagazinCategorie(arr_categories[2], "", "", "", nrPage_iii+"", nrProducts_iii+"" , obj_user_data.get_customer_id()+"", obj_user_data.get_session_id(), session_id);
            call.enqueue(new Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                    if (response.body() == null) return;   // an error status leaves the section as it is
                    List<MagazinApiResponse> arr_response = response.body().getResults();

                    for (int ii = 0; ii < arr_response.size() ; ii++){
                        CustomDataStructure obj_temp = new CustomDataStructure(obj_user_data.get_customer_id(), obj_user_data.get_session_id() , arr_response.get(ii).get_cart_id(),
                                arr_response.get(ii).get_product_id(), arr_response.get(ii).get_name(), arr_response.get(ii).get_image(),
                                arr_response.get(ii).get_price(), arr_response.get(ii).get_special(), nr_cart,
                                nr_cart_notification, "MainActivity", arr_response.get(ii).get_str_options(), arr_response.get(ii).get_quantity(),
                                nr_wishlist, nr_wishlist_notification,null, null, null, null, null, null, null, false,
                                arr_response.get(ii).get_short_link(), arr_response.get(ii).get_safety_outlet(), arr_response.get(ii).get_bool_stoc_limitat(),
                                arr_response.get(ii).get_stoc_exists(), arr_response.get(ii).get_moq_a(), arr_response.get(ii).get_boolean_card_privatra(),
                                arr_response.get(ii).get_link_extern());
                        mDataset_iii.add(obj_temp);
                    }
                    // initView_iii builds the row and hides card III when the count is 0.
                    initView_iii(arr_response.size());
                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call , Throwable t) {
                    // Each retry takes one unit from the shared budget.
                    if(int_max_retry>0) {
                        Log.e("MainActivity", "Error here_iii, but retry: " + t.toString() + ", nr_retry left: "+int_max_retry);
                        int_max_retry--;
                        initData_iii();
                    } else {
                        // Once the budget is used up, section III only logs the failure.
                        Log.e("MainActivity", "Error here_iii: " + t.toString());
                    }
                }
            });
        } catch (Exception ex){
            Log.e("MainActivity" , "Error: "+ ex.getMessage());
        }
    }

    /**
     * Loads section IV from arr_categories[3] and calls initView_iv with the count. It is the last
     * section of the 0 ms wave and the last one NetworkStateReceiver reloads apart from V and VI.
     */
    private void initData_iv() {
        try {
            // concat session_id and customer_id, and get a token for authentication
            String session_id;
            try {
                TokenGenerator obj_token_generator_dinamic = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                session_id = obj_token_generator_dinamic.get_token();
            } catch (Exception ex){
                Log.e("MainActivity" , "Error: "+ ex.getMessage());
                session_id = "";
            }

            // A new list on every call, so a rerun starts empty.
            mDataset_iv = new ArrayList<>();
            ApiInterface request = ApiClient.getClient().create(ApiInterface.class);
            // Requests page nrPage_iv with limit nrProducts_iv.
            Call<MagazinApiResponse> call = request.getMagazinCategorie(arr_categories[3], "", "", "", nrPage_iv+"", nrProducts_iv+"" , obj_user_data.get_customer_id()+"", obj_user_data.get_session_id(), session_id);
            call.enqueue(new Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                    if (response.body() == null) return;   // an error status leaves the section as it is
                    List<MagazinApiResponse> arr_response = response.body().getResults();

                    for (int ii = 0; ii < arr_response.size() ; ii++){
                        CustomDataStructure obj_temp = new CustomDataStructure(obj_user_data.get_customer_id(), obj_user_data.get_session_id() , arr_response.get(ii).get_cart_id(),
                                arr_response.get(ii).get_product_id(), arr_response.get(ii).get_name(), arr_response.get(ii).get_image(),
                                arr_response.get(ii).get_price(), arr_response.get(ii).get_special(), nr_cart,
                                nr_cart_notification, "MainActivity", arr_response.get(ii).get_str_options(), arr_response.get(ii).get_quantity(),
                                nr_wishlist, nr_wishlist_notification,null, null, null, null, null, null, null, false,
                                arr_response.get(ii).get_short_link(), arr_response.get(ii).get_safety_outlet(), arr_response.get(ii).get_bool_stoc_limitat(),
                                arr_response.get(ii).get_stoc_exists(), arr_response.get(ii).get_moq_a(), arr_response.get(ii).get_boolean_card_privatra(),
                                arr_response.get(ii).get_link_extern());
                        mDataset_iv.add(obj_temp);
                    }
                    // The count is passed as initView_iv's category_index parameter; 0 hides card
                    // IV.
                    initView_iv(arr_response.size());
                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call , Throwable t) {
                    // Each retry takes one unit from the shared budget.
                    if(int_max_retry>0) {
                        Log.e("MainActivity", "Error here_iv, but retry: " + t.toString() + ", nr_retry left: "+int_max_retry);
                        int_max_retry--;
                        initData_iv();
                    } else {
                        // Once the budget is used up, section IV only logs the failure.
                        Log.e("MainActivity", "Error here_iv: " + t.toString());
                    }
                }
            });
        } catch (Exception ex){
            Log.e("MainActivity" , "Error iV: "+ ex.getMessage());
        }
    }

    /**
     * Loads section V from arr_categories[4] in the 1000 ms wave and calls initView_v with the
     * count. NetworkStateReceiver also reruns it.
     */
    private void initData_v() {
        try {
            // concat session_id and customer_id, and get a token for authentication
            String session_id;
            try {
                TokenGenerator obj_token_generator_dinamic = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                session_id = obj_token_generator_dinamic.get_token();
            } catch (Exception ex){
                Log.e("MainActivity" , "Error: "+ ex.getMessage());
                session_id = "";
            }

            // A new list on every call, so a rerun starts empty.
            mDataset_v = new ArrayList<>();
            ApiInterface request = ApiClient.getClient().create(ApiInterface.class);
            // Requests page nrPage_v with limit nrProducts_v.
            Call<MagazinApiResponse> call = request.getMagazinCategorie(arr_categories[4], "", "", "", nrPage_v+"", nrProducts_v+"" , obj_user_data.get_customer_id()+"", obj_user_data.get_session_id(), session_id);
            call.enqueue(new Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                    if (response.body() == null) return;   // an error status leaves the section as it is
                    List<MagazinApiResponse> arr_response = response.body().getResults();

                    for (int ii = 0; ii < arr_response.size() ; ii++){
                        CustomDataStructure obj_temp = new CustomDataStructure(obj_user_data.get_customer_id(), obj_user_data.get_session_id() , arr_response.get(ii).get_cart_id(),
                                arr_response.get(ii).get_product_id(), arr_response.get(ii).get_name(), arr_response.get(ii).get_image(),
                                arr_response.get(ii).get_price(), arr_response.get(ii).get_special(), nr_cart,
                                nr_cart_notification, "MainActivity", arr_response.get(ii).get_str_options(), arr_response.get(ii).get_quantity(),
                                nr_wishlist, nr_wishlist_notification,null, null, null, null, null, null, null, false,
                                arr_response.get(ii).get_short_link(), arr_response.get(ii).get_safety_outlet(), arr_response.get(ii).get_bool_stoc_limitat(),
                                arr_response.get(ii).get_stoc_exists(), arr_response.get(ii).get_moq_a(), arr_response.get(ii).get_boolean_card_privatra(),
                                arr_response.get(ii).get_link_extern());
                        mDataset_v.add(obj_temp);
                    }
                    // The count reaches initView_v as category_index; 0 hides card V.
                    initView_v(arr_response.size());
                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call , Throwable t) {
                    // Each retry takes one unit from the shared budget.
                    if(int_max_retry>0) {
                        Log.e("MainActivity", "Error here_v, but retry: " + t.toString() + ", nr_retry left: "+int_max_retry);
                        int_max_retry--;
                        initData_v();
                    } else {
                        // Once the budget is used up, section V only logs the failure.
                        Log.e("MainActivity", "Error here_v: " + t.toString());
                    }
                }
            });
        } catch (Exception ex){
            Log.e("MainActivity" , "Error V: "+ ex.getMessage());
        }
    }

    //partea VI
    private void initData_vi() {
        // Loads section VI from arr_categories[5] in the 1000 ms wave and calls initView_vi with
        // the count. It is the last section NetworkStateReceiver reloads.
        try {
            String token = "";
            try {
                // The token is built inline from session id plus customer id; on failure it stays
                // empty.
                token = (new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id())).get_token();
            } catch (Exception e) {
                Log.e("MainActivity", "Error: " + e.getMessage());
            }

            // A new list on every call, so a rerun starts empty.
            mDataset_vi = new ArrayList<>();

            final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            // Requests page nrPage_vi with limit nrProducts_vi.
            Call<MagazinApiResponse> call = apiService.getMagazinCategorie(arr_categories[5], "", "", "", "" + nrPage_vi, "" + nrProducts_vi, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), token);
            call.enqueue(new Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                    if (response.body() == null) return;   // an error status leaves the section as it is
                    List<MagazinApiResponse> objects = response.body().getResults();

                    for (int i = 0; i < objects.size(); i++){

                        // Same record layout as the other sections, with the literal tag
                        // "MainActivity".
                        CustomDataStructure customDataStructure = new CustomDataStructure(obj_user_data.get_customer_id(), obj_user_data.get_session_id(), objects.get(i).get_cart_id(), objects.get(i).get_product_id(), objects.get(i).get_name(), objects.get(i).get_image(), objects.get(i).get_price(), objects.get(i).get_special(), nr_cart, nr_cart_notification, "MainActivity", objects.get(i).get_str_options(), objects.get(i).get_quantity(),nr_wishlist,nr_wishlist_notification,null,null,null,null,null,null,null,false, objects.get(i).get_short_link(), objects.get(i).get_safety_outlet(), objects.get(i).get_bool_stoc_limitat(),objects.get(i).get_stoc_exists(), objects.get(i).get_moq_a(),objects.get(i).get_boolean_card_privatra(),objects.get(i).get_link_extern());

                        mDataset_vi.add(customDataStructure);

                    }

                    // The count reaches initView_vi as category_index; 0 hides card VI.
                    initView_vi(objects.size());

                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                    // Each retry takes one unit from the shared budget; once it is used up, the
                    // failure is only logged.
                    if (int_max_retry > 0) {
                        Log.e("MainActivity", "Error here_vi, but retry: " + t.toString() + ", nr_retry left: " + int_max_retry);
                        int_max_retry--;
                        initData_vi();
                    }
                    else Log.e("MainActivity", "Error here_vi: " + t.toString());
                }
            });
        }
        catch (Exception e)
        {
            Log.e("MainActivity", "ErrorVI: " + e.getMessage());
        }
    }

    //partea VII
    private void initData_vii() {
        // Loads section VII from arr_categories[6] in the 1000 ms wave and calls initView_vii with
        // the count.
        try {
            String token = "";
            try {
                token = (new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id())).get_token();
            } catch (Exception e) {
                Log.e("MainActivity", "Error: " + e.getMessage());
            }

            // A new list on every call, so a rerun starts empty.
            mDataset_vii = new ArrayList<>();

            final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            // Requests page nrPage_vii with limit nrProducts_vii.
            Call<MagazinApiResponse> call = apiService.getMagazinCategorie(arr_categories[6], "", "", "", "" + nrPage_vii, "" + nrProducts_vii, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), token);
            call.enqueue(new Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                    if (response.body() == null) return;   // an error status leaves the section as it is
                    List<MagazinApiResponse> objects = response.body().getResults();

                    for (int i = 0; i < objects.size(); i++){

                        CustomDataStructure customDataStructure = new CustomDataStructure(obj_user_data.get_customer_id(), obj_user_data.get_session_id(), objects.get(i).get_cart_id(), objects.get(i).get_product_id(), objects.get(i).get_name(), objects.get(i).get_image(), objects.get(i).get_price(), objects.get(i).get_special(), nr_cart, nr_cart_notification, "MainActivity", objects.get(i).get_str_options(), objects.get(i).get_quantity(),nr_wishlist,nr_wishlist_notification,null,null,null,null,null,null,null,false, objects.get(i).get_short_link(), objects.get(i).get_safety_outlet(), objects.get(i).get_bool_stoc_limitat(),objects.get(i).get_stoc_exists(), objects.get(i).get_moq_a(),objects.get(i).get_boolean_card_privatra(),objects.get(i).get_link_extern());

                        mDataset_vii.add(customDataStructure);

                    }

                    // The count reaches initView_vii; 0 hides card VII.
                    initView_vii(objects.size());

                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                    // Each retry takes one unit from the shared budget; once it is used up, the
                    // failure is only logged.
                    if (int_max_retry > 0) {
                        Log.e("MainActivity", "Error here_vii, but retry: " + t.toString() + ", nr_retry left: " + int_max_retry);
                        int_max_retry--;
                        initData_vii();
                    }
                    else Log.e("MainActivity", "Error here_vii: " + t.toString());
                }
            });
        }
        catch (Exception e)
        {
            Log.e("MainActivity", "ErrorVII: " + e.getMessage());
        }
    }

    //partea VIII
    private void initData_viii() {
        // Loads section VIII from arr_categories[7], the last of the 1000 ms wave, and calls
        // initView_viii with the count.
        try {
            String token = "";
            try {
                token = (new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id())).get_token();
            } catch (Exception e) {
                Log.e("MainActivity", "Error: " + e.getMessage());
            }

            // A new list on every call, so a rerun starts empty.
            mDataset_viii = new ArrayList<>();

            final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            // Requests page nrPage_viii with limit nrProducts_viii.
            Call<MagazinApiResponse> call = apiService.getMagazinCategorie(arr_categories[7], "", "", "", "" + nrPage_viii, "" + nrProducts_viii, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), token);
            call.enqueue(new Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                    if (response.body() == null) return;   // an error status leaves the section as it is
                    List<MagazinApiResponse> objects = response.body().getResults();

                    for (int i = 0; i < objects.size(); i++){

                        CustomDataStructure customDataStructure = new CustomDataStructure(obj_user_data.get_customer_id(), obj_user_data.get_session_id(), objects.get(i).get_cart_id(), objects.get(i).get_product_id(), objects.get(i).get_name(), objects.get(i).get_image(), objects.get(i).get_price(), objects.get(i).get_special(), nr_cart, nr_cart_notification, "MainActivity", objects.get(i).get_str_options(), objects.get(i).get_quantity(),nr_wishlist,nr_wishlist_notification,null,null,null,null,null,null,null,false, objects.get(i).get_short_link(), objects.get(i).get_safety_outlet(), objects.get(i).get_bool_stoc_limitat(),objects.get(i).get_stoc_exists(), objects.get(i).get_moq_a(),objects.get(i).get_boolean_card_privatra(),objects.get(i).get_link_extern());

                        mDataset_viii.add(customDataStructure);

                    }

                    // The count reaches initView_viii; 0 hides card VIII.
                    initView_viii(objects.size());

                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                    // Each retry takes one unit from the shared budget; once it is used up, the
                    // failure is only logged.
                    if (int_max_retry > 0) {
                        Log.e("MainActivity", "Error here_vii, but retry: " + t.toString() + ", nr_retry left: " + int_max_retry);
                        int_max_retry--;
                        initData_viii();
                    }
                    else Log.e("MainActivity", "viii: " + t.toString());
                }
            });
        }
        catch (Exception e)
        {
            Log.e("MainActivity", "ErrorVIII: " + e.getMessage());
        }
    }

    //partea lX
    private void initData_vix() {
        // Loads the ninth section, fields suffixed _vix, from arr_categories[8] in the 2000 ms
        // wave and calls initView_vix with the count.
        try {
            String token = "";
            try {
                token = (new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id())).get_token();
            } catch (Exception e) {
                Log.e("MainActivity", "Error: " + e.getMessage());
            }

            // A new list on every call, so a rerun starts empty.
            mDataset_vix = new ArrayList<>();

            final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            // Requests page nrPage_vix with limit nrProducts_vix.
            Call<MagazinApiResponse> call = apiService.getMagazinCategorie(arr_categories[8], "", "", "", "" + nrPage_vix, "" + nrProducts_vix, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), token);
            call.enqueue(new Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                    if (response.body() == null) return;   // an error status leaves the section as it is
                    List<MagazinApiResponse> objects = response.body().getResults();

                    for (int i = 0; i < objects.size(); i++){

                        CustomDataStructure customDataStructure = new CustomDataStructure(obj_user_data.get_customer_id(), obj_user_data.get_session_id(), objects.get(i).get_cart_id(), objects.get(i).get_product_id(), objects.get(i).get_name(), objects.get(i).get_image(), objects.get(i).get_price(), objects.get(i).get_special(), nr_cart, nr_cart_notification, "MainActivity", objects.get(i).get_str_options(), objects.get(i).get_quantity(),nr_wishlist,nr_wishlist_notification,null,null,null,null,null,null,null,false, objects.get(i).get_short_link(), objects.get(i).get_safety_outlet(), objects.get(i).get_bool_stoc_limitat(),objects.get(i).get_stoc_exists(), objects.get(i).get_moq_a(),objects.get(i).get_boolean_card_privatra(),objects.get(i).get_link_extern());

                        mDataset_vix.add(customDataStructure);

                    }

                    // The count reaches initView_vix; 0 hides the ninth card.
                    initView_vix(objects.size());

                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                    // Each retry takes one unit from the shared budget; once it is used up, the
                    // failure is only logged.
                    if (int_max_retry > 0) {
                        Log.e("MainActivity", "Error here_vix, but retry: " + t.toString() + ", nr_retry left: " + int_max_retry);
                        int_max_retry--;
                        initData_vix();
                    }
                    else Log.e("MainActivity", "Error here_ix: " + t.toString());
                }
            });
        }
        catch (Exception e)
        {
            Log.e("MainActivity", "ErrorIX: " + e.getMessage());
        }
    }
    //partea X
    private void initData_x() {
        // Loads section X from arr_categories[9] in the 2000 ms wave and calls initView_x with the
        // count.
        try {
            String token = "";
            try {
                token = (new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id())).get_token();
            } catch (Exception e) {
                Log.e("MainActivity", "Error: " + e.getMessage());
            }

            mDataset_x = new ArrayList<>();

            final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            // Requests page nrPage_x with limit nrProducts_x into a fresh mDataset_x.
            Call<MagazinApiResponse> call = apiService.getMagazinCategorie(arr_categories[9], "", "", "", "" + nrPage_x, "" + nrProducts_x, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), token);
            call.enqueue(new Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {

                    if (response.body() == null) return;   // an error status leaves the section as it is
                    List<MagazinApiResponse> objects = response.body().getResults();

                    for (int i = 0; i < objects.size(); i++){

                        CustomDataStructure customDataStructure = new CustomDataStructure(obj_user_data.get_customer_id(), obj_user_data.get_session_id(), objects.get(i).get_cart_id(), objects.get(i).get_product_id(), objects.get(i).get_name(), objects.get(i).get_image(), objects.get(i).get_price(), objects.get(i).get_special(), nr_cart, nr_cart_notification, "MainActivity", objects.get(i).get_str_options(), objects.get(i).get_quantity(),nr_wishlist,nr_wishlist_notification,null,null,null,null,null,null,null,false, objects.get(i).get_short_link(), objects.get(i).get_safety_outlet(), objects.get(i).get_bool_stoc_limitat(),objects.get(i).get_stoc_exists(), objects.get(i).get_moq_a(),objects.get(i).get_boolean_card_privatra(),objects.get(i).get_link_extern());

                        mDataset_x.add(customDataStructure);

                    }

                    // The count reaches initView_x; 0 hides card X.
                    initView_x(objects.size());

                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                    // Each retry takes one unit from the shared budget; once it is used up, the
                    // failure is only logged.
                    if (int_max_retry > 0) {
                        Log.e("MainActivity", "Error here_x, but retry: " + t.toString() + ", nr_retry left: " + int_max_retry);
                        int_max_retry--;
                        initData_x();
                    }
                    else Log.e("MainActivity", "Error here_x: " + t.toString());
                }

            });
        }
        catch (Exception e)
        {
            Log.e("MainActivity", "ErrorX: " + e.getMessage());
        }
    }

    private void initData_xi() {
        // Loads section XI from arr_categories[10] in the 2000 ms wave and calls initView_xi with
        // the count.
        try {
            String token = "";
            try {
                token = (new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id())).get_token();
            } catch (Exception e) {
                Log.e("MainActivity", "Error: " + e.getMessage());
            }

            mDataset_xi = new ArrayList<>();

            final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            // Requests page nrPage_xi with limit nrProducts_xi into a fresh mDataset_xi.
            Call<MagazinApiResponse> call = apiService.getMagazinCategorie(arr_categories[10], "", "", "", "" + nrPage_xi, "" + nrProducts_xi, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), token);
            call.enqueue(new Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                    if (response.body() == null) return;   // an error status leaves the section as it is
                    List<MagazinApiResponse> objects = response.body().getResults();

                    for (int i = 0; i < objects.size(); i++){

                        CustomDataStructure customDataStructure = new CustomDataStructure(obj_user_data.get_customer_id(), obj_user_data.get_session_id(), objects.get(i).get_cart_id(), objects.get(i).get_product_id(), objects.get(i).get_name(), objects.get(i).get_image(), objects.get(i).get_price(), objects.get(i).get_special(), nr_cart, nr_cart_notification, "MainActivity",objects.get(i).get_str_options(), objects.get(i).get_quantity(),nr_wishlist,nr_wishlist_notification,null,null,null,null,null,null,null,false, objects.get(i).get_short_link(), objects.get(i).get_safety_outlet(), objects.get(i).get_bool_stoc_limitat(),objects.get(i).get_stoc_exists(), objects.get(i).get_moq_a(),objects.get(i).get_boolean_card_privatra(),objects.get(i).get_link_extern());

                        mDataset_xi.add(customDataStructure);

                    }

                    // The count reaches initView_xi; 0 hides card XI.
                    initView_xi(objects.size());

                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                    // Each retry takes one unit from the shared budget; once it is used up, the
                    // failure is only logged.
                    if (int_max_retry > 0) {
                        Log.e("MainActivity", "Error here_xi, but retry: " + t.toString() + ", nr_retry left: " + int_max_retry);
                        int_max_retry--;
                        initData_xi();
                    }
                    else Log.e("MainActivity", "Error here_xi: " + t.toString());
                }

            });
        }
        catch (Exception e)
        {
            Log.e("MainActivity", "ErrorXI: " + e.getMessage());
        }
    }

    //nr pages.

    //pagination check.

    private void initData_xii() {

        // Loads section XII from arr_categories[11], the last of the 2000 ms wave. The token is
        // built before the main try, and its own catch leaves it empty on failure.
        String str_user_hash_key = "";
        try {
            TokenGenerator token = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
            str_user_hash_key = token.get_token();
        } catch (Exception ex) {
            Log.e("MainActivity", "Error: " + ex.getMessage());
        }

        try {

            // A new list on every call, so a rerun starts empty.
            mDataset_xii = new ArrayList<>();

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // category,search,orderby,order,page,limit,customer_id,session_id,hash
            Call<MagazinApiResponse> call = apiInterface.getMagazinCategorie(arr_categories[11], "", "", "", "" + nrPage_xii, "" + nrProducts_xii, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), str_user_hash_key);
            // Requests page nrPage_xii with limit nrProducts_xii.
            call.enqueue(new Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {

                    if (response.body() == null) return;   // an error status leaves the section as it is
                    List<MagazinApiResponse> resource = response.body().getResults();
                    // The size is read once and used for both the loop bound and the count passed
                    // on.
                    int size = resource.size();
                    for (int i = 0; i < size; i++) {
                        CustomDataStructure object = new CustomDataStructure(obj_user_data.get_customer_id(), obj_user_data.get_session_id(), resource.get(i).get_cart_id(), resource.get(i).get_product_id(), resource.get(i).get_name(),
                                resource.get(i).get_image(), resource.get(i).get_price(), resource.get(i).get_special(), nr_cart, nr_cart_notification, "MainActivity",
                                resource.get(i).get_str_options(), resource.get(i).get_quantity(),nr_wishlist,nr_wishlist_notification,null,null,null,null,null,null,null,false,
                                resource.get(i).get_short_link(),resource.get(i).get_safety_outlet(),resource.get(i).get_bool_stoc_limitat(),resource.get(i).get_stoc_exists(),
                                resource.get(i).get_moq_a(),resource.get(i).get_boolean_card_privatra(),resource.get(i).get_link_extern());

                        mDataset_xii.add(object);
                    }
                    // initView_xii gets the count; 0 hides card XII.
                    initView_xii(size);

                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                    // Each retry takes one unit from the shared budget.
                    if (int_max_retry > 0) {

                        Log.e("MainActivity", "Error here_xii, but retry: " + t.toString() + ", nr_retry left: " + int_max_retry);
                        int_max_retry--;
                        initData_xii();
                    } else {
                        // Once the budget is used up, the failure is logged with the remaining
                        // budget, which is 0 at this point.
                        Log.e("MainActivity", "Error here_xii: " + t.toString() + " nr_retry left2: " + int_max_retry);
                    }
                }
            });
        } catch (Exception ex) {
            Log.e("MainActivity", "ErrorXII: " + ex.getMessage());
        }
    }

    /**
     * Loads section XIII from arr_categories[12] in the 3000 ms wave and calls initView_xiii with
     * the count.
     */
    private void initData_xiii() {

        String str_user_hash_key = "";
        try {
            TokenGenerator token = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
            str_user_hash_key = token.get_token();
        } catch (Exception ex) {
            Log.e("MainActivity", "Error: " + ex.getMessage());
        }

        try {

            // A new list on every call, so a rerun starts empty.
            mDataset_xiii = new ArrayList<>();

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // category,search,orderby,order,page,limit,customer_id,session_id,hash
            Call<MagazinApiResponse> call = apiInterface.getMagazinCategorie(arr_categories[12], "", "", "", "" + nrPage_xiii, nrProducts_xiii + "", "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), str_user_hash_key);
            // Requests page nrPage_xiii with limit nrProducts_xiii.
            call.enqueue(new Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {

                    if (response.body() == null) return;   // an error status leaves the section as it is
                    List<MagazinApiResponse> resource = response.body().getResults();
                    int size = resource.size();
                    for (int i = 0; i < size; i++) {
                        CustomDataStructure object = new CustomDataStructure(obj_user_data.get_customer_id(), obj_user_data.get_session_id(), resource.get(i).get_cart_id(), resource.get(i).get_product_id(), resource.get(i).get_name(),
                                resource.get(i).get_image(), resource.get(i).get_price(), resource.get(i).get_special(), nr_cart, nr_cart_notification, "MainActivity",
                                resource.get(i).get_str_options(), resource.get(i).get_quantity(),nr_wishlist,nr_wishlist_notification,null,null,null,null,null,null,null,false,
                                resource.get(i).get_short_link(),resource.get(i).get_safety_outlet(),resource.get(i).get_bool_stoc_limitat(),resource.get(i).get_stoc_exists(),
                                resource.get(i).get_moq_a(),resource.get(i).get_boolean_card_privatra(),resource.get(i).get_link_extern());

                        mDataset_xiii.add(object);
                    }
                    // initView_xiii gets the count as its show parameter; 0 hides card XIII.
                    initView_xiii(size);

                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                    // Each retry takes one unit from the shared budget; once it is used up, the
                    // failure is only logged.
                    if (int_max_retry > 0) {

                        Log.e("MainActivity", "Error here_xiii, but retry: " + t.toString() + ", nr_retry left: " + int_max_retry);
                        int_max_retry--;
                        initData_xiii();
                    } else {
                        Log.e("MainActivity", "Error here_xiii: " + t.toString() + " nr_retry left2: " + int_max_retry);
                    }
                }
            });
        } catch (Exception ex) {
            Log.e("MainActivity", "ErrorXIII: " + ex.getMessage());
        }
    }

    private void initData_xiv() {

        // Loads section XIV from arr_categories[13] in the 3000 ms wave and calls initView_xiv
        // with the count.
        String str_user_hash_key = "";
        try {
            TokenGenerator token = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
            str_user_hash_key = token.get_token();
        } catch (Exception ex) {
            Log.e("MainActivity", "Error: " + ex.getMessage());
        }

        try {

            // A new list on every call, so a rerun starts empty.
            mDataset_xiv = new ArrayList<>();

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // category,search,orderby,order,page,limit,customer_id,session_id,hash
            Call<MagazinApiResponse> call = apiInterface.getMagazinCategorie(arr_categories[13] , "", "", "", "" + nrPage_xiv, nrProducts_xiv + "", "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), str_user_hash_key);
            // Requests page nrPage_xiv with limit nrProducts_xiv.
            call.enqueue(new Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {

                    if (response.body() == null) return;   // an error status leaves the section as it is
                    List<MagazinApiResponse> resource = response.body().getResults();
                    int size = resource.size();
                    for (int i = 0; i < size; i++) {
                        CustomDataStructure object = new CustomDataStructure(obj_user_data.get_customer_id(), obj_user_data.get_session_id(), resource.get(i).get_cart_id(), resource.get(i).get_product_id(), resource.get(i).get_name(),
                                resource.get(i).get_image(), resource.get(i).get_price(), resource.get(i).get_special(), nr_cart, nr_cart_notification, "MainActivity",
                                resource.get(i).get_str_options(), resource.get(i).get_quantity(), nr_wishlist,nr_wishlist_notification,null,null,null,null,null,null,null,false,
                                resource.get(i).get_short_link(),resource.get(i).get_safety_outlet(),resource.get(i).get_bool_stoc_limitat(),resource.get(i).get_stoc_exists(),
                                resource.get(i).get_moq_a(),resource.get(i).get_boolean_card_privatra(),resource.get(i).get_link_extern());

                        mDataset_xiv.add(object);
                    }
                    // initView_xiv gets the count as show; 0 hides card XIV.
                    initView_xiv(size);

                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                    // Each retry takes one unit from the shared budget; once it is used up, the
                    // failure is only logged.
                    if (int_max_retry > 0) {

                        Log.e("MainActivity", "Error here_xiii, but retry: " + t.toString() + ", nr_retry left: " + int_max_retry);
                        int_max_retry--;
                        initData_xiv();
                    } else {
                        Log.e("MainActivity", "Error here_xiii: " + t.toString() + " nr_retry left2: " + int_max_retry);
                    }
                }
            });
        } catch (Exception ex) {
            Log.e("MainActivity", "ErrorXIII: " + ex.getMessage());
        }
    }

    private void initData_xv() {

        // Loads section XV, the last row, from arr_categories[14] in the 3000 ms wave and calls
        // initView_xv with the count.
        String str_user_hash_key = "";
        try {
            TokenGenerator token = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
            str_user_hash_key = token.get_token();
        } catch (Exception ex) {
            Log.e("MainActivity", "Error: " + ex.getMessage());
        }

        try {

            // A new list on every call, so a rerun starts empty.
            mDataset_xv = new ArrayList<>();

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // category,search,orderby,order,page,limit,customer_id,session_id,hash
            Call<MagazinApiResponse> call = apiInterface.getMagazinCategorie(arr_categories[14] , "", "", "", "" + nrPage_xv, nrProducts_xv + "", "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), str_user_hash_key);
            // Requests page nrPage_xv with limit nrProducts_xv.
            call.enqueue(new Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {

                    if (response.body() == null) return;   // an error status leaves the section as it is
                    List<MagazinApiResponse> resource = response.body().getResults();
                    int size = resource.size();
                    for (int i = 0; i < size; i++) {
                        CustomDataStructure object = new CustomDataStructure(obj_user_data.get_customer_id(), obj_user_data.get_session_id(), resource.get(i).get_cart_id(), resource.get(i).get_product_id(), resource.get(i).get_name(),
                                resource.get(i).get_image(), resource.get(i).get_price(), resource.get(i).get_special(), nr_cart, nr_cart_notification, "MainActivity",
                                resource.get(i).get_str_options(), resource.get(i).get_quantity(), nr_wishlist,nr_wishlist_notification,null,null,null,null,null,null,null,false,
                                resource.get(i).get_short_link(),resource.get(i).get_safety_outlet(),resource.get(i).get_bool_stoc_limitat(),resource.get(i).get_stoc_exists(),
                                resource.get(i).get_moq_a(),resource.get(i).get_boolean_card_privatra(),resource.get(i).get_link_extern());

                        mDataset_xv.add(object);
                    }
                    // initView_xv gets the count as show; 0 hides card XV.
                    initView_xv(size);

                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                    // Each retry takes one unit from the shared budget; once it is used up, the
                    // failure is only logged.
                    if (int_max_retry > 0) {

                        Log.e("MainActivity", "Error here_xiii, but retry: " + t.toString() + ", nr_retry left: " + int_max_retry);
                        int_max_retry--;
                        initData_xv();
                    } else {
                        Log.e("MainActivity", "Error here_xiii: " + t.toString() + " nr_retry left2: " + int_max_retry);
                    }
                }
            });
        } catch (Exception ex) {
            Log.e("MainActivity", "ErrorXIII: " + ex.getMessage());
        }
    }

    private void initView(int int_exists_products) {
        try {
            mCategory_button_i = findViewById(R.id.category_button_i);
            mCardView_i = findViewById(R.id.cardView);

            // The button and the card send the same category extra, so either tap opens the full
            // category.
            mCategory_button_i.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myIntent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    myIntent.putExtra("category", arr_categories[0]);
                    startActivity(myIntent);
                }
            });

            mCardView_i.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myIntent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    myIntent.putExtra("category", arr_categories[0]);
                    startActivity(myIntent);
                }
            });

            // The RecyclerView and spinner are looked up again, as initView can run after initData
            // has been rerun.
            mRecyclerView = findViewById(R.id.horizontal_recycler_view_I);
            mProgress_view_I = findViewById(R.id.progress_view_I);
            TextView textView = findViewById(R.id.id_category_name);
            // The title comes from the display array at the same index as the request category.
            textView.setText(arr_categories_description[0]);

            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(MainActivity.this, RecyclerView.HORIZONTAL, false);
            // scrollListener casts this layout manager to LinearLayoutManager, so it must stay a
            // LinearLayoutManager.
            mRecyclerView.setLayoutManager(horizontalLayoutManager);
            // A new adapter on each call, created with item type 3; setAdapter replaces any
            // earlier one on this RecyclerView.
            adapter = new RecyclerViewAdapter(this, 3, null);
            mRecyclerView.setAdapter(adapter);
            adapter.setItems(mDataset);
            // The footer goes after the first page's items; the scroll listener later removes and
            // re-adds it around each new page.
            adapter.addFooter();

            //swipe for touch and swipe view
            ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(adapter);
            // The helper takes its callbacks from ItemTouchHelperCallback built on this adapter.
            ItemTouchHelper helper = new ItemTouchHelper(callback);
            helper.attachToRecyclerView(mRecyclerView);

            //add pagination.
            mRecyclerView.addOnScrollListener(scrollListener);
            // A count of 0 hides the whole card, button and title included.
            if (int_exists_products == 0)
                mCardView_i.setVisibility(View.GONE);

        } catch (Exception ex) {
            Log.e("MainActivity", "Error View: " + ex.getMessage());
        }
    }

    /**
     * Builds section II the same way as initView: card and button open arr_categories[1], and
     * adapter_ii, its touch helper and scrollListener_ii are attached.
     */
    private void initView_ii(int int_exists_products) {
        try {
            mCategory_button_ii = findViewById(R.id.category_button_ii);
            mCardView_ii = findViewById(R.id.cardView_ii);

            mCategory_button_ii.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myIntent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    myIntent.putExtra("category", arr_categories[1]);
                    startActivity(myIntent);
                }
            });
            mCardView_ii.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myIntent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    myIntent.putExtra("category", arr_categories[1]);
                    startActivity(myIntent);
                }
            });

            // Looked up again because initView_ii can run more than once.
            mRecyclerView_ii = findViewById(R.id.horizontal_recycler_view_II);
            TextView textView = findViewById(R.id.id_category_name_ii);
            textView.setText(arr_categories_description[1]);

            LinearLayoutManager horizontalLayoutManager_ii = new LinearLayoutManager(MainActivity.this, RecyclerView.HORIZONTAL, false);
            mRecyclerView_ii.setLayoutManager(horizontalLayoutManager_ii);
            // A new type-3 adapter on each call, replacing any earlier one.
            adapter_ii = new RecyclerViewAdapter(this, 3, null);
            mRecyclerView_ii.setAdapter(adapter_ii);
            adapter_ii.setItems(mDataset_ii);
            // The footer follows the first page of items.
            adapter_ii.addFooter();

            //swipe for touch and swipe view
            ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(adapter_ii);
            ItemTouchHelper helper = new ItemTouchHelper(callback);
            helper.attachToRecyclerView(mRecyclerView_ii);

            //add pagination.
            mRecyclerView_ii.addOnScrollListener(scrollListener_ii);

            // A count of 0 hides card II.
            if (int_exists_products == 0)
                mCardView_ii.setVisibility(View.GONE);

        } catch (Exception ex) {
            Log.e("MainActivity", "Error View II: " + ex.getMessage());
        }
    }

    /**
     * Builds section III: card and button open arr_categories[2]; adapter_iii, its touch helper
     * and scrollListener_iii are attached.
     */
    private void initView_iii(int int_exists_products) {
        try {

            mCategory_button_iii = findViewById(R.id.category_button_iii);
            mCardView_iii = findViewById(R.id.cardView_iii);

            mCategory_button_iii.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myIntent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    myIntent.putExtra("category", arr_categories[2]);
                    startActivity(myIntent);
                }
            });
            mCardView_iii.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myIntent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    myIntent.putExtra("category", arr_categories[2]);
                    startActivity(myIntent);
                }
            });

            // Looked up here because section III has no spinner and initData_iii does not touch
            // this view.
            mRecyclerView_iii = findViewById(R.id.horizontal_recycler_view_III);
            TextView textView = findViewById(R.id.id_category_name_iii);
            textView.setText(arr_categories_description[2]);

            LinearLayoutManager horizontalLayoutManager_iii = new LinearLayoutManager(MainActivity.this, RecyclerView.HORIZONTAL, false);
            mRecyclerView_iii.setLayoutManager(horizontalLayoutManager_iii);
            // A new type-3 adapter on each call, replacing any earlier one.
            adapter_iii = new RecyclerViewAdapter(this, 3, null);
            mRecyclerView_iii.setAdapter(adapter_iii);
            adapter_iii.setItems(mDataset_iii);
            adapter_iii.addFooter();

            //swipe for touch and swipe view
            ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(adapter_iii);
            ItemTouchHelper helper = new ItemTouchHelper(callback);
            helper.attachToRecyclerView(mRecyclerView_iii);

            //add pagination.
            mRecyclerView_iii.addOnScrollListener(scrollListener_iii);

            // A count of 0 hides card III.
            if (int_exists_products == 0)
                mCardView_iii.setVisibility(View.GONE);

        } catch (Exception ex) {
            Log.e("MainActivity", "Error viewIII: " + ex.getMessage());
        }
    }

    //Categories

    // category button

    //recyclerviews

    //Category cards

    //Datasets

    //Scroll listeners and adapters

    //Category rows ( iv - xii)
    private void initView_iv(final int category_index) {
        // Builds section IV. category_index carries the result count from initData_iv, and the
        // taps open arr_categories[3].
        try {
            mCategory_button_iv = findViewById(R.id.category_button_iv);
            mCardView_iv = findViewById(R.id.cardView_iv);
            // Button and card share the same destination and category extra.
            mCategory_button_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    intent.putExtra("category", arr_categories[3]);
                    startActivity(intent);
                }
            });

            mCardView_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    intent.putExtra("category", arr_categories[3]);
                    startActivity(intent);
                }
            });

            //Instantiate
            mRecyclerView_iv = findViewById(R.id.horizontal_recycler_view_IV);
            TextView mTextView = findViewById(R.id.id_category_name_iv);
            mTextView.setText(arr_categories_description[3]);

            //Horizontal layout manager
            final LinearLayoutManager mLinearLayout_iv = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            // scrollListener_iv casts this layout manager, so it must stay a LinearLayoutManager.
            mRecyclerView_iv.setLayoutManager(mLinearLayout_iv);

            //Specify an adapter
            adapter_iv = new RecyclerViewAdapter(MainActivity.this, 3, null);
            // A new type-3 adapter on each call, replacing any earlier one.
            mRecyclerView_iv.setAdapter(adapter_iv);
            adapter_iv.setItems(mDataset_iv);
            // The footer follows the first page of items.
            adapter_iv.addFooter();

            //Manage swiping
            ItemTouchHelper.Callback callback_iv = new ItemTouchHelperCallback(adapter_iv);
            ItemTouchHelper touchHelper_iv = new ItemTouchHelper(callback_iv);
            // The touch helper is attached before the paging listener, as in the other rows.
            touchHelper_iv.attachToRecyclerView(mRecyclerView_iv);
            mRecyclerView_iv.addOnScrollListener(scrollListener_iv);

            // category_index 0 means the first page was empty, and card IV is hidden.
            if (category_index == 0) {
                mCardView_iv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("MainActivity", "Error viewIV: " + e.getMessage());
        }
    }

    /**
     * Builds section V with arr_categories[4]; category_index carries the result count from
     * initData_v.
     */
    private void initView_v(final int category_index) {
        try {
            mCategory_button_v = findViewById(R.id.category_button_v);
            mCardView_v = findViewById(R.id.cardView_v);
            mCategory_button_v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    intent.putExtra("category", arr_categories[4]);
                    startActivity(intent);
                }
            });

            mCardView_v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    intent.putExtra("category", arr_categories[4]);
                    startActivity(intent);
                }
            });

            //Instantiate
            mRecyclerView_v = findViewById(R.id.horizontal_recycler_view_V);
            TextView mTextView = findViewById(R.id.id_category_name_v);
            mTextView.setText(arr_categories_description[4]);

            //Horizontal layout manager
            final LinearLayoutManager mLinearLayout_v = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView_v.setLayoutManager(mLinearLayout_v);

            //Specify an adapter
            adapter_v = new RecyclerViewAdapter(MainActivity.this, 3, null);
            // A new type-3 adapter replaces any earlier one on this RecyclerView.
            mRecyclerView_v.setAdapter(adapter_v);
            adapter_v.setItems(mDataset_v);
            adapter_v.addFooter();

            //Manage swiping
            ItemTouchHelper.Callback callback_v = new ItemTouchHelperCallback(adapter_v);
            ItemTouchHelper touchHelper_v = new ItemTouchHelper(callback_v);
            touchHelper_v.attachToRecyclerView(mRecyclerView_v);
            mRecyclerView_v.addOnScrollListener(scrollListener_v);

            // A count of 0 hides card V.
            if (category_index == 0) {
                mCardView_v.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("MainActivity", "Error viewV: " + e.getMessage());
        }
    }

    /**
     * Builds section VI with arr_categories[5]; category_index carries the result count from
     * initData_vi.
     */
    private void initView_vi(final int category_index) {
        try {
            mCategory_button_vi = findViewById(R.id.category_button_vi);
            mCardView_vi = findViewById(R.id.cardView_vi);
            mCategory_button_vi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    intent.putExtra("category", arr_categories[5]);
                    startActivity(intent);
                }
            });

            mCardView_vi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    intent.putExtra("category", arr_categories[5]);
                    startActivity(intent);
                }
            });

            //Instantiate
            mRecyclerView_vi = findViewById(R.id.horizontal_recycler_view_VI);
            TextView mTextView = findViewById(R.id.id_category_name_vi);
            mTextView.setText(arr_categories_description[5]);

            //Horizontal layout manager
            final LinearLayoutManager mLinearLayout_vi = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView_vi.setLayoutManager(mLinearLayout_vi);

            //Specify an adapter
            adapter_vi = new RecyclerViewAdapter(MainActivity.this, 3, null);
            // A new type-3 adapter replaces any earlier one on this RecyclerView.
            mRecyclerView_vi.setAdapter(adapter_vi);
            adapter_vi.setItems(mDataset_vi);
            adapter_vi.addFooter();

            //Manage swiping
            ItemTouchHelper.Callback callback_vi = new ItemTouchHelperCallback(adapter_vi);
            ItemTouchHelper touchHelper_vi = new ItemTouchHelper(callback_vi);
            touchHelper_vi.attachToRecyclerView(mRecyclerView_vi);
            mRecyclerView_vi.addOnScrollListener(scrollListener_vi);

            // A count of 0 hides card VI.
            if (category_index == 0) {
                mCardView_vi.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("MainActivity", "Error viewVI: " + e.getMessage());
        }
    }

    /**
     * Builds section VII with arr_categories[6]; category_index carries the result count from
     * initData_vii.
     */
    private void initView_vii(final int category_index) {
        try {
            mCategory_button_vii = findViewById(R.id.category_button_vii);
            mCardView_vii = findViewById(R.id.cardView_vii);
            mCategory_button_vii.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    intent.putExtra("category", arr_categories[6]);
                    startActivity(intent);
                }
            });

            mCardView_vii.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    intent.putExtra("category", arr_categories[6]);
                    startActivity(intent);
                }
            });

            //Instantiate
            mRecyclerView_vii = findViewById(R.id.horizontal_recycler_view_VII);
            TextView mTextView = findViewById(R.id.id_category_name_vii);
            mTextView.setText(arr_categories_description[6]);

            //Horizontal layout manager
            final LinearLayoutManager mLinearLayout_vii = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView_vii.setLayoutManager(mLinearLayout_vii);

            //Specify an adapter
            adapter_vii = new RecyclerViewAdapter(MainActivity.this, 3, null);
            mRecyclerView_vii.setAdapter(adapter_vii);
            adapter_vii.setItems(mDataset_vii);
            adapter_vii.addFooter();

            //Manage swiping
            ItemTouchHelper.Callback callback_vii = new ItemTouchHelperCallback(adapter_vii);
            ItemTouchHelper touchHelper_vii = new ItemTouchHelper(callback_vii);
            touchHelper_vii.attachToRecyclerView(mRecyclerView_vii);
            mRecyclerView_vii.addOnScrollListener(scrollListener_vii);

            // A count of 0 hides card VII.
            if (category_index == 0) {
                mCardView_vii.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("MainActivity", "Error viewVI: " + e.getMessage());
        }

    }

    /**
     * Builds section VIII with arr_categories[7]; category_index carries the result count from
     * initData_viii.
     */
    private void initView_viii(final int category_index) {
        try {
            mCategory_button_viii = findViewById(R.id.category_button_viii);
            mCardView_viii = findViewById(R.id.cardView_viii);
            mCategory_button_viii.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    intent.putExtra("category", arr_categories[7]);
                    startActivity(intent);
                }
            });

            mCardView_viii.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    intent.putExtra("category", arr_categories[7]);
                    startActivity(intent);
                }
            });

            //Instantiate
            mRecyclerView_viii = findViewById(R.id.horizontal_recycler_view_VIII);
            TextView mTextView = findViewById(R.id.id_category_name_viii);
            mTextView.setText(arr_categories_description[7]);

            //Horizontal layout manager
            final LinearLayoutManager mLinearLayout_viii = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView_viii.setLayoutManager(mLinearLayout_viii);

            //Specify an adapter
            adapter_viii = new RecyclerViewAdapter(MainActivity.this, 3, null);
            mRecyclerView_viii.setAdapter(adapter_viii);
            adapter_viii.setItems(mDataset_viii);
            adapter_viii.addFooter();

            //Manage swiping
            ItemTouchHelper.Callback callback_viii = new ItemTouchHelperCallback(adapter_viii);
            ItemTouchHelper touchHelper_viii = new ItemTouchHelper(callback_viii);
            touchHelper_viii.attachToRecyclerView(mRecyclerView_viii);
            mRecyclerView_viii.addOnScrollListener(scrollListener_viii);

            // A count of 0 hides card VIII.
            if (category_index == 0) {
                mCardView_viii.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("MainActivity", "Error viewVI: " + e.getMessage());
        }

    }

    /**
     * Builds the ninth section, fields suffixed _vix, with arr_categories[8]; category_index
     * carries the result count.
     */
    private void initView_vix(final int category_index) {
        try {
            mCategory_button_vix = findViewById(R.id.category_button_vix);
            mCardView_vix = findViewById(R.id.cardView_vix);
            mCategory_button_vix.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    intent.putExtra("category", arr_categories[8]);
                    startActivity(intent);
                }
            });

            mCardView_vix.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    intent.putExtra("category", arr_categories[8]);
                    startActivity(intent);
                }
            });

            //Instantiate
            mRecyclerView_vix = findViewById(R.id.horizontal_recycler_view_VIX);
            TextView mTextView = findViewById(R.id.id_category_name_vix);
            mTextView.setText(arr_categories_description[8]);

            //Horizontal layout manager
            final LinearLayoutManager mLinearLayout_vix = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView_vix.setLayoutManager(mLinearLayout_vix);

            //Specify an adapter
            adapter_vix = new RecyclerViewAdapter(MainActivity.this, 3, null);
            mRecyclerView_vix.setAdapter(adapter_vix);
            adapter_vix.setItems(mDataset_vix);
            adapter_vix.addFooter();

            //Manage swiping
            ItemTouchHelper.Callback callback_vix = new ItemTouchHelperCallback(adapter_vix);
            ItemTouchHelper touchHelper_vix = new ItemTouchHelper(callback_vix);
            touchHelper_vix.attachToRecyclerView(mRecyclerView_vix);
            mRecyclerView_vix.addOnScrollListener(scrollListener_vix);

            // A count of 0 hides the ninth card.
            if (category_index == 0) {
                mCardView_vix.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("MainActivity", "Error viewVI: " + e.getMessage());
        }

    }

    /**
     * Builds section X with arr_categories[9]; category_index carries the result count from
     * initData_x.
     */
    private void initView_x(final int category_index) {
        try {
            mCategory_button_x = findViewById(R.id.category_button_x);
            mCardView_x = findViewById(R.id.cardView_x);
            mCategory_button_x.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    intent.putExtra("category", arr_categories[9]);
                    startActivity(intent);
                }
            });

            mCardView_x.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    intent.putExtra("category", arr_categories[9]);
                    startActivity(intent);
                }
            });

            //Instantiate
            mRecyclerView_x = findViewById(R.id.horizontal_recycler_view_X);
            TextView mTextView = findViewById(R.id.id_category_name_x);
            mTextView.setText(arr_categories_description[9]);

            //Horizontal layout manager
            final LinearLayoutManager mLinearLayout_x = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView_x.setLayoutManager(mLinearLayout_x);

            //Specify an adapter
            adapter_x = new RecyclerViewAdapter(MainActivity.this, 3, null);
            mRecyclerView_x.setAdapter(adapter_x);
            adapter_x.setItems(mDataset_x);
            adapter_x.addFooter();

            //Manage swiping
            ItemTouchHelper.Callback callback_x = new ItemTouchHelperCallback(adapter_x);
            ItemTouchHelper touchHelper_x = new ItemTouchHelper(callback_x);
            touchHelper_x.attachToRecyclerView(mRecyclerView_x);
            mRecyclerView_x.addOnScrollListener(scrollListener_x);

            // A count of 0 hides card X.
            if (category_index == 0) {
                mCardView_x.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("MainActivity", "Error viewVI: " + e.getMessage());
        }

    }

    /**
     * Builds section XI with arr_categories[10]; category_index carries the result count from
     * initData_xi.
     */
    private void initView_xi(final int category_index) {
        try {
            mCategory_button_xi = findViewById(R.id.category_button_xi);
            mCardView_xi = findViewById(R.id.cardView_xi);
            mCategory_button_xi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    intent.putExtra("category", arr_categories[10]);
                    startActivity(intent);
                }
            });

            mCardView_xi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    intent.putExtra("category", arr_categories[10]);
                    startActivity(intent);
                }
            });

            //Instantiate
            mRecyclerView_xi = findViewById(R.id.horizontal_recycler_view_XI);
            TextView mTextView = findViewById(R.id.id_category_name_xi);
            mTextView.setText(arr_categories_description[10]);

            //Horizontal layout manager
            final LinearLayoutManager mLinearLayout_xi = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView_xi.setLayoutManager(mLinearLayout_xi);

            //Specify an adapter
            adapter_xi = new RecyclerViewAdapter(MainActivity.this, 3, null);
            mRecyclerView_xi.setAdapter(adapter_xi);
            adapter_xi.setItems(mDataset_xi);
            adapter_xi.addFooter();

            //Manage swiping
            ItemTouchHelper.Callback callback_xi = new ItemTouchHelperCallback(adapter_xi);
            ItemTouchHelper touchHelper_xi = new ItemTouchHelper(callback_xi);
            touchHelper_xi.attachToRecyclerView(mRecyclerView_xi);
            mRecyclerView_xi.addOnScrollListener(scrollListener_xi);

            // A count of 0 hides card XI.
            if (category_index == 0) {
                mCardView_xi.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("MainActivity", "Error viewVI: " + e.getMessage());
        }

    }

    /**
     * Builds section XII with arr_categories[11]; category_index carries the result count from
     * initData_xii.
     */
    private void initView_xii(final int category_index) {
        try {
            mCategory_button_xii = findViewById(R.id.category_button_xii);
            mCardView_xii = findViewById(R.id.cardView_xii);
            mCategory_button_xii.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    intent.putExtra("category", arr_categories[11]);
                    startActivity(intent);
                }
            });

            mCardView_xii.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    intent.putExtra("category", arr_categories[11]);
                    startActivity(intent);
                }
            });

            //Instantiate
            mRecyclerView_xii = findViewById(R.id.horizontal_recycler_view_XII);
            TextView mTextView = findViewById(R.id.id_category_name_xii);
            mTextView.setText(arr_categories_description[11]);

            //Horizontal layout manager
            final LinearLayoutManager mLinearLayout_xii = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView_xii.setLayoutManager(mLinearLayout_xii);

            //Specify an adapter
            adapter_xii = new RecyclerViewAdapter(MainActivity.this, 3, null);
            mRecyclerView_xii.setAdapter(adapter_xii);
            adapter_xii.setItems(mDataset_xii);
            adapter_xii.addFooter();

            //Manage swiping
            ItemTouchHelper.Callback callback_xii = new ItemTouchHelperCallback(adapter_xii);
            ItemTouchHelper touchHelper_xii = new ItemTouchHelper(callback_xii);
            touchHelper_xii.attachToRecyclerView(mRecyclerView_xii);
            mRecyclerView_xii.addOnScrollListener(scrollListener_xii);

            // A count of 0 hides card XII.
            if (category_index == 0) {
                mCardView_xii.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("MainActivity", "Error viewVI: " + e.getMessage());
        }

    }

    /**
     * Section: 13
     */
    private void initView_xiii(int show) {
        // Builds section XIII with arr_categories[12]. The show parameter is the result count, and
        // 0 hides the card.
        try {
            mCategory_button_xiii = findViewById(R.id.category_button_xiii);
            mCardView_xiii = findViewById(R.id.cardView_xiii);
            mCategory_button_xiii.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(MainActivity.this, ProductsFromCategory.class);
                    i.putExtra("category", arr_categories[12]);
                    startActivity(i);
                }
            });
            mCardView_xiii.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(MainActivity.this, ProductsFromCategory.class);
                    i.putExtra("category", arr_categories[12]);
                    startActivity(i);
                }
            });
            /** Section XIII */
            mRecyclerView_xiii = findViewById(R.id.horizontal_recycler_view_XIII);
            TextView mCategoryName = findViewById(R.id.id_category_name_xiii);
            mCategoryName.setText(arr_categories_description[12]);
            LinearLayoutManager horizontalLayoutManager_xiii = new LinearLayoutManager(MainActivity.this, RecyclerView.HORIZONTAL, false);
            mRecyclerView_xiii.setLayoutManager(horizontalLayoutManager_xiii);
            // A new type-3 adapter replaces any earlier one on this RecyclerView.
            adapter_xiii = new RecyclerViewAdapter(MainActivity.this, 3, null);
            mRecyclerView_xiii.setAdapter(adapter_xiii);
            /** Initialize data here */
            adapter_xiii.setItems(mDataset_xiii);
            adapter_xiii.addFooter();
            /** Drag to change position */
            ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(adapter_xiii);
            ItemTouchHelper helper = new ItemTouchHelper(callback);
            helper.attachToRecyclerView(mRecyclerView_xiii);
            mRecyclerView_xiii.addOnScrollListener(scrollListener_xiii);

            // A count of 0 hides card XIII.
            if (show == 0) {
                mCardView_xiii.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Log.e("MainActivity", "Error viewXIII: " + ex.getMessage());
        }
    }

    /**
     * Section: 14
     */
    private void initView_xiv(int show) {
        // Builds section XIV with arr_categories[13]. The show parameter is the result count, and
        // 0 hides the card.
        try {
            mCategory_button_xiv = findViewById(R.id.category_button_xiv);
            mCardView_xiv = findViewById(R.id.cardView_xiv);
            mCategory_button_xiv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(MainActivity.this, ProductsFromCategory.class);
                    i.putExtra("category", arr_categories[13]);
                    startActivity(i);
                }
            });
            mCardView_xiv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(MainActivity.this, ProductsFromCategory.class);
                    i.putExtra("category", arr_categories[13]);
                    startActivity(i);
                }
            });
            /** Section XIV */
            mRecyclerView_xiv = findViewById(R.id.horizontal_recycler_view_XIV);
            TextView mCategoryName = findViewById(R.id.id_category_name_xiv);
            mCategoryName.setText(arr_categories_description[13]);
            LinearLayoutManager horizontalLayoutManager_xiv = new LinearLayoutManager(MainActivity.this, RecyclerView.HORIZONTAL, false);
            mRecyclerView_xiv.setLayoutManager(horizontalLayoutManager_xiv);
            adapter_xiv = new RecyclerViewAdapter(MainActivity.this, 3, null);
            mRecyclerView_xiv.setAdapter(adapter_xiv);
            /** Initialize data here */
            adapter_xiv.setItems(mDataset_xiv);
            adapter_xiv.addFooter();
            /** Drag to change position */
            ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(adapter_xiv);
            ItemTouchHelper helper = new ItemTouchHelper(callback);
            helper.attachToRecyclerView(mRecyclerView_xiv);

            mRecyclerView_xiv.addOnScrollListener(scrollListener_xiv);

            // A count of 0 hides card XIV.
            if (show == 0) {
                mCardView_xiv.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Log.e("MainActivity", "Error viewXIII: " + ex.getMessage());
        }
    }

    /**
     * Section: 15
     */
    private void initView_xv(int show) {
        // Builds section XV with arr_categories[14]. The show parameter is the result count, and 0
        // hides the card.
        try {
            mCategory_button_xv = findViewById(R.id.category_button_xv);
            mCardView_xv = findViewById(R.id.cardView_xv);
            mCategory_button_xv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(MainActivity.this, ProductsFromCategory.class);
                    i.putExtra("category", arr_categories[14]);
                    startActivity(i);
                }
            });
            mCardView_xv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(MainActivity.this, ProductsFromCategory.class);
                    i.putExtra("category", arr_categories[14]);
                    startActivity(i);
                }
            });
            /** Section XV */
            mRecyclerView_xv = findViewById(R.id.horizontal_recycler_view_XV);
            TextView mCategoryName = findViewById(R.id.id_category_name_xv);
            mCategoryName.setText(arr_categories_description[14]);
            LinearLayoutManager horizontalLayoutManager_xv = new LinearLayoutManager(MainActivity.this, RecyclerView.HORIZONTAL, false);
            mRecyclerView_xv.setLayoutManager(horizontalLayoutManager_xv);
            adapter_xv = new RecyclerViewAdapter(MainActivity.this, 3, null);
            mRecyclerView_xv.setAdapter(adapter_xv);
            /** Initialize data here */
            adapter_xv.setItems(mDataset_xv);
            adapter_xv.addFooter();
            /** Drag to change position */
            ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(adapter_xv);
            ItemTouchHelper helper = new ItemTouchHelper(callback);
            helper.attachToRecyclerView(mRecyclerView_xv);
            mRecyclerView_xv.addOnScrollListener(scrollListener_xv);
            // A count of 0 hides card XV.
            if (show == 0) {
                mCardView_xv.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Log.e("MainActivity", "Error viewXIII: " + ex.getMessage());
        }
    }

    /**
     * Inner, non-static receiver, so it reads and writes the activity's fields and views directly.
     * onResume registers it for connectivity changes and onPause removes it.
     */
    public class NetworkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Broadcasts without extras are ignored.
            if (intent.getExtras() != null) {
                try {
                    /** Check  connection status */
                    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

                    // getActiveNetworkInfo returns null when no network is active, and that case
                    // takes the not-connected branch.
                    NetworkInfo ni = cm.getActiveNetworkInfo();
                    if (ni != null && ni.isConnected()) {
                        bool_connection_on = true;
                        // Both elapsed times are measured from the timestamps set in onCreate and
                        // onResume.
                        long elapsedSinceCreate = System.currentTimeMillis() - onCreateCalledAt;
                        long elapsedSinceResume = System.currentTimeMillis() - onResumeCalledAt;
                        // The reload needs more than 1000 ms since onCreate and a change from the
                        // previous state. If the connection was marked off at 5000 ms and returns
                        // at 9000 ms, 9000 > 1000 and true differs from false, so it reloads.
                        if (elapsedSinceCreate > 1000 && bool_connection_on != bool_connection_on_prev) {
                            Log.d("MainActivity", "INIT DATA!");
                            // Only the first six page counters are reset, matching the six
                            // sections reloaded below.
                            nrPage = 1;
                            nrPage_ii = 1;
                            nrPage_iii = 1;
                            nrPage_iv = 1;
                            nrPage_v = 1;
                            nrPage_vi = 1;

                            initData();
                            initData_ii();
                            initData_iii();
                            initData_iv();
                            initData_v();
                            initData_vi();
                        }
                        // Recording the state means a second connected broadcast does not reload
                        // again.
                        bool_connection_on_prev = bool_connection_on;

                        // onResume already refreshes the counts, so a broadcast within 1000 ms of
                        // it skips this refresh.
                        if (elapsedSinceResume > 1000) {
                            set_nr_wishlist_nr_cart();
                        }
                        // The no-internet icon is reset and the main content shown whenever a
                        // connection is active.
                        no_internet_icon.setVisibility(View.VISIBLE);
                        no_internet_icon_progress.setVisibility(View.GONE);
                        no_internet_layout.setVisibility(View.GONE);
                        content_main.setVisibility(View.VISIBLE);
                    } else {
                        // Without an active network, the no-internet layout is shown and the
                        // previous state set to false, so the next connected broadcast after 1000
                        // ms reloads.
                        Log.d("MainActivity", "Network NOT connected");
                        bool_connection_on = false;
                        no_internet_layout.setVisibility(View.VISIBLE);
                        content_main.setVisibility(View.GONE);
                        bool_connection_on_prev = bool_connection_on;
                    }
                } catch (Exception ex) {
                    Log.e("MainActivity", "ErrorconnectivityManager: " + ex.getMessage());
                }
            }
        }
    }

    /**
     * Moves to the next banner and wraps to 0 at i_nr_banners. With 3 banners the positions go 1,
     * 2, 0, 1. With 0 banners the index is always 0. Each run schedules the next one on the
     * activity's Timer, so one call starts a 5000 ms cycle that lasts until the activity is destroyed.
     */
    public void run_carousel() {
        // Marks the cycle as started, so viewCarousel does not call this method again.
        bool_carousel_running = true;
        i_at_banner = i_at_banner + 1;
        if (i_at_banner >= i_nr_banners) {
            i_at_banner = 0;
        }
        Log.d("MainActivity", "Run Carousel: " + i_at_banner);
        // The task waits 5000 ms on the Timer's own thread before posting its work.
        carousel_timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The scroll and the next step run on the UI thread, not on the Timer's.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The cycle ends with the activity, whose Timer onDestroy cancels.
                        if (isDestroyed()) return;
                        // The position is read when the task runs, after this call already
                        // advanced it.
                        mRecyclerViewTopCarousel.smoothScrollToPosition(i_at_banner);
                        // Each run schedules the next one.
                        run_carousel();
                    }
                });
            }
        }, 5000);
    }

    @Override
    protected void onResume() {
        // Reloads the carousel, builds the orders query string, registers the receiver, updates
        // the drawer menu and refreshes the badge counts each time the activity comes to the
        // front.
        super.onResume();
        // The carousel is requested on every resume; its timer cycle is started only once.
        viewCarousel();

        // onCreate must have loaded obj_user_data before this point, since it is read outside any
        // try.
        int customer_id = obj_user_data.get_customer_id();
        String customer_id_str = String.valueOf(customer_id);
        // The local session_id holds get_customer_id(), and it decides the visibility of drawer
        // item 2 below.
        int session_id = obj_user_data.get_customer_id();
        String session_id_str = String.valueOf(obj_user_data.get_session_id());
        String token_str = "";
        try {
            String data_str = session_id_str + customer_id_str;
            TokenGenerator token = new TokenGenerator(data_str);
            token_str = token.get_token();
        } catch (Exception e) {
            Log.e("MainActivity", "Error: " + e.getMessage());
        }
        // Example: customer 42 with session abc gives customer_id=42&session_id=abc&token=
        // followed by the token.
        str_get_parameters = "customer_id=" + customer_id_str +
                "&session_id=" + session_id_str +
                "&token=" + token_str;

        try {
            // The receiver uses this time to skip a badge refresh right after resume.
            onResumeCalledAt = System.currentTimeMillis();
            // Registered on the application context for the CONNECTIVITY_CHANGE action; onPause
            // unregisters it from the same context.
            this.getApplicationContext().registerReceiver(myreceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            NavigationView navigationView = findViewById(R.id.nav_view);
            // Drawer item 0 is marked as the current screen.
            navigationView.getMenu().getItem(0).setChecked(true);
            // Item 2 is hidden for a value of 0 or below and shown otherwise.
            if (session_id <= 0) {
                navigationView.getMenu().getItem(2).setVisible(false);
            } else {
                navigationView.getMenu().getItem(2).setVisible(true);
            }
            // The counts are refreshed here on every resume; the receiver skips its own refresh
            // for the next 1000 ms.
            set_nr_wishlist_nr_cart();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // Unregisters the receiver that onResume registered, so broadcasts stop while the activity
        // is paused.
        super.onPause();
        // If registration in onResume failed, there is no receiver to remove.
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, and that case is only logged.
            this.getApplicationContext().unregisterReceiver(myreceiver);
        } catch (IllegalArgumentException ex) {
            Log.e("MainActivity", "Error: " + ex.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the Timer before super.onDestroy stops tasks scheduled later; a task already
        // posted checks isDestroyed itself.
        carousel_timer.cancel();
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only with the drawer closed does it leave the
        // activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true shows the inflated menu.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item only logs and reports the click as handled.
        if (id == R.id.action_settings) {
            Log.d("MainActivity", "Settings Selected!");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // The home entry keeps this screen; the drawer is still closed at the end of the method.
        if (id == R.id.nav_home) {
            /** DO NOTHING */
        } else if (id == R.id.nav_category) {
            // Categories, wishlist and cart open without checking the connection state.
            Intent intent = new Intent(MainActivity.this, CategoryGridView.class);
            intent.putExtra("key", "test");
            startActivity(intent);
        } else if (id == R.id.nav_favorites) {
            Intent intent = new Intent(MainActivity.this, Wishlist.class);
            intent.putExtra("key", "test");
            startActivity(intent);
        } else if (id == R.id.nav_cart) {
            Intent intent = new Intent(MainActivity.this, Cart.class);
            intent.putExtra("key", "test");
            startActivity(intent);
        } else if (id == R.id.nav_card_privatra) {
            // The customer id defaults to -1 if reading it throws, and is sent as an int extra.
            int customer_id = -1;
            try {
                customer_id = obj_user_data.get_customer_id();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The card entry opens InfoDeliveryActivity with action InfoCardPrivatra and the
            // customer id.
            Intent intent = new Intent(MainActivity.this, InfoDeliveryActivity.class);
            intent.putExtra("action", "InfoCardPrivatra");
            intent.putExtra("customer_id", customer_id);
            startActivity(intent);
        } else if (id == R.id.nav_info) {
            // From here on, each entry opens its screen only while bool_connection_on is true;
            // otherwise the tap only closes the drawer.
            if (bool_connection_on) {
                Intent intent = new Intent(MainActivity.this, InfoDeliveryActivity.class);
                intent.putExtra("action", "InfoDeliveryActivity");
                startActivity(intent);
            }
        } else if (id == R.id.nav_orders) {

            if (bool_connection_on) {
                Intent intent = new Intent(MainActivity.this, MyOrdersActivity.class);
                intent.putExtra("action", "MyOrdersActivity");
                // The orders screen receives the query string that onResume built.
                intent.putExtra("get_parameters", str_get_parameters);
                startActivity(intent);
            }
        } else if (id == R.id.terms_info) {
            if (bool_connection_on) {
                Intent intent = new Intent(MainActivity.this, InfoDeliveryActivity.class);
                intent.putExtra("action", "TermsAndConditions");
                startActivity(intent);
            }
        } else if (id == R.id.faq_info) {
            if (bool_connection_on) {
            Intent intent = new Intent(MainActivity.this, InfoDeliveryActivity.class);
            intent.putExtra("action", "Faq");
            startActivity(intent);
            }
        } else if (id == R.id.contact_info) {
            // Contact and the campaign rules use InfoDeliveryActivityContact; the other info
            // entries use InfoDeliveryActivity with an action extra.
            if (bool_connection_on) {
                Intent intent = new Intent(MainActivity.this, InfoDeliveryActivityContact.class);
                intent.putExtra("action", "Contact");
                startActivity(intent);
            }
        } else if (id == R.id.regulamente_campanii) {
            if (bool_connection_on) {
                Intent intent = new Intent(MainActivity.this, InfoDeliveryActivityContact.class);
                intent.putExtra("action", "regulamente_campanii");
                startActivity(intent);
            }
        } else if (id == R.id.nav_acount) {
            if (bool_connection_on) {
                // A customer id of 0 or below opens a sign-in path; a positive id opens MyAccount.
                if (obj_user_data.get_customer_id() <= 0) {
                    // -2 leads to RegisterActivity, and any other value of 0 or below leads to
                    // LoginActivity.
                    if (obj_user_data.get_customer_id() == -2) {
                        Intent intent = new Intent(MainActivity.this, RegisterActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        /** NO CUSTOMER ID */
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(MainActivity.this, MyAccount.class);
                    // PreferenceActivity extras make MyAccount show GeneralPreferenceFragment
                    // directly, without the headers list.
                    intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, MyAccount.GeneralPreferenceFragment.class.getName());
                    intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);

                    startActivity(intent);
                }
            }
        }
        // Every branch ends here, so the drawer closes and the click counts as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

}
