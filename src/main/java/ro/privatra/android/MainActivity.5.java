package ro.privatra.android;

import android.util.Log;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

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
 * Loads six product sections, VI through XI, each from its own category slot (5 to 10) through the
 * same endpoint, and passes each result to the matching initView method. The six loaders differ
 * only in slot, page fields and target list.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * Only indices 5 to 10 are read here, one per section.
     */
    private String[] arr_categories;

    private ArrayList<CustomDataStructure> mDataset_vi;

    private ArrayList<CustomDataStructure> mDataset_vii;

    private ArrayList<CustomDataStructure> mDataset_viii;

    private ArrayList<CustomDataStructure> mDataset_vix;

    private ArrayList<CustomDataStructure> mDataset_x;

    private ArrayList<CustomDataStructure> mDataset_xi;

    /**
     * Page number and page size for each section. They are read when each request is built, so a
     * change affects only the next call.
     */
    private int nrPage_vi, nrProducts_vi, nrPage_vii, nrProducts_vii, nrPage_viii, nrProducts_viii, nrPage_vix, nrProducts_vix, nrPage_x, nrProducts_x, nrPage_xi, nrProducts_xi;

    /**
     * Retry budget shared by all six section loaders. A failure in any one of them uses up a retry
     * that the others can no longer use. Each retry lowers it by one, so a value of N allows at
     * most N repeated requests across all sections together.
     */
    private int int_max_retry;

    /**
     * Passed into every loaded item so the item can update the cart counter shown by this
     * activity.
     */
    private TextView nr_cart;

    private TextView nr_cart_notification;

    private TextView nr_wishlist;

    private TextView nr_wishlist_notification;

    private UserDataStructure obj_user_data;

    //partea VI
    private void initData_vi() {
        // This catch only covers building and enqueuing the request. An exception thrown inside
        // onResponse or onFailure is not caught here, because those callbacks run after this
        // method has returned.
        try {
            String token = "";
            // If token generation throws, token stays empty and the request below is still sent
            // with it.
            try {
                token = (new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id())).get_token();
            } catch (Exception e) {
                Log.e("MainActivity", "Error: " + e.getMessage());
            }

            // The field is replaced before the call, so this section's list is empty until the
            // response arrives, and again on every retry.
            mDataset_vi = new ArrayList<>();

            final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            // Slot 5 of arr_categories selects this section's category. The array needs at least
            // eleven entries for all six loaders, otherwise the index throws, the catch below logs
            // it, and no request is sent. Page and product count are sent as text, e.g. nrPage_vi
            // = 2 becomes "2".
            Call<MagazinApiResponse> call = apiService.getMagazinCategorie(arr_categories[5], "", "", "", "" + nrPage_vi, "" + nrProducts_vi, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), token);
            call.enqueue(new Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                    // An empty result list adds no items, and initView_vi is then called with 0.
                    List<MagazinApiResponse> objects = response.body().getResults();

                    for (int i = 0; i < objects.size(); i++){

                        // Every item receives the shared cart and wishlist counter views together
                        // with the current customer and session ids.
                        CustomDataStructure customDataStructure = new CustomDataStructure(obj_user_data.get_customer_id(), obj_user_data.get_session_id(), objects.get(i).get_cart_id(), objects.get(i).get_product_id(), objects.get(i).get_name(), objects.get(i).get_image(), objects.get(i).get_price(), objects.get(i).get_special(), nr_cart, nr_cart_notification, "MainActivity", objects.get(i).get_str_options(), objects.get(i).get_quantity(),nr_wishlist,nr_wishlist_notification,null,null,null,null,null,null,null,false, objects.get(i).get_short_link(), objects.get(i).get_safety_outlet(), objects.get(i).get_bool_stoc_limitat(),objects.get(i).get_stoc_exists(), objects.get(i).get_get_moq_a(),objects.get(i).get_boolean_card_privatra(),objects.get(i).get_link_extern());

                        mDataset_vi.add(customDataStructure);

                    }

                    // Retrofit on Android delivers callbacks on the main thread, so initView_vi
                    // may touch views. The count it receives equals the list size, since every
                    // result is added.
                    initView_vi(objects.size());

                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                    // Retrofit calls onFailure only for transport or conversion errors, not for
                    // HTTP error statuses, so only those cases are retried here.
                    if (int_max_retry > 0) {
                        Log.e("MainActivity", "Error here_vi, but retry: " + t.toString() + ", nr_retry left: " + int_max_retry);
                        int_max_retry--;
                        // The retry rebuilds the token, swaps in a new empty list and sends a
                        // fresh request. The counter is lowered first, so the chain stops once it
                        // reaches zero.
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
        // Same flow as initData_vi, for category slot 6 into mDataset_vii, and it draws on the
        // same shared retry budget.
        try {
            String token = "";
            try {
                token = (new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id())).get_token();
            } catch (Exception e) {
                Log.e("MainActivity", "Error: " + e.getMessage());
            }

            mDataset_vii = new ArrayList<>();

            final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            Call<MagazinApiResponse> call = apiService.getMagazinCategorie(arr_categories[6], "", "", "", "" + nrPage_vii, "" + nrProducts_vii, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), token);
            call.enqueue(new Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                    List<MagazinApiResponse> objects = response.body().getResults();

                    for (int i = 0; i < objects.size(); i++){

                        CustomDataStructure customDataStructure = new CustomDataStructure(obj_user_data.get_customer_id(), obj_user_data.get_session_id(), objects.get(i).get_cart_id(), objects.get(i).get_product_id(), objects.get(i).get_name(), objects.get(i).get_image(), objects.get(i).get_price(), objects.get(i).get_special(), nr_cart, nr_cart_notification, "MainActivity", objects.get(i).get_str_options(), objects.get(i).get_quantity(),nr_wishlist,nr_wishlist_notification,null,null,null,null,null,null,null,false, objects.get(i).get_short_link(), objects.get(i).get_safety_outlet(), objects.get(i).get_bool_stoc_limitat(),objects.get(i).get_stoc_exists(), objects.get(i).get_get_moq_a(),objects.get(i).get_boolean_card_privatra(),objects.get(i).get_link_extern());

                        mDataset_vii.add(customDataStructure);

                    }

                    initView_vii(objects.size());

                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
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
        // Same flow as initData_vi, for category slot 7 into mDataset_viii, and it draws on the
        // same shared retry budget.
        try {
            String token = "";
            try {
                token = (new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id())).get_token();
            } catch (Exception e) {
                Log.e("MainActivity", "Error: " + e.getMessage());
            }

            mDataset_viii = new ArrayList<>();

            final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            Call<MagazinApiResponse> call = apiService.getMagazinCategorie(arr_categories[7], "", "", "", "" + nrPage_viii, "" + nrProducts_viii, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), token);
            call.enqueue(new Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                    List<MagazinApiResponse> objects = response.body().getResults();

                    for (int i = 0; i < objects.size(); i++){

                        CustomDataStructure customDataStructure = new CustomDataStructure(obj_user_data.get_customer_id(), obj_user_data.get_session_id(), objects.get(i).get_cart_id(), objects.get(i).get_product_id(), objects.get(i).get_name(), objects.get(i).get_image(), objects.get(i).get_price(), objects.get(i).get_special(), nr_cart, nr_cart_notification, "MainActivity", objects.get(i).get_str_options(), objects.get(i).get_quantity(),nr_wishlist,nr_wishlist_notification,null,null,null,null,null,null,null,false, objects.get(i).get_short_link(), objects.get(i).get_safety_outlet(), objects.get(i).get_bool_stoc_limitat(),objects.get(i).get_stoc_exists(), objects.get(i).get_get_moq_a(),objects.get(i).get_boolean_card_privatra(),objects.get(i).get_link_extern());

                        mDataset_viii.add(customDataStructure);

                    }

                    initView_viii(objects.size());

                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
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
        // Same flow as initData_vi, for category slot 8 into mDataset_vix, and it draws on the
        // same shared retry budget.
        try {
            String token = "";
            try {
                token = (new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id())).get_token();
            } catch (Exception e) {
                Log.e("MainActivity", "Error: " + e.getMessage());
            }

            mDataset_vix = new ArrayList<>();

            final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            Call<MagazinApiResponse> call = apiService.getMagazinCategorie(arr_categories[8], "", "", "", "" + nrPage_vix, "" + nrProducts_vix, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), token);
            call.enqueue(new Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                    List<MagazinApiResponse> objects = response.body().getResults();

                    for (int i = 0; i < objects.size(); i++){

                        CustomDataStructure customDataStructure = new CustomDataStructure(obj_user_data.get_customer_id(), obj_user_data.get_session_id(), objects.get(i).get_cart_id(), objects.get(i).get_product_id(), objects.get(i).get_name(), objects.get(i).get_image(), objects.get(i).get_price(), objects.get(i).get_special(), nr_cart, nr_cart_notification, "MainActivity", objects.get(i).get_str_options(), objects.get(i).get_quantity(),nr_wishlist,nr_wishlist_notification,null,null,null,null,null,null,null,false, objects.get(i).get_short_link(), objects.get(i).get_safety_outlet(), objects.get(i).get_bool_stoc_limitat(),objects.get(i).get_stoc_exists(), objects.get(i).get_get_moq_a(),objects.get(i).get_boolean_card_privatra(),objects.get(i).get_link_extern());

                        mDataset_vix.add(customDataStructure);

                    }

                    initView_vix(objects.size());

                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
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
        // Same flow as initData_vi, for category slot 9 into mDataset_x, and it draws on the same
        // shared retry budget.
        try {
            String token = "";
            try {
                token = (new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id())).get_token();
            } catch (Exception e) {
                Log.e("MainActivity", "Error: " + e.getMessage());
            }

            mDataset_x = new ArrayList<>();

            final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            Call<MagazinApiResponse> call = apiService.getMagazinCategorie(arr_categories[9], "", "", "", "" + nrPage_x, "" + nrProducts_x, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), token);
            call.enqueue(new Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {

                    List<MagazinApiResponse> objects = response.body().getResults();

                    for (int i = 0; i < objects.size(); i++){

                        CustomDataStructure customDataStructure = new CustomDataStructure(obj_user_data.get_customer_id(), obj_user_data.get_session_id(), objects.get(i).get_cart_id(), objects.get(i).get_product_id(), objects.get(i).get_name(), objects.get(i).get_image(), objects.get(i).get_price(), objects.get(i).get_special(), nr_cart, nr_cart_notification, "MainActivity", objects.get(i).get_str_options(), objects.get(i).get_quantity(),nr_wishlist,nr_wishlist_notification,null,null,null,null,null,null,null,false, objects.get(i).get_short_link(), objects.get(i).get_safety_outlet(), objects.get(i).get_bool_stoc_limitat(),objects.get(i).get_stoc_exists(), objects.get(i).get_get_moq_a(),objects.get(i).get_boolean_card_privatra(),objects.get(i).get_link_extern());

                        mDataset_x.add(customDataStructure);

                    }

                    initView_x(objects.size());

                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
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

    /**
     * Same flow as initData_vi, for category slot 10 into mDataset_xi. This is the highest index
     * read, so arr_categories must hold at least eleven entries.
     */
    private void initData_xi() {
        try {
            String token = "";
            try {
                token = (new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id())).get_token();
            } catch (Exception e) {
                Log.e("MainActivity", "Error: " + e.getMessage());
            }

            mDataset_xi = new ArrayList<>();

            final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            Call<MagazinApiResponse> call = apiService.getMagazinCategorie(arr_categories[10], "", "", "", "" + nrPage_xi, "" + nrProducts_xi, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), token);
            call.enqueue(new Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                    List<MagazinApiResponse> objects = response.body().getResults();

                    for (int i = 0; i < objects.size(); i++){

                        CustomDataStructure customDataStructure = new CustomDataStructure(obj_user_data.get_customer_id(), obj_user_data.get_session_id(), objects.get(i).get_cart_id(), objects.get(i).get_product_id(), objects.get(i).get_name(), objects.get(i).get_image(), objects.get(i).get_price(), objects.get(i).get_special(), nr_cart, nr_cart_notification, "MainActivity",objects.get(i).get_str_options(), objects.get(i).get_quantity(),nr_wishlist,nr_wishlist_notification,null,null,null,null,null,null,null,false, objects.get(i).get_short_link(), objects.get(i).get_safety_outlet(), objects.get(i).get_bool_stoc_limitat(),objects.get(i).get_stoc_exists(), objects.get(i).get_get_moq_a(),objects.get(i).get_boolean_card_privatra(),objects.get(i).get_link_extern());

                        mDataset_xi.add(customDataStructure);

                    }

                    initView_xi(objects.size());

                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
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
}
