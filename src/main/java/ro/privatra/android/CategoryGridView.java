/*
 * Shows the product categories as a grid of icons inside a drawer-and-toolbar screen, and sends
 * the user on to product lists, search results, the wishlist, the cart and account screens.
 * onCreate wires the views, reads the stored user record from the local database and fills the
 * grid through CategoryGridViewAdapter. Each onResume rebuilds the request parameters and token
 * from that record, sets the drawer menu state and calls set_nr_wishlist_nr_cart. That method
 * re-reads the record and asynchronously fetches the wishlist and cart counts into the badges.
 * Favorite flags on the category items survive recreation through the saved instance state.
 */
package ro.privatra.android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ro.privatra.android.model.MagazinApiResponse;
import ro.privatra.android.model.TokenGenerator;
import ro.privatra.android.model.UserDataStructure;
import ro.privatra.android.rest.ApiClient;
import ro.privatra.android.rest.ApiInterface;

public class CategoryGridView extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private String LOG_TAG = CategoryGridView.class.getSimpleName();
    /**
     * Count badges filled by the asynchronous response in set_nr_wishlist_nr_cart; nr_cart and
     * nr_wishlist also have their visibility toggled there, while the notification twins only
     * receive the text.
     */
    private TextView nr_cart = null;
    private TextView nr_cart_notification = null;

    private TextView nr_wishlist = null;
    private TextView  nr_wishlist_notification = null;
    public Context mContext = null;
    private ImageView favorite = null;
    private ImageView cart = null;
    /**
     * User record read from the local database in onCreate and again on every
     * set_nr_wishlist_nr_cart call; onResume and the account menu branch read the customer id from
     * it, so it must be loaded before they run.
     */
    private UserDataStructure obj_user_data = null;
    /**
     * Replaced by the "category" extra when one is present, and cleared to empty when a
     * "search_value" extra arrives.
     */
    private String mCategory = CategoryGridView.class.getSimpleName();
    private String mSearchValue = "";
    /**
     * Query string of the form customer_id=...&session_id=...&token=..., rebuilt on each onResume
     * and handed to the orders screen.
     */
    private String str_get_parameters = "";
    /**
     * Category names sent as the "category" extra; a tapped grid position indexes this array
     * directly, so its 16 entries must stay in the same order as the 16 in category_items.
     */
    private String[] arr_categories = new String[]{
                                                       "Made by PRIVATRA",
                                                       "Reduceri",
                                                       "Protectie antivirala",
                                                       "Produse noi",
                                                       "Eco Friendly",
                                                       "Incaltaminte",
                                                       "Imbracaminte",
                                                       "Manusi",
                                                       "Casti de protectie",
                                                       "Protectie auditiva",
                                                       "Protectie vizuala",
                                                       "Protectie respiratorie",
                                                       "Articole tehnice",
                                                       "Curatenie si igiena",
                                                       "Safety Outlet",
                                                       "Lucru la inaltime"};
    /**
     * Wall-clock time in epoch milliseconds of the latest onResume.
     */
    private long  onResumeCalledAt =0;
    private SQLiteDatabase db = null;
    private TextView muser_email = null;
    private RelativeLayout empty_wishlist_layout = null;
    private RelativeLayout empty_cart_layout = null;
    protected SearchView mSearchView;
    /**
     * Bundle key under which the string-resource ids of the favorited categories are saved and
     * restored.
     */
    private static final String favoritedCategoryNamesKey = "favoritedBookNamesKey";
    /**
     * Grid contents in display order, each pairing string resources with an icon; the favorite
     * flags on these instances are what onSaveInstanceState stores.
     */
    private CategoryItem[] category_items = new CategoryItem[]{
            new CategoryItem(R.string.made_by_privatra, R.string.made_by_privatra,      R.drawable.category_icon_made_by_privatra),
            new CategoryItem(R.string.reduceri, R.string.reduceri,      R.drawable.category_clothes),
            new CategoryItem(R.string.protectie_antivirala, R.string.protectie_antivirala,      R.drawable.category_clean),
            new CategoryItem(R.string.produse_noi, R.string.produse_noi,        R.drawable.category_new),
            new CategoryItem(R.string.eco_friendly,R.string.eco_friendly,R.drawable.category_eco_friendly),
            new CategoryItem(R.string.incaltaminte,R.string.incaltaminte,R.drawable.category_shoes),
            new CategoryItem(R.string.imbracaminte,R.string.imbracaminte,R.drawable.category_clothes),
            new CategoryItem(R.string.manusi, R.string.manusi,R.drawable.category_gloves),
            new CategoryItem(R.string.casti, R.string.casti,R.drawable.category_helmets),
            new CategoryItem(R.string.protectie_auditiva, R.string.protectie_auditiva,R.drawable.category_hearing),
            new CategoryItem(R.string.protectie_vizuala, R.string.protectie_vizuala, R.drawable.category_view),
            new CategoryItem(R.string.protectie_respiratorie,R.string.protectie_respiratorie,R.drawable.category_breath),
            new CategoryItem(R.string.articole_tehnice,R.string.articole_tehnice,R.drawable.category_tech),
            new CategoryItem(R.string.curatenie_si_igiena,R.string.curatenie_si_igiena,R.drawable.category_clean),
            new CategoryItem(R.string.safety_outlet,R.string.safety_outlet,R.drawable.category_safety_outlet),
            new CategoryItem(R.string.lucru_la_inaltime, R.string.lucru_la_inaltime, R.drawable.category_helmets)
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_grid_view);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        nr_cart = findViewById(R.id.nr_cart);
        nr_cart_notification = findViewById(R.id.nr_cart_notification);
        nr_wishlist = findViewById(R.id.nr_wishlist);
        nr_wishlist_notification = findViewById(R.id.nr_wishlist_notification);
        empty_wishlist_layout = findViewById(R.id.id_empty_wishlist);
        empty_wishlist_layout.setVisibility(View.GONE);
        empty_cart_layout = findViewById(R.id.id_empty_cart);
        empty_cart_layout.setVisibility(View.GONE);
        mContext = getApplicationContext();
        favorite = findViewById(R.id.favorite);
        cart = findViewById(R.id.cart);
        TextView top_bar_title = findViewById(R.id.top_bar_title);
        // Reads the stored user record once and closes the database right away; onResume depends
        // on obj_user_data being set here.
        DbHelper dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getWritableDatabase();
        obj_user_data  = dbHelper.fetch_data(db);
        db.close();
        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each badge and icon finishes this screen before opening the wishlist or cart, so
                // back navigation from there does not return here.
                finish();
                Intent intent = new Intent(CategoryGridView.this, Wishlist.class);
                intent.putExtra("key", "test");
                startActivity(intent);
            }
        });
        nr_wishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(CategoryGridView.this, Wishlist.class);
                intent.putExtra("key", "test");
                startActivity(intent);
            }
        });
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(CategoryGridView.this, Cart.class);
                intent.putExtra("key","test");
                startActivity(intent);
            }
        });
        nr_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(CategoryGridView.this, Cart.class);
                intent.putExtra("key","test");
                startActivity(intent);
            }
        });
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getIntent is guarded on its own; if intent stays null, the getStringExtra calls below
        // throw inside their own try blocks and the defaults remain.
        Intent intent = null;
        try {
            intent = getIntent();
        }catch (Exception e){
            Log.e(LOG_TAG, "error0: " + e.getMessage() );
        }
        try {
            String category = intent.getStringExtra("category");
            if (category != null) {
                mCategory = category;
                top_bar_title.setText(mCategory);
            }
        }catch (Exception e){
            Log.e(LOG_TAG, "error1: " + e.getMessage() );
        }
        // The title text ends as the product_details string whatever category arrived, and the
        // same view is hidden further down once the search view takes its place.
        top_bar_title.setText(R.string.product_details);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        View headerLayout =
                navigationView.getHeaderView(0); // 0-index header
        muser_email = headerLayout.findViewById(R.id.user_email);

        // The search view takes the title's place: tv is the same top_bar_title view, hidden here.
        mSearchView = findViewById(R.id.searchView);
        mSearchView.setVisibility(View.VISIBLE);
        TextView tv = findViewById(R.id.top_bar_title);
        tv.setVisibility(View.GONE);
        mSearchView.setQueryHint(getString(R.string.search_hint_value));
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent intent = new Intent(CategoryGridView.this, ProductsFromCategory.class);
                intent.putExtra("search_value",""+mSearchView.getQuery());
                intent.putExtra("category","Căutare");
                startActivity(intent);
                finish();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        // A "search_value" extra switches this screen to search mode: the value is kept and
        // mCategory is cleared.
        try {
            String search_value = intent.getStringExtra("search_value");
            if (search_value != null) {
                mSearchValue = search_value;
                mCategory = "";
            }
        }catch (Exception e){
            Log.e(LOG_TAG, "error2: " + e.getMessage() );
        }
        GridView gridView = findViewById(R.id.gridview);
        final CategoryGridViewAdapter categoryAdapter = new CategoryGridViewAdapter(this, category_items);
        gridView.setAdapter(categoryAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // The tapped position picks the name from arr_categories, for example position 3 sends
            // "Produse noi"; this screen finishes before the product list opens.
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                finish();
                Intent myIntent = new Intent(CategoryGridView.this, ProductsFromCategory.class);
                myIntent.putExtra("category",arr_categories[position]);
                startActivity(myIntent);
                categoryAdapter.notifyDataSetChanged();
                // an event occurred, notify the adapter so it's "refreshed"
            }

        });


    }
    @Override
    protected void onResume() {
        super.onResume();
        // Token input is the session id followed by the customer id as text, for example session
        // "abc" and customer 42 give "abc42"; if generation throws, the token stays empty and
        // str_get_parameters is still built with it.
        int customer_id = obj_user_data.get_customer_id();
        String use_customer_id = ""+customer_id;
        int user_customer_id = obj_user_data.get_customer_id();
        String session_id = ""+obj_user_data.get_session_id();
        String token = "";
        try {
            token = new TokenGenerator(session_id + use_customer_id).get_token();
        }catch (Exception e){
            Log.e(LOG_TAG, "Error: " + e.getMessage() );
        }
        // With the example above this yields "customer_id=42&session_id=abc&token=" followed by
        // the generated token.
        str_get_parameters = "customer_id="+use_customer_id+"&session_id="+session_id + "&token=" + token;
        try{
            onResumeCalledAt = System.currentTimeMillis();
            NavigationView navigationView = findViewById(R.id.nav_view);
            // Menu index 3 is marked checked each time this screen resumes; index 2 is shown only
            // when the stored customer id is positive.
            navigationView.getMenu().getItem(3).setChecked(true);
            if (user_customer_id <= 0) {
                navigationView.getMenu().getItem(2).setVisible(false);
            } else {
                navigationView.getMenu().getItem(2).setVisible(true);
            }
            // Runs on every resume, so returning from another screen shows the current email and
            // counts.
            set_nr_wishlist_nr_cart();
        }catch (Exception e){
            Log.e(LOG_TAG, "Error on Resume: " + e.getMessage() );
        }
    }
    /**
     * Re-reads the user record and shows its email in the drawer header, hiding the field when the
     * email is empty. It then enqueues a wishlist and cart info request with the customer id,
     * session id and a token built as in onResume. Each stage catches and logs its own exception,
     * so on any failure the badges keep their previous values.
     */
    private void set_nr_wishlist_nr_cart(){
        String token = "";
        try {
            DbHelper dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getWritableDatabase();
            obj_user_data = dbHelper.fetch_data(db);
            db.close();
            String user_email = obj_user_data.get_email();
            // A null email throws here and is caught below, leaving the header as it was.
            if (user_email.compareTo("") != 0) {
                muser_email.setText(obj_user_data.get_email());
                muser_email.setVisibility(View.VISIBLE);
            } else {
                muser_email.setText(obj_user_data.get_email());
                muser_email.setVisibility(View.GONE);
            }
        }catch (Exception e){
            Log.e(LOG_TAG, "Error Get and set email address: " + e.getMessage() );
        }
        try {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            String customer_id = "" + obj_user_data.get_customer_id();
            String session_id = obj_user_data.get_session_id();
            try {
                token = new TokenGenerator(obj_user_data.get_session_id() + customer_id).get_token();
            }catch (Exception e){
                Log.e(LOG_TAG, "Error: " + e.getMessage() );
            }
            Call<MagazinApiResponse> call = apiService.wishlist_cart_info(customer_id,session_id, token);
            call.enqueue(new Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse>call, Response<MagazinApiResponse> response) {

                    // An unsuccessful HTTP response carries no body, so the calls below throw and
                    // the catch leaves every badge unchanged.
                    try {
                        int nr_wishlist = response.body().get_nr_products_in_wishlist();
                        int nr_cart = response.body().get_nr_products_in_cart();
                        if (nr_wishlist == 0) {
                            RelativeLayout empty_image_products = empty_wishlist_layout;
                        }
                        // The badge and its notification twin both get the count as text; only the
                        // badge toggles visibility, turning INVISIBLE at zero so the layout keeps
                        // its space.
                        CategoryGridView.this.nr_wishlist.setText("" + nr_wishlist);
                        CategoryGridView.this.nr_wishlist_notification.setText("" + nr_wishlist);
                        nr_cart_notification.setText("" + nr_cart);
                        CategoryGridView.this.nr_cart.setText("" + nr_cart);
                        if( nr_wishlist > 0){
                            CategoryGridView.this.nr_wishlist.setVisibility(View.VISIBLE);
                        }else{
                            CategoryGridView.this.nr_wishlist.setVisibility(View.INVISIBLE);
                        }
                        if(nr_cart > 0 ){
                            CategoryGridView.this.nr_cart.setVisibility(View.VISIBLE);
                        }else{
                            CategoryGridView.this.nr_cart.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error: onSetNrList: " + e.getMessage());

                    }


                }

                @Override
                public void onFailure(Call<MagazinApiResponse>call, Throwable t) {
                    // Log error here since request failed
                    Log.e(LOG_TAG, "Error here: " + t.toString());

                }
            });
        }catch (Exception e){
            Log.e(LOG_TAG, "set_nr_wishlist_nr_cart Error: " + e.getMessage());
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Collects the name resource id of every favorited category; these ids stay the same
        // across recreation, unlike the item objects themselves.
        ArrayList<Integer> favoritedCategories = new ArrayList<Integer>();
        for(CategoryItem category_item : category_items) {
            if (category_item.getIsFavorite()) {
                favoritedCategories.add(category_item.getName());
            }
        }
        outState.putIntegerArrayList(favoritedCategoryNamesKey, favoritedCategories);
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Each saved id marks the first category whose name id matches, then stops searching; ids
        // with no match are ignored.
        ArrayList<Integer> favoritedCategories = savedInstanceState.getIntegerArrayList(favoritedCategoryNamesKey);

        for(Integer categoryName : favoritedCategories) {
            for(CategoryItem category_item : category_items) {
                if (category_item.getName() == categoryName) {
                    category_item.setIsFavorite(true);
                    break;
                }
            }
        }
    }
    /**
     * Home, favorites, cart and info call finish() first, so the new screen replaces this one; the
     * other items open on top of it and back returns here. Every branch, including an unknown id,
     * ends by closing the drawer and returning true so the item shows as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            finish();
        } else if (id == R.id.nav_favorites) {
            finish();
            Intent intent = new Intent(CategoryGridView.this, Wishlist.class);
            intent.putExtra("key","test");
            startActivity(intent);

        } else if (id == R.id.nav_cart) {
            finish();
            Intent intent = new Intent(CategoryGridView.this, Cart.class);
            intent.putExtra("key","test");
            startActivity(intent);

        } else if (id == R.id.nav_info) {
            finish();
            Intent myIntent = new Intent(CategoryGridView.this, InfoDeliveryActivity.class);
            myIntent.putExtra("product_id","8089");
            startActivity(myIntent);

        }  else if (id == R.id.nav_orders) {
            Intent myIntent = new Intent(CategoryGridView.this, MyOrdersActivity.class);
            myIntent.putExtra("action", "MyOrdersActivity");
            // Passes the parameter string built in the latest onResume.
            myIntent.putExtra("get_parameters", str_get_parameters);
            startActivity(myIntent);

        } else if (id == R.id.terms_info) {

            Intent myIntent = new Intent(CategoryGridView.this, InfoDeliveryActivity.class);
            myIntent.putExtra("action", "TermsAndConditions");
            startActivity(myIntent);

        } else if (id == R.id.faq_info) {

            Intent myIntent = new Intent(CategoryGridView.this, InfoDeliveryActivity.class);
            myIntent.putExtra("action", "Faq");
            startActivity(myIntent);

        } else if (id == R.id.contact_info) {

            Intent myIntent = new Intent(CategoryGridView.this, InfoDeliveryActivityContact.class);
            myIntent.putExtra("action", "Contact");
            startActivity(myIntent);

        } else if (id == R.id.nav_acount) {
            // Customer id -2 opens registration, any other id of 0 or below opens login, and a
            // positive id opens the general preferences fragment directly without the header list.
            if (obj_user_data.get_customer_id() <= 0) {
                if (obj_user_data.get_customer_id() == -2) {
                    startActivity(new Intent(CategoryGridView.this, RegisterActivity.class));
                } else {
                    startActivity(new Intent(CategoryGridView.this, LoginActivity.class));
                }
            } else {

                Intent intent = new Intent(CategoryGridView.this, MyAccount.class);
                intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, MyAccount.GeneralPreferenceFragment.class.getName());
                intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(intent);
            }

        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
