package ro.privatra.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import ro.privatra.android.model.CustomDataStructure;
import ro.privatra.android.model.TokenGenerator;
import ro.privatra.android.model.UserDataStructure;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private int nrPage;
    private int nrPage_ii;
    private int nrPage_iii;
    private int nrPage_iv;
    private int nrPage_v;
    private int nrPage_vi;
    private long onResumeCalledAt;
    private long onCreateCalledAt;
    private UserDataStructure obj_user_data;

    private RecyclerView mRecyclerViewTopCarousel;
    public RecyclerViewAdapter adapter;
    private int i_nr_banners;
    private int i_at_banner;
    private boolean bool_carousel_running;
    private boolean bool_connection_on;
    private boolean bool_connection_on_prev;
    private String str_get_parameters;
    private ScrollView content_main;
    private RelativeLayout no_internet_layout;
    private ImageView no_internet_icon;
    private ProgressBar no_internet_icon_progress;
    NetworkStateReceiver myreceiver;

    private String[] arr_categories;
    private String[] arr_categories_description;

    /**
     * Section: 13
     */
    protected CardView mCardView_xiii;
    private RecyclerView mRecyclerView_xiii;
    private RecyclerViewAdapter adapter_xiii;
    protected Button mCategory_button_xiii;

    RecyclerView.OnScrollListener scrollListener_xiii;
    RecyclerView.OnScrollListener scrollListener_xiv;
    /**
     * Section: 13
     */
    private void initView_xiii(int show) {
        try {
            mCategory_button_xiii = (Button) findViewById(R.id.category_button_xiii);
            mCardView_xiii = (CardView) findViewById(R.id.cardView_xiii);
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
            mRecyclerView_xiii = (RecyclerView) findViewById(R.id.horizontal_recycler_view_XIII);
            TextView mCategoryName = (TextView) findViewById(R.id.id_category_name_xiii);
            mCategoryName.setText(arr_categories_description[12]);
            LinearLayoutManager horizontalLayoutManager_xiii = new LinearLayoutManager(MainActivity.this, RecyclerView.HORIZONTAL, false);
            mRecyclerView_xiii.setLayoutManager(horizontalLayoutManager_xiii);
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

            if (show == 0) {
                mCardView_xiii.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Log.e("MainActivity", "Error viewXIII: " + ex.getMessage());
        }
    }

    /**
     * Section 14
     */
    protected CardView mCardView_xiv;
    private RecyclerView mRecyclerView_xiv;
    private RecyclerViewAdapter adapter_xiv;
    protected Button mCategory_button_xiv;
    /**
     * Section: 14
     */
    private void initView_xiv(int show) {
        try {
            mCategory_button_xiv = (Button) findViewById(R.id.category_button_xiv);
            mCardView_xiv = (CardView) findViewById(R.id.cardView_xiv);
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
            mRecyclerView_xiv = (RecyclerView) findViewById(R.id.horizontal_recycler_view_XIV);
            TextView mCategoryName = (TextView) findViewById(R.id.id_category_name_xiv);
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

            if (show == 0) {
                mCardView_xiv.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Log.e("MainActivity", "Error viewXIII: " + ex.getMessage());
        }
    }

    /**
     * Section 15
     */
    protected CardView mCardView_xv;
    private RecyclerView mRecyclerView_xv;
    private RecyclerViewAdapter adapter_xv;
    protected Button mCategory_button_xv;
    /**
     * Section: 15
     */
    private void initView_xv(int show) {
        try {
            mCategory_button_xv = (Button) findViewById(R.id.category_button_xv);
            mCardView_xv = (CardView) findViewById(R.id.cardView_xv);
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
            mRecyclerView_xv = (RecyclerView) findViewById(R.id.horizontal_recycler_view_XV);
            TextView mCategoryName = (TextView) findViewById(R.id.id_category_name_xv);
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
            if (show == 0) {
                mCardView_xv.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Log.e("MainActivity", "Error viewXIII: " + ex.getMessage());
        }
    }
    RecyclerView.OnScrollListener scrollListener_xv;

    private ArrayList<CustomDataStructure> mDataset_xiii;
    private ArrayList<CustomDataStructure> mDataset_xiv;
    private ArrayList<CustomDataStructure> mDataset_xv;

    public class NetworkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Broadcasts without extras are ignored, and the connection flags keep their last
            // values.
            if (intent.getExtras() != null) {
                try {
                    /** Check  connection status */
                    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

                    NetworkInfo ni = cm.getActiveNetworkInfo();
                    if (ni != null && ni.isConnected()) {
                        bool_connection_on = true;
                        long elapsedSinceCreate = System.currentTimeMillis() - onCreateCalledAt;
                        long elapsedSinceResume = System.currentTimeMillis() - onResumeCalledAt;
                        // Reload only on an off-to-on change, and only once 1000 ms have passed
                        // since onCreate. Registering for this broadcast delivers the current
                        // state straight away, so without the delay the first broadcast would
                        // repeat the initial load. Every page counter goes back to 1 so each
                        // section refetches from its first page.
                        if (elapsedSinceCreate > 1000 && bool_connection_on != bool_connection_on_prev) {
                            Log.d("MainActivity", "INIT DATA!");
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
                        // The previous state is stored on both branches, so a drop followed by a
                        // reconnect counts as a change and reloads the data.
                        bool_connection_on_prev = bool_connection_on;

                        // onResume already refreshes the wishlist and cart counts, so a broadcast
                        // within 1000 ms of resuming skips a second refresh.
                        if (elapsedSinceResume > 1000) {
                            set_nr_wishlist_nr_cart();
                        }
                        no_internet_icon.setVisibility(View.VISIBLE);
                        no_internet_icon_progress.setVisibility(View.GONE);
                        no_internet_layout.setVisibility(View.GONE);
                        content_main.setVisibility(View.VISIBLE);
                    } else {
                        Log.d("MainActivity", "Network NOT connected");
                        bool_connection_on = false;
                        no_internet_layout.setVisibility(View.VISIBLE);
                        content_main.setVisibility(View.GONE);
                        // Only the previous state is updated here; nothing is reloaded while
                        // offline.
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
     * 2, 0, 1. With 0 banners the index is always 0. Each run schedules the next one through a new
     * Timer, so one call starts an endless 5000 ms cycle.
     */
    public void run_carousel() {
        bool_carousel_running = true;
        i_at_banner = i_at_banner + 1;
        if (i_at_banner >= i_nr_banners) {
            i_at_banner = 0;
        }
        Log.d("MainActivity", "Run Carousel: " + i_at_banner);
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                mRecyclerViewTopCarousel.smoothScrollToPosition(i_at_banner);
                run_carousel();
            }
        }, 5000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewCarousel();

        int customer_id = obj_user_data.get_customer_id();
        String customer_id_str = String.valueOf(customer_id);
        // This holds the customer id, not the session id, so menu item 2 is shown only when the
        // customer id is above 0.
        int session_id = obj_user_data.get_customer_id();
        String session_id_str = String.valueOf(obj_user_data.get_session_id());
        String token_str = "";
        try {
            // The token input is the session id followed by the customer id. Session 45 and
            // customer 12 give "4512".
            String data_str = session_id_str + customer_id_str;
            TokenGenerator token = new TokenGenerator(data_str);
            // If token creation throws, token_str stays "" and the query string is still built
            // with an empty token.
            token_str = token.get_token();
        } catch (Exception e) {
            Log.e("MainActivity", "Error: " + e.getMessage());
        }
        // Orders navigation sends this query string as "get_parameters". It is rebuilt on every
        // resume, so it tracks the current user data.
        str_get_parameters = "customer_id=" + customer_id_str +
                "&session_id=" + session_id_str +
                "&token=" + token_str;

        try {
            // Set before registering, because the first broadcast measures its 1000 ms window from
            // this time.
            onResumeCalledAt = System.currentTimeMillis();
            // Registered on the application context and removed in onPause. The two calls must
            // stay paired, because unregistering a receiver that is not registered throws.
            this.getApplicationContext().registerReceiver(myreceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
            navigationView.getMenu().getItem(0).setChecked(true);
            if (session_id <= 0) {
                navigationView.getMenu().getItem(2).setVisible(false);
            } else {
                navigationView.getMenu().getItem(2).setVisible(true);
            }
            set_nr_wishlist_nr_cart();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This is not inside a try. If registration in onResume failed, this call throws.
        this.getApplicationContext().unregisterReceiver(myreceiver);
    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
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
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is handled by logging only. Returning true stops further handling.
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

        if (id == R.id.nav_home) {
            /** DO NOTHING */
        } else if (id == R.id.nav_category) {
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
            // -1 is sent if reading the customer id throws.
            int customer_id = -1;
            try {
                customer_id = obj_user_data.get_customer_id();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            Intent intent = new Intent(MainActivity.this, InfoDeliveryActivity.class);
            intent.putExtra("action", "InfoCardPrivatra");
            intent.putExtra("customer_id", customer_id);
            startActivity(intent);
        } else if (id == R.id.nav_info) {
            // These entries open only while connected. When offline the tap does nothing, but the
            // drawer still closes.
            if (bool_connection_on) {
                Intent intent = new Intent(MainActivity.this, InfoDeliveryActivity.class);
                intent.putExtra("action", "InfoDeliveryActivity");
                startActivity(intent);
            }
        } else if (id == R.id.nav_orders) {

            if (bool_connection_on) {
                Intent intent = new Intent(MainActivity.this, MyOrdersActivity.class);
                intent.putExtra("action", "MyOrdersActivity");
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
                // A customer id of -2 opens registration. Any other id of 0 or below opens login.
                // A positive id opens the account screen.
                if (obj_user_data.get_customer_id() <= 0) {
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
                    // Opens the general preference fragment directly and hides the header list.
                    intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, MyAccount.GeneralPreferenceFragment.class.getName());
                    intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);

                    startActivity(intent);
                }
            }
        }
        // Every selection closes the drawer and reports the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
