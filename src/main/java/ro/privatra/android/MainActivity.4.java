package ro.privatra.android;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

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
 * Home screen that fills five horizontal product sections, one per entry of arr_categories, each
 * loaded by its own initData* method through an asynchronous Retrofit call.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private TextView nr_cart, nr_wishlist;
    private TextView nr_wishlist_notification, nr_cart_notification;
    private UserDataStructure obj_user_data;
    private RelativeLayout no_internet_layout;

    private ScrollView content_main;

    /**
     * Must hold at least five entries: the loaders read indices 0 to 4, and a shorter array makes
     * the index throw, so the outer catch logs it and that section sends no request.
     */
    private String[] arr_categories;

    private RecyclerView mRecyclerView, mRecyclerView_ii;
    private ArrayList<CustomDataStructure> mDataset, mDataset_ii, mDataset_iii, mDataset_iv, mDataset_v;
    private ProgressBar mProgress_view_I, mProgress_view_II;
    /**
     * Page number and page size for each section, sent as strings in the request; sections are
     * independent, so each keeps its own pair.
     */
    private int nrPage, nrPage_ii, nrPage_iii, nrPage_iv, nrPage_v;
    private int nrProducts, nrProducts_ii, nrProducts_iii, nrProducts_iv, nrProducts_v;

    /**
     * One counter is shared by all five loaders, so every retry in any section lowers what is left
     * for the others.
     */
    private int int_max_retry; // used to re-run the initData functions on failure

    private boolean bool_connection_on;         // used for showing/hiding the no-internet screen
    private boolean bool_connection_on_prev;    // used for showing/hiding the no-internet screen

    /**
     * Loads the first section and shows its spinner until the call finishes; a retry re-runs this
     * whole method, so views, list and token are fetched again.
     */
    private void initData() {
        try {
            // concat session_id and customer_id, and get a token for authentication
            String session_id;
            // The token comes from session id followed by customer id; if building it throws, the
            // request is still sent with an empty token instead of being dropped.
            try {
                TokenGenerator obj_token_generator_dinamic = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                session_id = obj_token_generator_dinamic.get_token();
            } catch (Exception ex){
                Log.e("MainActivity" , "Error: "+ ex.getMessage());
                session_id = "";
            }

            mRecyclerView = (RecyclerView) findViewById(R.id.horizontal_recycler_view_I);
            mProgress_view_I = (ProgressBar) findViewById(R.id.progress_view_I);
            // The list stays hidden behind the spinner until a response or the final failure
            // switches them back.
            mRecyclerView.setVisibility(View.GONE);
            mProgress_view_I.setVisibility(View.VISIBLE);

            // A fresh list on every run, so a retry never appends to rows from an earlier attempt.
            mDataset = new ArrayList<>();
            ApiInterface request = ApiClient.getClient().create(ApiInterface.class);
            Call<MagazinApiResponse> call = request.getMagazinCategorie(arr_categories[0], "", "", "", nrPage+"", nrProducts+"" , obj_user_data.get_customer_id()+"", obj_user_data.get_session_id(), session_id);
            call.enqueue(new Callback<MagazinApiResponse>() {
                // Retrofit on Android delivers enqueue callbacks on the main thread, so views can
                // be changed directly here.
                @Override
                public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mProgress_view_I.setVisibility(View.GONE);
                    List<MagazinApiResponse> arr_response = response.body().getResults();

                    // One row per result; the cart and wishlist counter views go into every item
                    // along with the product fields.
                    for (int ii = 0; ii < arr_response.size() ; ii++){
                        CustomDataStructure obj_temp = new CustomDataStructure(obj_user_data.get_customer_id(), obj_user_data.get_session_id() , arr_response.get(ii).get_cart_id(),
                                                                                arr_response.get(ii).get_product_id(), arr_response.get(ii).get_name(), arr_response.get(ii).get_image(),
                                                                                arr_response.get(ii).get_price(), arr_response.get(ii).get_special(), nr_cart,
                                                                                nr_cart_notification, "MainActivity", arr_response.get(ii).get_str_options(), arr_response.get(ii).get_quantity(),
                                                                                nr_wishlist, nr_wishlist_notification,null, null, null, null, null, null, null, false,
                                                                                arr_response.get(ii).get_short_link(), arr_response.get(ii).get_safety_outlet(), arr_response.get(ii).get_bool_stoc_limitat(),
                                                                                arr_response.get(ii).get_stoc_exists(), arr_response.get(ii).get_get_moq_a(), arr_response.get(ii).get_boolean_card_privatra(),
                                                                                arr_response.get(ii).get_link_extern());
                        mDataset.add(obj_temp);
                    }
                    // Gets the number of results, which is 0 when the category returns nothing.
                    initView(arr_response.size());
                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call , Throwable t) {
                    // Decrement before re-running, so the shared budget always reaches zero and
                    // the recursion stops.
                    if(int_max_retry>0) {
                        Log.e("MainActivity", "Error here, but retry: " + t.toString() + ", nr_retry left: "+int_max_retry);
                        int_max_retry--;
                        initData();
                    } else {
                        Log.e("MainActivity", "Error here: " + t.toString());
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mProgress_view_I.setVisibility(View.GONE);
                        // The flag and its previous value are set to the same value, so the
                        // no-internet screen is shown here directly rather than through a change
                        // between them.
                        bool_connection_on = false;
                        no_internet_layout.setVisibility(View.VISIBLE);
                        // Only the first two sections switch the whole screen to the no-internet
                        // layout once retries run out.
                        content_main.setVisibility(View.GONE);
                        bool_connection_on_prev = bool_connection_on;
                    }
                }
            });
        } catch (Exception ex){
            // Catches anything thrown while preparing or enqueuing, for example a missing view or
            // a short category array; the section then just stays as it is.
            Log.e("MainActivity" , "Error: "+ ex.getMessage());
        }
    }

    /**
     * Same flow as initData for the second section, using category index 1 and the _ii page
     * settings.
     */
    private void initData_ii() {
        try {
            // concat session_id and customer_id, and get a token for authentication
            String session_id;
            // Falls back to an empty token on failure, as in the first section.
            try {
                TokenGenerator obj_token_generator_dinamic = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                session_id = obj_token_generator_dinamic.get_token();
            } catch (Exception ex){
                Log.e("MainActivity" , "Error: "+ ex.getMessage());
                session_id = "";
            }

            mRecyclerView_ii = (RecyclerView) findViewById(R.id.horizontal_recycler_view_II);
            mProgress_view_II = (ProgressBar) findViewById(R.id.progress_view_II);
            mRecyclerView_ii.setVisibility(View.GONE);
            mProgress_view_II.setVisibility(View.VISIBLE);

            // Rebuilt on each run so a retry starts from an empty list.
            mDataset_ii = new ArrayList<>();
            ApiInterface request = ApiClient.getClient().create(ApiInterface.class);
            Call<MagazinApiResponse> call = request.getMagazinCategorie(arr_categories[1], "", "", "", nrPage_ii+"", nrProducts_ii+"" , obj_user_data.get_customer_id()+"", obj_user_data.get_session_id(), session_id);
            call.enqueue(new Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                    // Swap the spinner for the list before filling the data.
                    mRecyclerView_ii.setVisibility(View.VISIBLE);
                    mProgress_view_II.setVisibility(View.GONE);
                    List<MagazinApiResponse> arr_response = response.body().getResults();

                    for (int ii = 0; ii < arr_response.size() ; ii++){
                        CustomDataStructure obj_temp = new CustomDataStructure(obj_user_data.get_customer_id(), obj_user_data.get_session_id() , arr_response.get(ii).get_cart_id(),
                                arr_response.get(ii).get_product_id(), arr_response.get(ii).get_name(), arr_response.get(ii).get_image(),
                                arr_response.get(ii).get_price(), arr_response.get(ii).get_special(), nr_cart,
                                nr_cart_notification, "MainActivity", arr_response.get(ii).get_str_options(), arr_response.get(ii).get_quantity(),
                                nr_wishlist, nr_wishlist_notification,null, null, null, null, null, null, null, false,
                                arr_response.get(ii).get_short_link(), arr_response.get(ii).get_safety_outlet(),arr_response.get(ii).get_bool_stoc_limitat(),
                                arr_response.get(ii).get_stoc_exists(), arr_response.get(ii).get_get_moq_a(), arr_response.get(ii).get_boolean_card_privatra(),
                                arr_response.get(ii).get_link_extern());
                        mDataset_ii.add(obj_temp);
                    }
                    initView_ii(arr_response.size());
                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call , Throwable t) {
                    // Draws from the same retry budget as the other four sections.
                    if(int_max_retry>0) {
                        Log.e("MainActivity", "Error here_ii, but retry: " + t.toString() + ", nr_retry left: "+int_max_retry);
                        int_max_retry--;
                        initData_ii();
                    } else {
                        Log.e("MainActivity", "Error here_ii: " + t.toString());
                        mRecyclerView_ii.setVisibility(View.VISIBLE);
                        mProgress_view_II.setVisibility(View.GONE);
                        // The second section also leads to the no-internet screen when its retries
                        // are used up.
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
     * Third section, category index 2; unlike the first two it has no spinner and never changes
     * list visibility.
     */
    private void initData_iii() {
        try {
            // concat session_id and customer_id, and get a token for authentication
            String session_id;
            try {
                // Token built the same way as in the other sections, with an empty string when
                // building it fails.
                TokenGenerator obj_token_generator_dinamic = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                session_id = obj_token_generator_dinamic.get_token();
            } catch (Exception ex){
                Log.e("MainActivity" , "Error: "+ ex.getMessage());
                session_id = "";
            }

            // A fresh list each run, so earlier attempts leave no rows behind.
            mDataset_iii = new ArrayList<>();
            ApiInterface request = ApiClient.getClient().create(ApiInterface.class);
            Call<MagazinApiResponse> call = request.getMagazinCategorie(arr_categories[2], "", "", "", nrPage_iii+"", nrProducts_iii+"" , obj_user_data.get_customer_id()+"", obj_user_data.get_session_id(), session_id);
            call.enqueue(new Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                    List<MagazinApiResponse> arr_response = response.body().getResults();

                    for (int ii = 0; ii < arr_response.size() ; ii++){
                        CustomDataStructure obj_temp = new CustomDataStructure(obj_user_data.get_customer_id(), obj_user_data.get_session_id() , arr_response.get(ii).get_cart_id(),
                                arr_response.get(ii).get_product_id(), arr_response.get(ii).get_name(), arr_response.get(ii).get_image(),
                                arr_response.get(ii).get_price(), arr_response.get(ii).get_special(), nr_cart,
                                nr_cart_notification, "MainActivity", arr_response.get(ii).get_str_options(), arr_response.get(ii).get_quantity(),
                                nr_wishlist, nr_wishlist_notification,null, null, null, null, null, null, null, false,
                                arr_response.get(ii).get_short_link(), arr_response.get(ii).get_safety_outlet(), arr_response.get(ii).get_bool_stoc_limitat(),
                                arr_response.get(ii).get_stoc_exists(), arr_response.get(ii).get_get_moq_a(), arr_response.get(ii).get_boolean_card_privatra(),
                                arr_response.get(ii).get_link_extern());
                        mDataset_iii.add(obj_temp);
                    }
                    // Gets the raw result count, 0 for an empty category.
                    initView_iii(arr_response.size());
                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call , Throwable t) {
                    // Retries share the one counter; once it is spent, this section only logs and
                    // never shows the no-internet screen.
                    if(int_max_retry>0) {
                        Log.e("MainActivity", "Error here_iii, but retry: " + t.toString() + ", nr_retry left: "+int_max_retry);
                        int_max_retry--;
                        initData_iii();
                    } else {
                        Log.e("MainActivity", "Error here_iii: " + t.toString());
                    }
                }
            });
        } catch (Exception ex){
            Log.e("MainActivity" , "Error: "+ ex.getMessage());
        }
    }

    /**
     * Fourth section, category index 3; no spinner or visibility handling, same as the third.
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

            // Rebuilt on every run, retries included.
            mDataset_iv = new ArrayList<>();
            ApiInterface request = ApiClient.getClient().create(ApiInterface.class);
            Call<MagazinApiResponse> call = request.getMagazinCategorie(arr_categories[3], "", "", "", nrPage_iv+"", nrProducts_iv+"" , obj_user_data.get_customer_id()+"", obj_user_data.get_session_id(), session_id);
            call.enqueue(new Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                    List<MagazinApiResponse> arr_response = response.body().getResults();

                    for (int ii = 0; ii < arr_response.size() ; ii++){
                        CustomDataStructure obj_temp = new CustomDataStructure(obj_user_data.get_customer_id(), obj_user_data.get_session_id() , arr_response.get(ii).get_cart_id(),
                                arr_response.get(ii).get_product_id(), arr_response.get(ii).get_name(), arr_response.get(ii).get_image(),
                                arr_response.get(ii).get_price(), arr_response.get(ii).get_special(), nr_cart,
                                nr_cart_notification, "MainActivity", arr_response.get(ii).get_str_options(), arr_response.get(ii).get_quantity(),
                                nr_wishlist, nr_wishlist_notification,null, null, null, null, null, null, null, false,
                                arr_response.get(ii).get_short_link(), arr_response.get(ii).get_safety_outlet(), arr_response.get(ii).get_bool_stoc_limitat(),
                                arr_response.get(ii).get_stoc_exists(), arr_response.get(ii).get_get_moq_a(), arr_response.get(ii).get_boolean_card_privatra(),
                                arr_response.get(ii).get_link_extern());
                        mDataset_iv.add(obj_temp);
                    }
                    // Gets the result count, 0 for an empty category.
                    initView_iv(arr_response.size());
                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call , Throwable t) {
                    // On its last failure this section only logs, so the rest of the screen stays
                    // visible.
                    if(int_max_retry>0) {
                        Log.e("MainActivity", "Error here_iv, but retry: " + t.toString() + ", nr_retry left: "+int_max_retry);
                        int_max_retry--;
                        initData_iv();
                    } else {
                        Log.e("MainActivity", "Error here_iv: " + t.toString());
                    }
                }
            });
        } catch (Exception ex){
            Log.e("MainActivity" , "Error iV: "+ ex.getMessage());
        }
    }

    /**
     * Fifth section, category index 4, so arr_categories needs at least five entries.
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

            // A new list on every run, so a retry does not duplicate rows.
            mDataset_v = new ArrayList<>();
            ApiInterface request = ApiClient.getClient().create(ApiInterface.class);
            Call<MagazinApiResponse> call = request.getMagazinCategorie(arr_categories[4], "", "", "", nrPage_v+"", nrProducts_v+"" , obj_user_data.get_customer_id()+"", obj_user_data.get_session_id(), session_id);
            call.enqueue(new Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                    List<MagazinApiResponse> arr_response = response.body().getResults();

                    for (int ii = 0; ii < arr_response.size() ; ii++){
                        CustomDataStructure obj_temp = new CustomDataStructure(obj_user_data.get_customer_id(), obj_user_data.get_session_id() , arr_response.get(ii).get_cart_id(),
                                arr_response.get(ii).get_product_id(), arr_response.get(ii).get_name(), arr_response.get(ii).get_image(),
                                arr_response.get(ii).get_price(), arr_response.get(ii).get_special(), nr_cart,
                                nr_cart_notification, "MainActivity", arr_response.get(ii).get_str_options(), arr_response.get(ii).get_quantity(),
                                nr_wishlist, nr_wishlist_notification,null, null, null, null, null, null, null, false,
                                arr_response.get(ii).get_short_link(), arr_response.get(ii).get_safety_outlet(), arr_response.get(ii).get_bool_stoc_limitat(),
                                arr_response.get(ii).get_stoc_exists(), arr_response.get(ii).get_get_moq_a(), arr_response.get(ii).get_boolean_card_privatra(),
                                arr_response.get(ii).get_link_extern());
                        mDataset_v.add(obj_temp);
                    }
                    // Gets the result count, 0 for an empty category.
                    initView_v(arr_response.size());
                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call , Throwable t) {
                    // Shares the retry budget; once it is spent, this section only logs and leaves
                    // the screen as it is.
                    if(int_max_retry>0) {
                        Log.e("MainActivity", "Error here_v, but retry: " + t.toString() + ", nr_retry left: "+int_max_retry);
                        int_max_retry--;
                        initData_v();
                    } else {
                        Log.e("MainActivity", "Error here_v: " + t.toString());
                    }
                }
            });
        } catch (Exception ex){
            Log.e("MainActivity" , "Error V: "+ ex.getMessage());
        }
    }
}
