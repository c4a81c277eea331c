package ro.privatra.android;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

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
 * Home screen activity that shows fifteen horizontal product rows, one per entry in
 * arr_categories. Each row has its own dataset, adapter, loading flag, page counter and page size,
 * all sharing a suffix. The field without a suffix belongs to index 0, _ii to index 1, and so on
 * up to _xv at index 14. The _vix fields belong to index 8.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Also passed into every CustomDataStructure built from a response, so items log under the
     * same tag.
     */
    private final String LOG_TAG = "MainActivity";

    private RecyclerView mRecyclerView;
    public RecyclerViewAdapter adapter;

    private ArrayList<CustomDataStructure> mDatasetCarousel = null;

    /**
     * One list per category row, in the same order as arr_categories.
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
    /**
     * One adapter per row. The scroll listeners read these fields when they fire, not when they
     * are created, so assigning them after the constructor is enough.
     */
    private RecyclerViewAdapter adapter_ii;
    private RecyclerViewAdapter adapter_iii;
    private RecyclerViewAdapter adapter_iv;
    private RecyclerViewAdapter adapter_v;
    private RecyclerViewAdapter adapter_vi;
    private RecyclerViewAdapter adapter_vii;
    private RecyclerViewAdapter adapter_viii;
    private RecyclerViewAdapter adapter_vix;
    private RecyclerViewAdapter adapter_x;
    private RecyclerViewAdapter adapter_xi;
    private RecyclerViewAdapter adapter_xii;
    private RecyclerViewAdapter adapter_xiii;
    private RecyclerViewAdapter adapter_xiv;
    private RecyclerViewAdapter adapter_xv;
    private RecyclerView mRecyclerView_ii;
    private RecyclerView mRecyclerView_iii;
    private RecyclerView mRecyclerView_iv;
    private RecyclerView mRecyclerView_v;
    private RecyclerView mRecyclerView_vi;
    private RecyclerView mRecyclerView_vii;
    private RecyclerView mRecyclerView_viii;
    private RecyclerView mRecyclerView_x;
    private RecyclerView mRecyclerView_xi;
    private RecyclerView mRecyclerView_xiii;
    private RecyclerView mRecyclerView_xiv;
    private RecyclerView mRecyclerView_xv;

    private int int_max_retry = 25;

    /**
     * Per-row guard against overlapping page requests. It is true from the moment a request is
     * started until the response has been added. After an empty page it stays true until the "no
     * more data" snackbar is dismissed.
     */
    private boolean loading;
    private boolean loading_ii;
    private boolean loading_iii;
    private boolean loading_iv;
    private boolean loading_v;
    private boolean loading_vi;
    private boolean loading_vii;
    private boolean loading_viii;
    private boolean loading_vix;
    private boolean loading_x;
    private boolean loading_xi;
    private boolean loading_xii;
    private boolean loading_xiii;
    private boolean loading_xiv;
    private boolean loading_xv;

    /**
     * Number of the last page asked for in each row. It starts at 1 and is pre-incremented before
     * each request, so the first request from a scroll listener asks for page 2.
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
     * Page size sent to the server for each row. It is also the stride used to turn a page number
     * and result index into an adapter position, so the value sent and the value used for
     * positions must stay equal.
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

    private final int TYPE_PRODUCT_HORIZONTAL_LIST = 3;
    private final int TYPE_PRODUCT_HORIZONTAL_LIST_CAROUSEL = 5;

    /**
     * These counter views are handed to every item built from a response.
     */
    private TextView nr_cart = null;
    private TextView nr_cart_notification = null;
    private TextView nr_wishlist = null;
    private TextView nr_wishlist_notification = null;
    private ImageView favorite = null;
    private ImageView cart = null;

    private UserDataStructure obj_user_data = null;
    private TextView muser_email = null;
    private TextView mTop_bar_title = null;
    private RelativeLayout no_internet_layout = null;
    private ScrollView  content_main = null;
    private long onResumeCalledAt = 0;
    private long onCreateCalledAt = 0;
    private Button btn_no_internet_bottom = null;
    private ProgressBar no_internet_icon_progress = null;
    private ProgressBar mProgress_view_top_carousel = null;
    private ImageView no_internet_icon = null;
    private boolean bool_connection_on = true;
    private boolean bool_connection_on_prev = true;

    private String str_token_ = "";
    private ProgressBar mProgress_view_I = null;
    private ProgressBar mProgress_view_II = null;

    private int i_nr_banners = 0;
    private int i_at_banner = 0;

    private boolean bool_carousel_running = false;


    /**
     * Builds the category tables and the fifteen scroll listeners before any view exists. Nothing
     * here touches a view or an adapter directly. That only happens inside the listener callbacks,
     * after the rows are set up.
     */
    public MainActivity() {
        str_get_parameters = "";

        // Category keys sent to the server as the first argument of getMagazinCategorie. Index k
        // belongs to the k-th row listener, so reordering this array changes what each row loads.
        // It must keep 15 entries, because the listeners index it up to 14.
        arr_categories = new String[]{"Made by PRIVATRA", "Reduceri", "Protectie antivirala", "Produse noi",
            "Eco Friendly", "Incaltaminte", "Imbracaminte", "Manusi", "Casti de protectie", "Protectie auditiva",
            "Protectie vizuala", "Protectie respiratorie", "Articole tehnice", "Curatenie si igiena", "Lucru la inaltime"};

        // Display labels kept parallel to arr_categories: same length, same order. Changing one
        // array without the other puts the wrong label on a row.
        arr_categories_description = new String[]{"Made By Privatra", "Reduceri", "Protec\u0163ie Antiviral\u0103", "Produse noi",
                "Eco Friendly", "\u00cenc\u0103l\u0163\u0103minte", "\u00cembr\u0103c\u0103minte", "M\u0103nu\u015fi", "C\u0103\u015fti de protec\u0163ie",
                "Protec\u0163ie auditiv\u0103", "Protec\u0163ie vizual\u0103", "Protec\u0163ie respiratorie", "Articole tehnice",
                "Cur\u0103\u0163enie \u015fi igien\u0103", "Lucru la \u00een\u0103l\u021bime"};

        // Infinite scroll for the row at arr_categories[0]. When the last item is visible, it asks
        // the server for the next page of this category and appends it to adapter.
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A row with at most 3 items never paginates. The footer is removed and no request
                // is made. Only this row has this check.
                if (adapter.getItemCount() <= 3) {
                    adapter.removeFooter();
                    return;
                }

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // The trigger is the last adapter position being on screen. For example, with 16
                // products plus a footer there are 17 items, and it fires when
                // findLastVisibleItemPosition() returns 16. onScrolled fires many times during one
                // gesture, so the loading check keeps it to one request.
                if (!loading && linearLayoutManager.getItemCount() == linearLayoutManager.findLastVisibleItemPosition() + 1)
                {
                    // onScrolled and the Retrofit callbacks both run on the main thread. Setting
                    // the flag here, before returning, is enough to block the next onScrolled
                    // call.
                    loading = true;
                    // Keeps the page number in a final local because the request string is built
                    // from it.
                    final int page = ++nrPage;

                    String _get_token = "";

                    try {
                        // The token is derived from session id followed by customer id,
                        // concatenated as strings. If generation throws, the error is logged and
                        // the request still goes out with an empty token.
                        TokenGenerator mTokenGenerator = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                        _get_token = mTokenGenerator.get_token();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error: " + e.getMessage());
                    }

                    // This listener always loads category index 0.
                    String _current_category = arr_categories[0];

                    ApiInterface service
                            = ApiClient.getClient().create(ApiInterface.class);

                    // Page and page size are sent as decimal strings. The three empty strings fill
                    // the parameters between the category and the page.
                    Call<MagazinApiResponse> call = service.getMagazinCategorie(_current_category, "", "", "", "" + page, "" + nrProducts, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), _get_token);

                    // Retrofit delivers onResponse and onFailure on the Android main thread, so
                    // the adapters and flags below are touched from the same thread as onScrolled.
                    call.enqueue(new Callback<MagazinApiResponse>() {
                        @Override
                        public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                            // Each element of getResults() describes one product on the requested
                            // page.
                            List<MagazinApiResponse> results = response.body().getResults();

                            // Becomes true as soon as at least one product has been added. It
                            // separates a page with data from an empty one.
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
                                        results.get(i).get_get_moq_a(),
                                        results.get(i).get_boolean_card_privatra(),
                                        results.get(i).get_link_extern()

                                );

                                try {
                                    // Items go at the absolute position of this page. For example,
                                    // page 3 with 16 per page fills positions 32 to 47. This
                                    // assumes every earlier page held exactly nrProducts items. It
                                    // reads the field nrPage rather than page, which is the same
                                    // value because loading blocks another increment until this
                                    // point.
                                    adapter.addItem(((nrPage - 1) * nrProducts) + i, temp_data);
                                } catch (Exception e) {
                                    Log.e(LOG_TAG, "Error: " + e.getMessage());
                                }
                                change_adapter = true;

                            }

                            // The footer is taken off and added again so it ends up after the
                            // items just inserted. The flag is cleared between the two calls, so
                            // the row can load again once the new footer scrolls into view.
                            if (change_adapter) {
                                adapter.removeFooter();

                                loading = false;

                                adapter.addFooter();
                            } else {
                                // Empty page: the footer is removed and a short snackbar is shown.
                                // loading stays true while the snackbar is visible, so scrolling
                                // to the end does not fire a new request during that time.
                                adapter.removeFooter();
                                Snackbar.make(mRecyclerView, getString(R.string.no_more_data), Snackbar.LENGTH_SHORT
                                ).setCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar snackbar, int event) {
                                        super.onDismissed(snackbar, event);
                                        // Once the snackbar is gone, the row can load again and
                                        // the footer comes back. The next scroll to the end asks
                                        // for the following page number, because nrPage is not
                                        // rolled back.
                                        loading = false;

                                        adapter.addFooter();
                                    }
                                }).show();
                            }

                        }

                        @Override
                        public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                            // Log error here since request failed
                            Log.e(LOG_TAG, "Error here: " + t.toString());

                        }
                    });

                }
            }
        };

        // Infinite scroll for the row at arr_categories[1], using the _ii fields. Same flow as the
        // first listener, without the short-row check. Here the token is built before loading_ii
        // is set, which is equivalent because both happen in one main-thread call.
        scrollListener_ii = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Fires when the last adapter position is visible and no request is running for
                // this row.
                if (!loading_ii && linearLayoutManager.getItemCount() == linearLayoutManager.findLastVisibleItemPosition() + 1)
                {
                    Log.d(LOG_TAG, "load more!!! OnScrollListener_ii: " + linearLayoutManager.findLastVisibleItemPosition());

                    String _get_token = "";

                    try {
                        TokenGenerator mTokenGenerator = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                        _get_token = mTokenGenerator.get_token();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error: " + e.getMessage());
                    }

                    // Set before returning from onScrolled, so later scroll events in the same
                    // gesture are ignored.
                    loading_ii = true;
                    final int page = ++nrPage_ii;

                    // This listener always loads category index 1.
                    String _current_category = arr_categories[1];

                    ApiInterface service
                            = ApiClient.getClient().create(ApiInterface.class);

                    Call<MagazinApiResponse> call = service.getMagazinCategorie(_current_category, "", "", "", "" + page, "" + nrProducts_ii, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), _get_token);

                    call.enqueue(new Callback<MagazinApiResponse>() {
                        @Override
                        public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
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
                                        results.get(i).get_get_moq_a(),
                                        results.get(i).get_boolean_card_privatra(),
                                        results.get(i).get_link_extern()
                                );

                                // Absolute position of this page's items. For example, page 2 with
                                // 16 per page gives positions 16 to 31. There is no try/catch
                                // here, so an exception from addItem stops the loop and leaves
                                // loading_ii set.
                                adapter_ii.addItem(((nrPage_ii - 1) * nrProducts_ii) + i, temp_data);

                                change_adapter = true;
                            }

                            if (change_adapter) {
                                // Removing and re-adding the footer keeps it last after the
                                // insertions.
                                adapter_ii.removeFooter();

                                loading_ii = false;

                                adapter_ii.addFooter();
                            } else {
                                // Empty page: no footer and a snackbar. loading_ii is only cleared
                                // when the snackbar is dismissed.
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

                        @Override
                        public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                            // Log error here since request failed
                            Log.e(LOG_TAG, "Error here_xiii: " + t.toString());

                        }
                    });

                }
            }
        };

        // Infinite scroll for the row at arr_categories[2], using the _iii fields. Here the flag
        // and page counter are updated before the token is built, as in the first listener.
        scrollListener_iii = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Fires when the last adapter position is visible and no request is running for
                // this row.
                if (!loading_iii && linearLayoutManager.getItemCount() == linearLayoutManager.findLastVisibleItemPosition() + 1)
                {
                    loading_iii = true;
                    final int page = ++nrPage_iii;

                    String _get_token = "";

                    try {
                        TokenGenerator mTokenGenerator = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                        _get_token = mTokenGenerator.get_token();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error: " + e.getMessage());
                    }


                    // This listener always loads category index 2.
                    String _current_category = arr_categories[2];

                    ApiInterface service
                            = ApiClient.getClient().create(ApiInterface.class);

                    Call<MagazinApiResponse> call = service.getMagazinCategorie(_current_category, "", "", "", "" + page, "" + nrProducts_iii, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), _get_token);

                    call.enqueue(new Callback<MagazinApiResponse>() {
                        @Override
                        public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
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
                                        results.get(i).get_get_moq_a(),
                                        results.get(i).get_boolean_card_privatra(),
                                        results.get(i).get_link_extern()
                                );

                                // For example, page 4 with 16 per page gives positions 48 to 63.
                                adapter_iii.addItem(((nrPage_iii - 1) * nrProducts_iii) + i, temp_data);

                                change_adapter = true;
                            }

                            if (change_adapter) {
                                // Footer re-added after the new items. The flag is cleared in
                                // between so the next end-of-list scroll loads again.
                                adapter_iii.removeFooter();

                                loading_iii = false;

                                adapter_iii.addFooter();
                            } else {
                                // Empty page: the row stays blocked until the snackbar is
                                // dismissed.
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

                        @Override
                        public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                            // Log error here since request failed
                            Log.e(LOG_TAG, "Error here_ii: " + t.toString());

                        }
                    });

                }
            }
        };

        // Infinite scroll for the row at arr_categories[3], using the _iv fields. Same flow as the
        // _ii listener.
        scrollListener_iv = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Fires when the last adapter position is visible and no request is running for
                // this row.
                if (!loading_iv && linearLayoutManager.getItemCount() == linearLayoutManager.findLastVisibleItemPosition() + 1)
                {
                    String _get_token = "";

                    try {
                        TokenGenerator mTokenGenerator = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                        _get_token = mTokenGenerator.get_token();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error: " + e.getMessage());
                    }

                    // Marked busy before the request is built, and cleared only in onResponse or
                    // after the empty-page snackbar.
                    loading_iv = true;
                    final int page = ++nrPage_iv;

                    // This listener always loads category index 3.
                    String _current_category = arr_categories[3];

                    ApiInterface service
                            = ApiClient.getClient().create(ApiInterface.class);

                    Call<MagazinApiResponse> call = service.getMagazinCategorie(_current_category, "", "", "", "" + page, "" + nrProducts_iv, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), _get_token);

                    call.enqueue(new Callback<MagazinApiResponse>() {
                        @Override
                        public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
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
                                        results.get(i).get_get_moq_a(),
                                        results.get(i).get_boolean_card_privatra(),
                                        results.get(i).get_link_extern()
                                );

                                // Position is (page − 1) × page size + index in the page. For
                                // example, page 2, result 5 gives 16 + 5 = 21.
                                adapter_iv.addItem(((nrPage_iv - 1) * nrProducts_iv) + i, temp_data);

                                change_adapter = true;
                            }

                            if (change_adapter) {
                                // Footer moved behind the new items, with the flag cleared in
                                // between.
                                adapter_iv.removeFooter();

                                loading_iv = false;

                                adapter_iv.addFooter();
                            } else {
                                // Empty page: the row stays blocked until the snackbar is
                                // dismissed.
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

                        @Override
                        public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                            // Log error here since request failed
                            Log.e(LOG_TAG, "Error here_ii: " + t.toString());

                        }
                    });

                }
            }
        };

        // Infinite scroll for the row at arr_categories[4], using the _v fields. Same flow as the
        // _ii listener.
        scrollListener_v = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Fires when the last adapter position is visible and no request is running for
                // this row.
                if (!loading_v && linearLayoutManager.getItemCount() == linearLayoutManager.findLastVisibleItemPosition() + 1)
                {
                    String _get_token = "";

                    try {
                        TokenGenerator mTokenGenerator = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                        _get_token = mTokenGenerator.get_token();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error: " + e.getMessage());
                    }

                    // Marked busy until the response is handled or the empty-page snackbar is
                    // dismissed.
                    loading_v = true;
                    final int page = ++nrPage_v;

                    // This listener always loads category index 4.
                    String _current_category = arr_categories[4];

                    ApiInterface service
                            = ApiClient.getClient().create(ApiInterface.class);

                    Call<MagazinApiResponse> call = service.getMagazinCategorie(_current_category, "", "", "", "" + page, "" + nrProducts_v, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), _get_token);

                    call.enqueue(new Callback<MagazinApiResponse>() {
                        @Override
                        public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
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
                                        results.get(i).get_get_moq_a(),
                                        results.get(i).get_boolean_card_privatra(),
                                        results.get(i).get_link_extern()
                                );

                                // Absolute position of this page's items. For example, page 5 with
                                // 16 per page gives positions 64 to 79.
                                adapter_v.addItem(((nrPage_v - 1) * nrProducts_v) + i, temp_data);

                                change_adapter = true;
                            }

                            if (change_adapter) {
                                // Footer moved behind the new items, with the flag cleared in
                                // between.
                                adapter_v.removeFooter();

                                loading_v = false;

                                adapter_v.addFooter();
                            } else {
                                // Empty page: the row stays blocked until the snackbar is
                                // dismissed.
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

                        @Override
                        public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                            // Log error here since request failed
                            Log.e(LOG_TAG, "Error here_ii: " + t.toString());

                        }
                    });

                }
            }
        };

        // Infinite scroll for the row at arr_categories[5], using the _vi fields. Same flow as the
        // _ii listener.
        scrollListener_vi = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Fires when the last adapter position is visible and no request is running for
                // this row.
                if (!loading_vi && linearLayoutManager.getItemCount() == linearLayoutManager.findLastVisibleItemPosition() + 1)
                {
                    String _get_token = "";

                    try {
                        TokenGenerator mTokenGenerator = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                        _get_token = mTokenGenerator.get_token();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error: " + e.getMessage());
                    }

                    // Marked busy until the response is handled or the empty-page snackbar is
                    // dismissed.
                    loading_vi = true;
                    final int page = ++nrPage_vi;

                    // This listener always loads category index 5.
                    String _current_category = arr_categories[5];

                    ApiInterface service
                            = ApiClient.getClient().create(ApiInterface.class);

                    Call<MagazinApiResponse> call = service.getMagazinCategorie(_current_category, "", "", "", "" + page, "" + nrProducts_vi, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), _get_token);

                    call.enqueue(new Callback<MagazinApiResponse>() {
                        @Override
                        public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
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
                                        results.get(i).get_get_moq_a(),
                                        results.get(i).get_boolean_card_privatra(),
                                        results.get(i).get_link_extern()
                                );

                                // Absolute position of this page's items. For example, page 2 with
                                // 16 per page gives positions 16 to 31.
                                adapter_vi.addItem(((nrPage_vi - 1) * nrProducts_vi) + i, temp_data);

                                change_adapter = true;
                            }

                            if (change_adapter) {
                                // Footer moved behind the new items, with the flag cleared in
                                // between.
                                adapter_vi.removeFooter();

                                loading_vi = false;

                                adapter_vi.addFooter();
                            } else {
                                // Empty page: the row stays blocked until the snackbar is
                                // dismissed.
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

                        @Override
                        public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                            // Log error here since request failed
                            Log.e(LOG_TAG, "Error here_ii: " + t.toString());

                        }
                    });

                }
            }
        };

        // Infinite scroll for the row at arr_categories[6], using the _vii fields. Same flow as
        // the _ii listener.
        scrollListener_vii = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Fires when the last adapter position is visible and no request is running for
                // this row.
                if (!loading_vii && linearLayoutManager.getItemCount() == linearLayoutManager.findLastVisibleItemPosition() + 1)
                {
                    String _get_token = "";

                    try {
                        TokenGenerator mTokenGenerator = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                        _get_token = mTokenGenerator.get_token();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error: " + e.getMessage());
                    }

                    // Marked busy until the response is handled or the empty-page snackbar is
                    // dismissed.
                    loading_vii = true;
                    final int page = ++nrPage_vii;

                    // This listener always loads category index 6.
                    String _current_category = arr_categories[6];

                    ApiInterface service
                            = ApiClient.getClient().create(ApiInterface.class);

                    Call<MagazinApiResponse> call = service.getMagazinCategorie(_current_category, "", "", "", "" + page, "" + nrProducts_vii, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), _get_token);

                    call.enqueue(new Callback<MagazinApiResponse>() {
                        @Override
                        public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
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
                                        results.get(i).get_get_moq_a(),
                                        results.get(i).get_boolean_card_privatra(),
                                        results.get(i).get_link_extern()                                );

                                // Absolute position of this page's items. For example, page 3 with
                                // 16 per page gives positions 32 to 47.
                                adapter_vii.addItem(((nrPage_vii - 1) * nrProducts_vii) + i, temp_data);

                                change_adapter = true;
                            }

                            if (change_adapter) {
                                // Footer moved behind the new items, with the flag cleared in
                                // between.
                                adapter_vii.removeFooter();

                                loading_vii = false;

                                adapter_vii.addFooter();
                            } else {
                                // Empty page: the row stays blocked until the snackbar is
                                // dismissed.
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

                        @Override
                        public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                            // Log error here since request failed
                            Log.e(LOG_TAG, "Error here_ii: " + t.toString());

                        }
                    });

                }
            }
        };

        // Infinite scroll for the row at arr_categories[7], using the _viii fields. Same flow as
        // the _ii listener.
        scrollListener_viii = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Fires when the last adapter position is visible and no request is running for
                // this row.
                if (!loading_viii && linearLayoutManager.getItemCount() == linearLayoutManager.findLastVisibleItemPosition() + 1)
                {
                    String _get_token = "";

                    try {
                        TokenGenerator mTokenGenerator = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                        _get_token = mTokenGenerator.get_token();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error: " + e.getMessage());
                    }

                    // Marked busy until the response is handled or the empty-page snackbar is
                    // dismissed.
                    loading_viii = true;
                    final int page = ++nrPage_viii;

                    // This listener always loads category index 7.
                    String _current_category = arr_categories[7];

                    ApiInterface service
                            = ApiClient.getClient().create(ApiInterface.class);

                    Call<MagazinApiResponse> call = service.getMagazinCategorie(_current_category, "", "", "", "" + page, "" + nrProducts_viii, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), _get_token);

                    call.enqueue(new Callback<MagazinApiResponse>() {
                        @Override
                        public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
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
                                        results.get(i).get_get_moq_a(),
                                        results.get(i).get_boolean_card_privatra(),
                                        results.get(i).get_link_extern()

                                );

                                // Absolute position of this page's items. For example, page 2 with
                                // 16 per page gives positions 16 to 31.
                                adapter_viii.addItem(((nrPage_viii - 1) * nrProducts_viii) + i, temp_data);

                                change_adapter = true;
                            }

                            if (change_adapter) {
                                // Footer moved behind the new items, with the flag cleared in
                                // between.
                                adapter_viii.removeFooter();

                                loading_viii = false;

                                adapter_viii.addFooter();
                            } else {
                                // Empty page: the row stays blocked until the snackbar is
                                // dismissed.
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

                        @Override
                        public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                            // Log error here since request failed
                            Log.e(LOG_TAG, "Error here_ii: " + t.toString());

                        }
                    });

                }
            }
        };

        // Infinite scroll for the row at arr_categories[8], using the _vix fields. Same flow as
        // the _ii listener.
        scrollListener_vix = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Fires when the last adapter position is visible and no request is running for
                // this row.
                if (!loading_vix && linearLayoutManager.getItemCount() == linearLayoutManager.findLastVisibleItemPosition() + 1)
                {
                    String _get_token = "";

                    try {
                        TokenGenerator mTokenGenerator = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                        _get_token = mTokenGenerator.get_token();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error: " + e.getMessage());
                    }

                    // Marked busy until the response is handled or the empty-page snackbar is
                    // dismissed.
                    loading_vix = true;
                    final int page = ++nrPage_vix;

                    // This listener always loads category index 8.
                    String _current_category = arr_categories[8];

                    ApiInterface service
                            = ApiClient.getClient().create(ApiInterface.class);

                    Call<MagazinApiResponse> call = service.getMagazinCategorie(_current_category, "", "", "", "" + page, "" + nrProducts_vix, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), _get_token);

                    call.enqueue(new Callback<MagazinApiResponse>() {
                        @Override
                        public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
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
                                        results.get(i).get_get_moq_a(),
                                        results.get(i).get_boolean_card_privatra(),
                                        results.get(i).get_link_extern()
                                );

                                // Absolute position of this page's items. For example, page 2 with
                                // 16 per page gives positions 16 to 31.
                                adapter_vix.addItem(((nrPage_vix - 1) * nrProducts_vix) + i, temp_data);

                                change_adapter = true;
                            }

                            if (change_adapter) {
                                // Footer moved behind the new items, with the flag cleared in
                                // between.
                                adapter_vix.removeFooter();

                                loading_vix = false;

                                adapter_vix.addFooter();
                            } else {
                                adapter_vix.removeFooter();
                                Snackbar.make(mRecyclerView_vi, getString(R.string.no_more_data), Snackbar.LENGTH_SHORT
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

                        @Override
                        public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                            // Log error here since request failed
                            Log.e(LOG_TAG, "Error here_ii: " + t.toString());

                        }
                    });

                }
            }
        };

        // Infinite scroll for the row at arr_categories[9], using the _x fields. Same flow as the
        // _ii listener.
        scrollListener_x = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Fires when the last adapter position is visible and no request is running for
                // this row.
                if (!loading_x && linearLayoutManager.getItemCount() == linearLayoutManager.findLastVisibleItemPosition() + 1)
                {
                    String _get_token = "";

                    try {
                        TokenGenerator mTokenGenerator = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                        _get_token = mTokenGenerator.get_token();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error: " + e.getMessage());
                    }

                    // Marked busy until the response is handled or the empty-page snackbar is
                    // dismissed.
                    loading_x = true;
                    final int page = ++nrPage_x;

                    // This listener always loads category index 9.
                    String _current_category = arr_categories[9];

                    ApiInterface service
                            = ApiClient.getClient().create(ApiInterface.class);

                    Call<MagazinApiResponse> call = service.getMagazinCategorie(_current_category, "", "", "", "" + page, "" + nrProducts_x, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), _get_token);

                    call.enqueue(new Callback<MagazinApiResponse>() {
                        @Override
                        public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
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
                                        results.get(i).get_get_moq_a(),
                                        results.get(i).get_boolean_card_privatra(),
                                        results.get(i).get_link_extern()

                                );

                                // Absolute position of this page's items. For example, page 3 with
                                // 16 per page gives positions 32 to 47.
                                adapter_x.addItem(((nrPage_x - 1) * nrProducts_x) + i, temp_data);

                                change_adapter = true;
                            }

                            if (change_adapter) {
                                // Footer moved behind the new items, with the flag cleared in
                                // between.
                                adapter_x.removeFooter();

                                loading_x = false;

                                adapter_x.addFooter();
                            } else {
                                // Empty page: the row stays blocked until the snackbar is
                                // dismissed.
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

                        @Override
                        public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                            // Log error here since request failed
                            Log.e(LOG_TAG, "Error here_ii: " + t.toString());

                        }
                    });

                }
            }
        };

        // Infinite scroll for the row at arr_categories[10], using the _xi fields. Same flow as
        // the _ii listener.
        scrollListener_xi = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Fires when the last adapter position is visible and no request is running for
                // this row.
                if (!loading_xi && linearLayoutManager.getItemCount() == linearLayoutManager.findLastVisibleItemPosition() + 1)
                {
                    String _get_token = "";

                    try {
                        TokenGenerator mTokenGenerator = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                        _get_token = mTokenGenerator.get_token();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error: " + e.getMessage());
                    }

                    // Marked busy until the response is handled or the empty-page snackbar is
                    // dismissed.
                    loading_xi = true;
                    final int page = ++nrPage_xi;

                    // This listener always loads category index 10.
                    String _current_category = arr_categories[10];

                    ApiInterface service
                            = ApiClient.getClient().create(ApiInterface.class);

                    Call<MagazinApiResponse> call = service.getMagazinCategorie(_current_category, "", "", "", "" + page, "" + nrProducts_xi, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), _get_token);

                    call.enqueue(new Callback<MagazinApiResponse>() {
                        @Override
                        public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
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
                                        results.get(i).get_get_moq_a(),
                                        results.get(i).get_boolean_card_privatra(),
                                        results.get(i).get_link_extern()
                                );

                                // Absolute position of this page's items. For example, page 2 with
                                // 16 per page gives positions 16 to 31.
                                adapter_xi.addItem(((nrPage_xi - 1) * nrProducts_xi) + i, temp_data);

                                change_adapter = true;
                            }

                            if (change_adapter) {
                                // Footer moved behind the new items, with the flag cleared in
                                // between.
                                adapter_xi.removeFooter();

                                loading_xi = false;

                                adapter_xi.addFooter();
                            } else {
                                // Empty page: the row stays blocked until the snackbar is
                                // dismissed.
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

                        @Override
                        public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                            // Log error here since request failed
                            Log.e(LOG_TAG, "Error here_ii: " + t.toString());

                        }
                    });

                }
            }
        };

        // Infinite scroll for the row at arr_categories[11], using the _xii fields. Same flow as
        // the _ii listener.
        scrollListener_xii = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Fires when the last adapter position is visible and no request is running for
                // this row.
                if (!loading_xii && linearLayoutManager.getItemCount() == linearLayoutManager.findLastVisibleItemPosition() + 1)
                {
                    String _get_token = "";

                    try {
                        TokenGenerator mTokenGenerator = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                        _get_token = mTokenGenerator.get_token();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error: " + e.getMessage());
                    }

                    // Marked busy until the response is handled or the empty-page snackbar is
                    // dismissed.
                    loading_xii = true;
                    final int page = ++nrPage_xii;

                    // This listener always loads category index 11.
                    String _current_category = arr_categories[11];

                    ApiInterface service
                            = ApiClient.getClient().create(ApiInterface.class);

                    Call<MagazinApiResponse> call = service.getMagazinCategorie(_current_category, "", "", "", "" + page, "" + nrProducts_xii, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), _get_token);

                    call.enqueue(new Callback<MagazinApiResponse>() {
                        @Override
                        public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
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
                                        results.get(i).get_get_moq_a(),
                                        results.get(i).get_boolean_card_privatra(),
                                        results.get(i).get_link_extern()

                                );

                                // Absolute position of this page's items. For example, page 4 with
                                // 16 per page gives positions 48 to 63.
                                adapter_xii.addItem(((nrPage_xii - 1) * nrProducts_xii) + i, temp_data);

                                change_adapter = true;
                            }

                            if (change_adapter) {
                                // Footer moved behind the new items, with the flag cleared in
                                // between.
                                adapter_xii.removeFooter();

                                loading_xii = false;

                                adapter_xii.addFooter();
                            } else {
                                adapter_xii.removeFooter();
                                Snackbar.make(mRecyclerView_xi, getString(R.string.no_more_data), Snackbar.LENGTH_SHORT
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

                        @Override
                        public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                            // Log error here since request failed
                            Log.e(LOG_TAG, "Error here_ii: " + t.toString());

                        }
                    });

                }
            }
        };

        // Infinite scroll for the row at arr_categories[12], using the _xiii fields. Same flow as
        // the _ii listener.
        scrollListener_xiii = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Fires when the last adapter position is visible and no request is running for
                // this row.
                if (!loading_xiii && linearLayoutManager.getItemCount() == linearLayoutManager.findLastVisibleItemPosition() + 1)
                {
                    String _get_token = "";

                    try {
                        TokenGenerator mTokenGenerator = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                        _get_token = mTokenGenerator.get_token();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error: " + e.getMessage());
                    }

                    // Marked busy until the response is handled or the empty-page snackbar is
                    // dismissed.
                    loading_xiii = true;
                    final int page = ++nrPage_xiii;

                    // This listener always loads category index 12.
                    String _current_category = arr_categories[12];

                    ApiInterface service
                            = ApiClient.getClient().create(ApiInterface.class);

                    Call<MagazinApiResponse> call = service.getMagazinCategorie(_current_category, "", "", "", "" + page, "" + nrProducts_xiii, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), _get_token);

                    call.enqueue(new Callback<MagazinApiResponse>() {
                        @Override
                        public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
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
                                        results.get(i).get_get_moq_a(),
                                        results.get(i).get_boolean_card_privatra(),
                                        results.get(i).get_link_extern()

                                );

                                // Absolute position of this page's items. For example, page 2 with
                                // 16 per page gives positions 16 to 31.
                                adapter_xiii.addItem(((nrPage_xiii - 1) * nrProducts_xiii) + i, temp_data);

                                change_adapter = true;
                            }

                            if (change_adapter) {
                                // Footer moved behind the new items, with the flag cleared in
                                // between.
                                adapter_xiii.removeFooter();

                                loading_xiii = false;

                                adapter_xiii.addFooter();
                            } else {
                                // Empty page: the row stays blocked until the snackbar is
                                // dismissed.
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

                        @Override
                        public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                            // Log error here since request failed
                            Log.e(LOG_TAG, "Error here_ii: " + t.toString());

                        }
                    });

                }
            }
        };

        // Infinite scroll for the row at arr_categories[13], using the _xiv fields. Same flow as
        // the _ii listener.
        scrollListener_xiv = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Fires when the last adapter position is visible and no request is running for
                // this row.
                if (!loading_xiv && linearLayoutManager.getItemCount() == linearLayoutManager.findLastVisibleItemPosition() + 1)
                {
                    String _get_token = "";

                    try {
                        TokenGenerator mTokenGenerator = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                        _get_token = mTokenGenerator.get_token();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error: " + e.getMessage());
                    }

                    // Marked busy until the response is handled or the empty-page snackbar is
                    // dismissed.
                    loading_xiv = true;
                    final int page = ++nrPage_xiv;

                    // This listener always loads category index 13.
                    String _current_category = arr_categories[13];

                    ApiInterface service
                            = ApiClient.getClient().create(ApiInterface.class);

                    Call<MagazinApiResponse> call = service.getMagazinCategorie(_current_category, "", "", "", "" + page, "" + nrProducts_xiv, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), _get_token);

                    call.enqueue(new Callback<MagazinApiResponse>() {
                        @Override
                        public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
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
                                        results.get(i).get_get_moq_a(),
                                        results.get(i).get_boolean_card_privatra(),
                                        results.get(i).get_link_extern()

                                );

                                // Absolute position of this page's items. For example, page 3 with
                                // 16 per page gives positions 32 to 47.
                                adapter_xiv.addItem(((nrPage_xiv - 1) * nrProducts_xiv) + i, temp_data);

                                change_adapter = true;
                            }

                            if (change_adapter) {
                                // Footer moved behind the new items, with the flag cleared in
                                // between.
                                adapter_xiv.removeFooter();

                                loading_xiv = false;

                                adapter_xiv.addFooter();
                            } else {
                                // Empty page: the row stays blocked until the snackbar is
                                // dismissed.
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

                        @Override
                        public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                            // Log error here since request failed
                            Log.e(LOG_TAG, "Error here_ii: " + t.toString());

                        }
                    });

                }
            }
        };

        // Infinite scroll for the row at arr_categories[14], the last index, using the _xv fields.
        // Same flow as the _ii listener.
        scrollListener_xv = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Fires when the last adapter position is visible and no request is running for
                // this row.
                if (!loading_xv && linearLayoutManager.getItemCount() == linearLayoutManager.findLastVisibleItemPosition() + 1)
                {
                    String _get_token = "";

                    try {
                        TokenGenerator mTokenGenerator = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                        _get_token = mTokenGenerator.get_token();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error: " + e.getMessage());
                    }

                    // Marked busy until the response is handled or the empty-page snackbar is
                    // dismissed.
                    loading_xv = true;
                    final int page = ++nrPage_xv;

                    // This listener always loads category index 14, the last entry of
                    // arr_categories.
                    String _current_category = arr_categories[14];

                    ApiInterface service
                            = ApiClient.getClient().create(ApiInterface.class);

                    Call<MagazinApiResponse> call = service.getMagazinCategorie(_current_category, "", "", "", "" + page, "" + nrProducts_xv, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), _get_token);

                    call.enqueue(new Callback<MagazinApiResponse>() {
                        @Override
                        public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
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
                                        results.get(i).get_get_moq_a(),
                                        results.get(i).get_boolean_card_privatra(),
                                        results.get(i).get_link_extern()

                                );

                                // Absolute position of this page's items. For example, page 2 with
                                // 16 per page gives positions 16 to 31.
                                adapter_xv.addItem(((nrPage_xv - 1) * nrProducts_xv) + i, temp_data);

                                change_adapter = true;
                            }

                            if (change_adapter) {
                                // Footer moved behind the new items, with the flag cleared in
                                // between.
                                adapter_xv.removeFooter();

                                loading_xv = false;

                                adapter_xv.addFooter();
                            } else {
                                // Empty page: the row stays blocked until the snackbar is
                                // dismissed.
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

                        @Override
                        public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                            // Log error here since request failed
                            Log.e(LOG_TAG, "Error here_ii: " + t.toString());

                        }
                    });

                }
            }
        };

        // One receiver instance per activity instance, created together with the listeners.
        myreceiver = new NetworkStateReceiver();

    }// end MainActivity constructor

}
