package ro.privatra.android;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import ro.privatra.android.model.CustomDataStructure;
import ro.privatra.android.model.MagazinApiResponse;
import ro.privatra.android.model.TokenGenerator;
import ro.privatra.android.model.UserDataStructure;
import ro.privatra.android.rest.ApiClient;
import ro.privatra.android.rest.ApiInterface;

/** Main screen */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * nrPage and nrProducts are sent as strings in the carousel request; an int field that is
     * never assigned sends "0".
     */
    private int nrProducts,nrPage;
    private RecyclerView mRecyclerViewTopCarousel; //banner carousel
    public  RecyclerViewAdapter  adapter_carousel;
    private ArrayList<CustomDataStructure> mDatasetCarousel; //banner items
    protected CardView mCardView_Carousel;
    /**
     * Counts every banner in the response, including the ones the carousel skips, so it can be
     * larger than mDatasetCarousel.size().
     */
    private int i_nr_banners; // number of banners received
    private TextView nr_cart, nr_wishlist, nr_cart_notification, nr_wishlist_notification ;
    private ImageView favorite;
    private ImageView cart;
    private ProgressBar mProgress_view_top_carousel;
    private boolean bool_connection_on;
    protected  SearchView mSearchView; //SearchView search

    private UserDataStructure obj_user_data; // save the user data

    /**
     * Only element 0 is read here; it is the category sent with the carousel request.
     */
    private String  arr_categories[];

    private RelativeLayout no_internet_layout;
    private ScrollView content_main;
    /**
     * Wall-clock time in milliseconds at which onCreate ran.
     */
    private long onCreateCalledAt;
    private Button btn_no_internet_bottom;
    private ProgressBar no_internet_icon_progress;
    private ImageView no_internet_icon;

    private TextView mTop_bar_title;
    private TextView muser_email; // user email shown in the navigation header


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Locking to portrait while the device is held in landscape can recreate the activity, so
        // this onCreate may run more than once.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //support for wishlist and cart notification
        nr_cart             = findViewById(R.id.nr_cart);
        nr_cart_notification= findViewById(R.id.nr_cart_notification);
        nr_wishlist         = findViewById(R.id.nr_wishlist);
        nr_wishlist_notification = findViewById(R.id.nr_wishlist_notification);

        no_internet_layout = findViewById(R.id.id_no_internet);
        content_main = findViewById(R.id.id_content_main);


        favorite = findViewById(R.id.favorite);

        // The heart icon and the wishlist counter share one listener, so both open the same
        // screen.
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

        cart = findViewById(R.id.cart);
        // The cart icon and the cart counter share this listener once it is attached below.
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
        // Swaps the icon for a spinner for 5000 ms, then restores the icon.
        View.OnClickListener no_internet_onclick = new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                Log.d("MainActivity", "check internet");
                no_internet_icon.setVisibility(View.GONE);
                no_internet_icon_progress.setVisibility(View.VISIBLE);
                // A Handler built with no arguments posts to the looper of the creating thread,
                // which here is the main thread, so the views can be touched in run().
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        no_internet_icon.setVisibility(View.VISIBLE);
                        no_internet_icon_progress.setVisibility(View.GONE);
                    }
                }, 5000);


            }
        };
        btn_no_internet_bottom.setOnClickListener(no_internet_onclick);


        cart.setOnClickListener(cart_listener);
        nr_cart.setOnClickListener(cart_listener);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState makes the toolbar icon match the drawer's current open or closed state. The
        // toggle follows later changes through the listener added above.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The email view is inside the drawer header, which has its own view tree, so it is looked
        // up on the header rather than on the activity.
        View viewNavView = navigationView.getHeaderView(0);
        muser_email = viewNavView.findViewById(R.id.user_email);


        mSearchView = (SearchView) findViewById(R.id.searchView); //SearchView
        // The main screen shows the search box in place of the text title.
        mSearchView.setVisibility(View.VISIBLE);
        mTop_bar_title = (TextView) findViewById(R.id.top_bar_title);
        mTop_bar_title.setVisibility(View.GONE);
        mSearchView.setQueryHint(getString(R.string.search_hint_value));
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.d("MainActivity", "onQueryTextSubmit: "+mSearchView.getQuery());
                Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                // Concatenating with "" turns the CharSequence query into a String.
                intent.putExtra("search_value", ""+ mSearchView.getQuery()); //search_value
                intent.putExtra("category", "Căutare");
                MainActivity.this.startActivity(intent);
                // Returning false lets SearchView also run its default submit handling after the
                // search screen has been started.
                return false;
            }
            public boolean onQueryTextChange(String query) {
                return false;
            }
        });


        // Taken after the views are wired, just before the database read and the staged loads.
        onCreateCalledAt = System.currentTimeMillis();

        try{

            //get the user object from SQLite
            DbHelper mDbHelper = new DbHelper(getApplicationContext());
            SQLiteDatabase mDb = mDbHelper.getWritableDatabase();
            // If this read fails, obj_user_data stays null. Later code that dereferences it then
            // throws into its own catch block.
            obj_user_data  = mDbHelper.fetch_data(mDb);
            mDb.close();

        }catch (Exception e){
            Log.e("MainActivity","Error: "+e.getMessage());
        }


        // load the screen sections in stages
        final Handler viewList_handler = new Handler();
        // Runnables posted with the same delay run in the order they were posted. All of them run
        // only after onCreate returns. The 0 ms group runs first, then the 1000, 2000 and 3000 ms
        // groups.
        viewList_handler.postDelayed(new Runnable() {
            @Override
            public void run() {
         // initData runs before set_user_values inside the same runnable.
         initData();
         set_user_values(); //Get User Account
           }
       }, 0);

        final Handler initData_handler_ii = new Handler();
        initData_handler_ii.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData_ii();
            }
        }, 0);

        final Handler initData_handler_iii = new Handler();
        initData_handler_iii.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData_iii();
            }
        }, 0);

        final Handler initData_handler_iv = new Handler();
        initData_handler_iv.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData_iv();
            }
        }, 0);

        final Handler initData_handler_v = new Handler();
        initData_handler_v.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData_v();
            }
        }, 1000);

        final Handler initData_handler_vi = new Handler();
        initData_handler_vi.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData_vi();
            }
        }, 1000);

        final Handler initData_handler_vii = new Handler();
        initData_handler_vii.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData_vii();
            }
        }, 1000);

        final Handler initData_handler_viii = new Handler();
        initData_handler_viii.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData_viii();
            }
        }, 1000);

        // This handler runs initData_vix.
        final Handler initData_handler_ivx = new Handler();
        initData_handler_ivx.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData_vix();
            }
        }, 2000);

        final Handler initData_handler_x = new Handler();
        initData_handler_x.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData_x();
            }
        }, 2000);

        final Handler initData_handler_xi = new Handler();
        initData_handler_xi.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData_xi();
            }
        }, 2000);

        final Handler initData_handler_xii = new Handler();
        initData_handler_xii.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData_xii();
            }
        }, 2000);


        final Handler initData_handler_xiii = new Handler();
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
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                Log.d("MainActivity","Get Some extras!");
                // A Bundle holds each key at most once, so this opens at most one product.
                for (String key: getIntent().getExtras().keySet())
                {
                    // getString returns null when the value stored under a key is not a String.
                    String value = getIntent().getExtras().getString(key);
                    Log.d("MainActivity","Key: " + key + " Value: " + value);
                    // compareTo returning 0 means the key is exactly "model". Its value is passed
                    // on as the product id.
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
     * Requests the user account and copies name, address, city and region into SharedPreferences,
     * the in-memory user object and the user row in SQLite.
     */
    private void set_user_values(){
        try {

            // Concatenating with "" turns the numeric customer id into text, so customer 12 is
            // sent as "12".
            String user_id = "" + obj_user_data.get_customer_id();
            String function_email_post = "";
            String function_email_confirm = "";
            String session_id = "" + obj_user_data.get_session_id();
            String token = "";
            try {
                // The token input is the session id followed by the user id. For example, session
                // "abc" and user "12" give "abc12".
                String sessionToken = session_id + user_id;
                TokenGenerator tokenGenerator = new TokenGenerator(sessionToken);
                // If token generation throws, the request still goes out with an empty token.
                token = tokenGenerator.get_token();

            }catch (Exception e){
                Log.e("MainActivity","Error: "+e.getMessage());
            }


            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<MagazinApiResponse> response= apiService.get_user_account(user_id,
                    function_email_post,
                    function_email_confirm,session_id,
                    token);


            // Retrofit on Android delivers these callbacks on the main thread.
            response.enqueue(new retrofit2.Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse> call, retrofit2.Response<MagazinApiResponse> response) {

                    if (response == null) {
                        Log.e("MainActivity", "Error: response NULL!");
                    } else {
                        Log.d("MainActivity", "Error: response NOT NULL!");
                    }
                    // Start as null so the log line below still prints when reading the body
                    // fails.
                    String name=null, lastname=null, address=null, city=null, region = null;

                    try {
                        // body() is null for an unsuccessful HTTP response. The exception is
                        // caught below, and none of the later fields are read.
                        name = response.body().get_firstname();
                        lastname = response.body().get_lastname();
                        address = response.body().get_address();
                        city = response.body().get_city();
                        region = response.body().get_region();


                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor editor = prefs.edit();
                        String default_value = getString(R.string.about_value);
                        // The full name is stored as first and last name joined by one space.
                        // "Ana" and "Pop" give "Ana Pop", and a null part is written as "null".
                        editor.putString("name", name + " " + lastname);
                        editor.putString("address", address);
                        editor.putString("city", city);
                        // The region is stored under the key "region_list".
                        editor.putString("region_list", region);

                        // apply() writes to disk asynchronously and does not report failure.
                        editor.apply();

                        obj_user_data.set_name(name + " " + lastname);
                        obj_user_data.set_address(address);
                        obj_user_data.set_city(city);
                        obj_user_data.set_region(region);

                    }catch (Exception e){
                        Log.e("MainActivity", "Error, get User Account: "+e.getMessage());
                    }

                    //save the user data
                    try {
                        // This runs even if reading the response failed, so it writes back the
                        // user object with whichever fields were set.
                        DbHelper mDbHelper = new DbHelper(getApplicationContext());
                        SQLiteDatabase mDb = mDbHelper.getWritableDatabase();
                        //update the obj_user_data
                        mDbHelper.update_user_from_object(mDb,obj_user_data);


                    }catch (Exception e){
                        Log.e("MainActivity", "Error Get and set email address: "+e.getMessage());
                    }

                    Log.d("MainActivity", name + " "+lastname+" "+address+" "+city+" Region: "+region);
                }
                @Override
                public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                    Log.e("MainActivity", "Error here: "+t.toString());
                }
            });



        }catch (Exception e){
            Log.e("MainActivity","set_nr_wishlist_nr_cart Error: "+e.getMessage());
        }
    }


    /**
     * Reloads the user from SQLite to show the email in the drawer, then requests the wishlist and
     * cart counts for the badges.
     */
    private void set_nr_wishlist_nr_cart(){
        String token = "";
        //set the user email address
        try {
            //get the user object from SQLite
            DbHelper mDbHelper = new DbHelper(getApplicationContext());
            SQLiteDatabase mDb = mDbHelper.getWritableDatabase();
            obj_user_data  = mDbHelper.fetch_data(mDb);
            mDb.close();
            // An empty email hides the header line. A null email throws here and is caught below.
            if (obj_user_data.get_email().compareTo("")!=0){
                muser_email.setText(obj_user_data.get_email());
                muser_email.setVisibility(View.VISIBLE);
            }else{
                muser_email.setText(obj_user_data.get_email() );
                muser_email.setVisibility(View.GONE);

                // Customer id 0 with no email rewrites the stored user row with id -1 and empty
                // fields.
                if (obj_user_data.get_customer_id()==0){
                    //set to default values ...
                    DbHelper mDbHelper0 = new DbHelper(getApplicationContext());
                    SQLiteDatabase mDb0 = mDbHelper0.getWritableDatabase();
                    //update the obj_user_data
                    mDbHelper0.update_user(mDb0,-1,  "",  "",  "",  "",  "", "");
                    // Only the stored row changes. obj_user_data keeps id 0, so the request below
                    // sends "0".
                    mDb0.close();
                }

            }

        }catch (Exception e){
            Log.e("MainActivity", "Error Get and set email address: "+e.getMessage());
        }

        try {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            String user_id = ""+obj_user_data.get_customer_id();
            try {
                String sessionToken = obj_user_data.get_session_id() + user_id;
                TokenGenerator tokenGenerator = new TokenGenerator(sessionToken);
                 token = tokenGenerator.get_token();

            }catch (Exception e){
                Log.e("MainActivity","Error: "+e.getMessage());
            }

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
                        // A count of 0 or less hides the badge with INVISIBLE, which keeps its
                        // layout space, unlike GONE.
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
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call_nr, Throwable t) {
                    Log.e("MainActivity", "Error here: "+t.toString());
                    // Any failure of this request, not only a lost connection, replaces the main
                    // content with the no-internet layout.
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
     * Shows a spinner in place of the banner list until the carousel request answers, then fills
     * the list from the response.
     */
    private void viewCarousel(){

             String token = "";
            try {
                // Same token input as elsewhere: the session id followed by the customer id.
                String sessionToken = obj_user_data.get_session_id() + obj_user_data.get_customer_id();
                TokenGenerator tokenGenerator = new TokenGenerator(sessionToken);
                token = tokenGenerator.get_token();

            }catch (Exception e){
                Log.e("MainActivity","Error: "+e.getMessage());
            }

        mRecyclerViewTopCarousel = (RecyclerView) findViewById(R.id.horizontal_recycler_view_top_carousel);
        mProgress_view_top_carousel = (ProgressBar) findViewById(R.id.progress_view_top_carousel);
        mRecyclerViewTopCarousel.setVisibility(View.GONE);
        mProgress_view_top_carousel.setVisibility(View.VISIBLE);
        mDatasetCarousel = new ArrayList<>();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The first category, page and page size are sent as strings. The three empty strings are
        // positional arguments of the request.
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
                int statusCode = response.code();
                // The spinner is replaced by the list on any response, before the body is checked.
                mRecyclerViewTopCarousel.setVisibility(View.VISIBLE);
                mProgress_view_top_carousel.setVisibility(View.GONE);

                // A null body or a null result list throws here, and it is not caught inside this
                // callback.
                List<MagazinApiResponse> movies = response.body().getResults();
                i_nr_banners = movies.size();
                for(int i=0; i<movies.size(); i++) {

                    int get_product_id = movies.get(i).get_product_id();
                    // The sign is dropped only for the check below, so 40 and -40 are both
                    // skipped.
                    if (get_product_id<0) {
                        get_product_id *= -1;
                    }
                    // product id 40 (also as -40) is not shown in the carousel
                    if (get_product_id != 40) {
                        CustomDataStructure obj =
                                new CustomDataStructure(obj_user_data.get_customer_id(),
                                                          obj_user_data.get_session_id(),
                                                                movies.get(i).get_cart_id(),// get_cart_id
                                                                movies.get(i).get_product_id(), // get_product_id()
                                                                movies.get(i).get_name(),
                                        movies.get(i).get_image(),
                                        movies.get(i).get_price(),
                                        movies.get(i).get_special(),
                                                        nr_cart,
                                                        nr_cart_notification,
                                                        "MainActivity",
                                        movies.get(i).get_str_options(),
                                        movies.get(i).get_quantity(),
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
                                                         movies.get(i).get_short_link(),
                                                         movies.get(i).get_safety_outlet(),
                                                         movies.get(i).get_bool_stoc_limitat(),
                                                         movies.get(i).get_stoc_exists(),
                                                         movies.get(i).get_get_moq_a(),
                                                         movies.get(i).get_boolean_card_privatra(),
                                                         movies.get(i).get_link_extern()
                                );
                        mDatasetCarousel.add(obj);
                    }
                }
                try {
                    mCardView_Carousel  = findViewById(R.id.top_carousel);
                    // The list and layout manager are rebuilt on every response, so the adapter
                    // only ever holds the latest dataset.
                    mRecyclerViewTopCarousel = (RecyclerView) findViewById(R.id.horizontal_recycler_view_top_carousel);
                    LinearLayoutManager layoutManagerGrill = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                    mRecyclerViewTopCarousel.setLayoutManager(layoutManagerGrill);
                    adapter_carousel = new RecyclerViewAdapter(getApplicationContext(),5, null);
                    mRecyclerViewTopCarousel.setAdapter(adapter_carousel);
                    adapter_carousel.setItems(mDatasetCarousel);
                    // The touch helper is attached to the same adapter that holds the carousel
                    // items, so item gestures act on that adapter.
                    ItemTouchHelper.Callback callback_carousel = new ItemTouchHelperCallback(adapter_carousel);
                    ItemTouchHelper touchHelper_carousel = new ItemTouchHelper(callback_carousel);
                    touchHelper_carousel.attachToRecyclerView(mRecyclerViewTopCarousel);

                }catch (Exception e){
                    Log.e("MainActivity", "Error View: "+e.getMessage());
                }


            }
            @Override
            public void onFailure(Call<MagazinApiResponse> call_Carousel, Throwable t) {
                Log.e("MainActivity", "Error: "+t.getCause());

            }
        });

    }


}
