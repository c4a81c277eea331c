package ro.privatra.android;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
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
 * Home screen built from several category strips. Each loader fetches one page of a category, and
 * each view builder wires one strip, hiding its card when the loaded count is zero.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public RecyclerViewAdapter adapter;
    private RecyclerViewAdapter adapter_ii, adapter_iii;

    private String[] arr_categories;
    private String[] arr_categories_description;


    private RecyclerView mRecyclerView, mRecyclerView_ii, mRecyclerView_iii;
    private ProgressBar mProgress_view_I;
    protected Button mCategory_button_i,
            mCategory_button_ii,
            mCategory_button_iii;

    protected CardView mCardView_i,
            mCardView_ii,
            mCardView_iii;


    private TextView nr_cart,
            nr_wishlist,
            nr_cart_notification,
            nr_wishlist_notification;
    private UserDataStructure obj_user_data;

    /**
     * Retry budget shared by every loader below. A failure in any of them spends from the same
     * count, so once it reaches zero no loader retries.
     */
    private int int_max_retry;

    //nr pages.
    private int nrPage_xii, nrPage_xiii, nrPage_xiv, nrPage_xv;
    /**
     * Page number and page size sent with each loader's request. They go out as decimal strings,
     * e.g. page 1 with size 10 becomes "1" and "10".
     */
    private int nrProducts_xii, nrProducts_xiii, nrProducts_xiv, nrProducts_xv;


    private ArrayList<CustomDataStructure> mDataset;
    private ArrayList<CustomDataStructure> mDataset_ii;
    private ArrayList<CustomDataStructure> mDataset_iii;

    /**
     * Each list is filled only by its own loader's success callback. The loader replaces the list
     * before every request, so a retry starts from an empty list.
     */
    private ArrayList<CustomDataStructure> mDataset_xii;
    private ArrayList<CustomDataStructure> mDataset_xiii;
    private ArrayList<CustomDataStructure> mDataset_xiv;
    private ArrayList<CustomDataStructure> mDataset_xv;

    //pagination check.
    RecyclerView.OnScrollListener scrollListener;
    RecyclerView.OnScrollListener scrollListener_ii;
    RecyclerView.OnScrollListener scrollListener_iii;


    /**
     * Loads the category at arr_categories[11]. This and the next three loaders need
     * arr_categories to hold at least 15 entries. A shorter array throws inside the try, which is
     * only logged, and no request is sent.
     */
    private void initData_xii() {


        String str_user_hash_key = "";
        try {
            // The token input is the session id followed directly by the customer id, with no
            // separator. If building the token throws, the hash stays empty and the request below
            // is still sent.
            TokenGenerator token = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
            str_user_hash_key = token.get_token();
        } catch (Exception ex) {
            Log.e("MainActivity", "Error: " + ex.getMessage());
        }

        try {


            // Reset before the call, so items from an earlier run or an earlier attempt are never
            // mixed in.
            mDataset_xii = new ArrayList<>();

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // category,search,orderby,order,page,limit,customer_id,session_id,hash
            Call<MagazinApiResponse> call = apiInterface.getMagazinCategorie(arr_categories[11], "", "", "", "" + nrPage_xii, "" + nrProducts_xii, "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), str_user_hash_key);
            // The call is asynchronous, so the surrounding try only covers building and queueing
            // it, not anything thrown later inside the callbacks. Retrofit delivers callbacks on
            // the Android main thread, which is why onResponse can build views directly.
            call.enqueue(new Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {

                    // Every response that reaches onResponse is read through body(), whatever its
                    // HTTP status.
                    List<MagazinApiResponse> resource = response.body().getResults();
                    int size = resource.size();
                    for (int i = 0; i < size; i++) {
                        // Every item gets the customer and session ids and the cart and wishlist
                        // counter views. The run of nulls and the false fill constructor slots
                        // this screen leaves empty.
                        CustomDataStructure object = new CustomDataStructure(obj_user_data.get_customer_id(), obj_user_data.get_session_id(), resource.get(i).get_cart_id(), resource.get(i).get_product_id(), resource.get(i).get_name(),
                                resource.get(i).get_image(), resource.get(i).get_price(), resource.get(i).get_special(), nr_cart, nr_cart_notification, "MainActivity",
                                resource.get(i).get_str_options(), resource.get(i).get_quantity(),nr_wishlist,nr_wishlist_notification,null,null,null,null,null,null,null,false,
                                resource.get(i).get_short_link(),resource.get(i).get_safety_outlet(),resource.get(i).get_bool_stoc_limitat(),resource.get(i).get_stoc_exists(),
                                resource.get(i).get_get_moq_a(),resource.get(i).get_boolean_card_privatra(),resource.get(i).get_link_extern());

                        mDataset_xii.add(object);
                    }
                    // The item count doubles as the "has products" flag. Zero makes the view
                    // builder hide the strip's card.
                    initView_xii(size);


                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                    // The count drops before the new attempt is queued. A budget of 2 therefore
                    // allows at most two extra attempts across all loaders together, not two per
                    // loader.
                    if (int_max_retry > 0) {

                        Log.e("MainActivity", "Error here_xii, but retry: " + t.toString() + ", nr_retry left: " + int_max_retry);
                        int_max_retry--;
                        // Re-enters the whole loader, so the token is rebuilt and the list
                        // replaced before the new request goes out.
                        initData_xii();
                    } else {
                        Log.e("MainActivity", "Error here_xii: " + t.toString() + " nr_retry left2: " + int_max_retry);
                    }
                }
            });
        } catch (Exception ex) {
            Log.e("MainActivity", "ErrorXII: " + ex.getMessage());
        }
    }


    /**
     * Same flow as initData_xii, for arr_categories[12] with its own page and size fields.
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


            mDataset_xiii = new ArrayList<>();

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // category,search,orderby,order,page,limit,customer_id,session_id,hash
            Call<MagazinApiResponse> call = apiInterface.getMagazinCategorie(arr_categories[12], "", "", "", "" + nrPage_xiii, nrProducts_xiii + "", "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), str_user_hash_key);
            call.enqueue(new Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {

                    List<MagazinApiResponse> resource = response.body().getResults();
                    int size = resource.size();
                    for (int i = 0; i < size; i++) {
                        CustomDataStructure object = new CustomDataStructure(obj_user_data.get_customer_id(), obj_user_data.get_session_id(), resource.get(i).get_cart_id(), resource.get(i).get_product_id(), resource.get(i).get_name(),
                                resource.get(i).get_image(), resource.get(i).get_price(), resource.get(i).get_special(), nr_cart, nr_cart_notification, "MainActivity",
                                resource.get(i).get_str_options(), resource.get(i).get_quantity(),nr_wishlist,nr_wishlist_notification,null,null,null,null,null,null,null,false,
                                resource.get(i).get_short_link(),resource.get(i).get_safety_outlet(),resource.get(i).get_bool_stoc_limitat(),resource.get(i).get_stoc_exists(),
                                resource.get(i).get_get_moq_a(),resource.get(i).get_boolean_card_privatra(),resource.get(i).get_link_extern());

                        mDataset_xiii.add(object);
                    }
                    initView_xiii(size);


                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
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


    /**
     * Same flow as initData_xii, for arr_categories[13] with its own page and size fields.
     */
    private void initData_xiv() {


        String str_user_hash_key = "";
        try {
            TokenGenerator token = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
            str_user_hash_key = token.get_token();
        } catch (Exception ex) {
            Log.e("MainActivity", "Error: " + ex.getMessage());
        }

        try {


            mDataset_xiv = new ArrayList<>();

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // category,search,orderby,order,page,limit,customer_id,session_id,hash
            Call<MagazinApiResponse> call = apiInterface.getMagazinCategorie(arr_categories[13] , "", "", "", "" + nrPage_xiv, nrProducts_xiv + "", "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), str_user_hash_key);
            call.enqueue(new Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {

                    List<MagazinApiResponse> resource = response.body().getResults();
                    int size = resource.size();
                    for (int i = 0; i < size; i++) {
                        CustomDataStructure object = new CustomDataStructure(obj_user_data.get_customer_id(), obj_user_data.get_session_id(), resource.get(i).get_cart_id(), resource.get(i).get_product_id(), resource.get(i).get_name(),
                                resource.get(i).get_image(), resource.get(i).get_price(), resource.get(i).get_special(), nr_cart, nr_cart_notification, "MainActivity",
                                resource.get(i).get_str_options(), resource.get(i).get_quantity(), nr_wishlist,nr_wishlist_notification,null,null,null,null,null,null,null,false,
                                resource.get(i).get_short_link(),resource.get(i).get_safety_outlet(),resource.get(i).get_bool_stoc_limitat(),resource.get(i).get_stoc_exists(),
                                resource.get(i).get_get_moq_a(),resource.get(i).get_boolean_card_privatra(),resource.get(i).get_link_extern());

                        mDataset_xiv.add(object);
                    }
                    initView_xiii(size);


                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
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


    /**
     * Same flow as initData_xii, for arr_categories[14] with its own page and size fields.
     */
    private void initData_xv() {


        String str_user_hash_key = "";
        try {
            TokenGenerator token = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
            str_user_hash_key = token.get_token();
        } catch (Exception ex) {
            Log.e("MainActivity", "Error: " + ex.getMessage());
        }

        try {


            mDataset_xv = new ArrayList<>();

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // category,search,orderby,order,page,limit,customer_id,session_id,hash
            Call<MagazinApiResponse> call = apiInterface.getMagazinCategorie(arr_categories[14] , "", "", "", "" + nrPage_xv, nrProducts_xv + "", "" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(), str_user_hash_key);
            call.enqueue(new Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {

                    List<MagazinApiResponse> resource = response.body().getResults();
                    int size = resource.size();
                    for (int i = 0; i < size; i++) {
                        CustomDataStructure object = new CustomDataStructure(obj_user_data.get_customer_id(), obj_user_data.get_session_id(), resource.get(i).get_cart_id(), resource.get(i).get_product_id(), resource.get(i).get_name(),
                                resource.get(i).get_image(), resource.get(i).get_price(), resource.get(i).get_special(), nr_cart, nr_cart_notification, "MainActivity",
                                resource.get(i).get_str_options(), resource.get(i).get_quantity(), nr_wishlist,nr_wishlist_notification,null,null,null,null,null,null,null,false,
                                resource.get(i).get_short_link(),resource.get(i).get_safety_outlet(),resource.get(i).get_bool_stoc_limitat(),resource.get(i).get_stoc_exists(),
                                resource.get(i).get_get_moq_a(),resource.get(i).get_boolean_card_privatra(),resource.get(i).get_link_extern());

                        mDataset_xv.add(object);
                    }
                    initView_xv(size);


                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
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


    /**
     * Wires the first category strip. The title button and the card both open ProductsFromCategory
     * with arr_categories[0] under the "category" extra. Any exception is logged and leaves the
     * rest of the setup undone.
     */
    private void initView(int int_exists_products) {
        try {
            mCategory_button_i = findViewById(R.id.category_button_i);
            mCardView_i = findViewById(R.id.cardView);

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


            mRecyclerView = findViewById(R.id.horizontal_recycler_view_I);
            mProgress_view_I = findViewById(R.id.progress_view_I);
            // The title comes from arr_categories_description at the same index as the category
            // the clicks open, so the two arrays must stay aligned entry by entry.
            TextView textView = (TextView) findViewById(R.id.id_category_name);
            textView.setText(arr_categories_description[0]);

            // The list scrolls horizontally and is not reversed.
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(MainActivity.this, RecyclerView.HORIZONTAL, false);
            mRecyclerView.setLayoutManager(horizontalLayoutManager);
            adapter = new RecyclerViewAdapter(this, 3, null);
            mRecyclerView.setAdapter(adapter);
            adapter.setItems(mDataset);
            adapter.addFooter();

            //swipe for touch and swipe view
            ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(adapter);
            // Attaches swipe and drag handling to this strip only. Its callback is bound to this
            // strip's adapter.
            ItemTouchHelper helper = new ItemTouchHelper(callback);
            helper.attachToRecyclerView(mRecyclerView);

            //add pagination.
            mRecyclerView.addOnScrollListener(scrollListener);
            // Hiding is the last step, so if anything above throws, the card stays visible even
            // with zero products.
            if (int_exists_products == 0)
                mCardView_i.setVisibility(View.GONE);



        } catch (Exception ex) {
            Log.e("MainActivity", "Error View: " + ex.getMessage());
        }
    }

    /**
     * Same wiring as initView, for the second strip with index 1 in both arrays. This strip looks
     * up no progress view.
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



            mRecyclerView_ii = findViewById(R.id.horizontal_recycler_view_II);
            TextView textView = (TextView) findViewById(R.id.id_category_name_ii);
            // Index 1 here must match the category index used by the two click listeners above.
            textView.setText(arr_categories_description[1]);

            LinearLayoutManager horizontalLayoutManager_ii = new LinearLayoutManager(MainActivity.this, RecyclerView.HORIZONTAL, false);
            mRecyclerView_ii.setLayoutManager(horizontalLayoutManager_ii);
            adapter_ii = new RecyclerViewAdapter(this, 3, null);
            mRecyclerView_ii.setAdapter(adapter_ii);
            adapter_ii.setItems(mDataset_ii);
            adapter_ii.addFooter();

            //swipe for touch and swipe view
            ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(adapter_ii);
            ItemTouchHelper helper = new ItemTouchHelper(callback);
            helper.attachToRecyclerView(mRecyclerView_ii);

            //add pagination.
            mRecyclerView_ii.addOnScrollListener(scrollListener_ii);

            // Also last, so an earlier exception leaves the card visible.
            if (int_exists_products == 0)
                mCardView_ii.setVisibility(View.GONE);



        } catch (Exception ex) {
            Log.e("MainActivity", "Error View II: " + ex.getMessage());
        }
    }

    /**
     * Same wiring as initView, for the third strip with index 2 in both arrays.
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


            mRecyclerView_iii = findViewById(R.id.horizontal_recycler_view_III);
            TextView textView = (TextView) findViewById(R.id.id_category_name_iii);
            // Index 2 here must match the category index used by the two click listeners above.
            textView.setText(arr_categories_description[2]);

            LinearLayoutManager horizontalLayoutManager_iii = new LinearLayoutManager(MainActivity.this, RecyclerView.HORIZONTAL, false);
            mRecyclerView_iii.setLayoutManager(horizontalLayoutManager_iii);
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

            // Also last, so an earlier exception leaves the card visible.
            if (int_exists_products == 0)
                mCardView_iii.setVisibility(View.GONE);



        } catch (Exception ex) {
            Log.e("MainActivity", "Error viewIII: " + ex.getMessage());
        }
    }
}
