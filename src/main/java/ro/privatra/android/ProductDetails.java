/*
 * Shows one product's details and lets the user add it to the cart or the wishlist. onCreate reads
 * the stored user record, derives a request token, resolves the product id from intent extras
 * (falling back to a model code) and calls connectAndGetApiData, whose reply fills the views and
 * replaces product_id with the numeric id. onResume refreshes the drawer email and the cart and
 * wishlist badges. Adding to the cart runs prepare_option, which fetches the product again, walks
 * the user through up to two option dialogs and a quantity picker, and ends in add_product_to_cart
 * with the JSON fragment built in str_cart_options. Fields such as product_id, iMOQ_A,
 * arrMapAXStocInfo and the cart and wishlist counts are shared between these asynchronous Retrofit
 * callbacks, which run on the main thread.
 */
package ro.privatra.android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ro.privatra.android.model.MagazinApiResponse;
import ro.privatra.android.model.TokenGenerator;
import ro.privatra.android.model.UserDataStructure;
import ro.privatra.android.rest.ApiClient;
import ro.privatra.android.rest.ApiInterface;

public class ProductDetails extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private String LOG_TAG = "ProductDetails";
    /**
     * Default category label; replaced by the "category" intent extra and set to empty when a
     * "search_value" extra is present.
     */
    private String mCategory = "DetaliiProdus";
    private String mSearchValue = "";
    /**
     * Each counter has a twin "notification" view: while a cart or wishlist request is running the
     * twin is shown and the plain counter hidden, and both carry the same number afterwards.
     */
    private TextView nr_cart = null;
    private TextView nr_cart_notification = null;

    private TextView nr_wishlist = null;
    private TextView nr_wishlist_notification = null;

    private LinearLayout more_detailed_id = null;

    private UserDataStructure obj_user_data = null;

    private ImageView favorite = null;
    private ImageView cart = null;
    private TextView muser_email = null;
    private Button mChangeCategory;
    protected SearchView mSearchView;
    private SQLiteDatabase db = null;
    private TextView mDiscount_percent;
    public ImageView mProductThumbnail = null;

    private TextView mProductTitle;
    private TextView mProductDescription;
    private ImageView mLabel_safety_outlet;
    private LinearLayout m_id_corsepondenta_marimi = null;

    private TextView mProductPrice;
    private TextView mProductPriceSpecial;

    public Context mContext = null;
    /**
     * Starts as "-1", then takes the "product_id" extra (null when absent) or the "str_model"
     * extra; after the product reply it holds the numeric id as text, which the add-to-cart and
     * add-to-wishlist clicks parse.
     */
    private String product_id = "-1";
    /**
     * JSON object text of the chosen product options, rebuilt by prepare_option and sent by
     * add_product_to_cart; stays empty when the product has no options. Example: picks with ids
     * 12/34 and 13/56 give {"12":"34","13":"56"}.
     */
    private String str_cart_options = "";
    /**
     * Last cart and wishlist counts reported by the server; add_product_to_cart shows the cart
     * count while its own request is running.
     */
    private int nr_Products_in_cart_from_api = 0;
    private int nr_Products_in_wishlist_from_api = 0;

    /**
     * Token derived from session id plus customer id; left empty if the user record could not be
     * read.
     */
    private String str_token = "";
    /**
     * Image URL with spaces escaped as %20, filled by connectAndGetApiData and reused by the
     * enlarged image dialogs.
     */
    private String str_save_thumbnail_url = "";

    /**
     * Set when the wishlist ids returned in set_nr_wishlist_nr_cart contain product_id; nothing in
     * this class sets it back to false.
     */
    private boolean bool_is_in_favorities = false;
    /**
     * Short link from the product reply; prepare_share hides the share button when it is null or
     * empty.
     */
    private String mShort_link = "";
    private String str_model = "";

    /**
     * Minimum order quantity step. Quantities offered and sent are multiples of it;
     * connectAndGetApiData forces it to 1 when the server gives 0 or reading it fails.
     */
    private int iMOQ_A = 1;
    private boolean bool_carousel_running = false;

    /**
     * Query string with customer id, session id and token, rebuilt in onResume and passed to the
     * orders screen.
     */
    private String str_get_parameters = "";
    private boolean bool_connection_on = true;

    /**
     * Stock lookup keyed by the full option code. A key is only ever put with value 1, for options
     * whose stock is above zero, so a missing key means unavailable. Entries are added and never
     * removed, so they persist across add-to-cart attempts.
     */
    private Map<String, Integer> arrMapAXStocInfo = new HashMap<String, Integer>();
    /**
     * Model code of the last product result read in prepare_option; it is the prefix of every full
     * option code.
     */
    private String mMmodel = "";

    /**
     * Index chosen in the first option dialog, kept in a field so the second dialog's listeners
     * can find the matching first-group option code.
     */
    private int mSelctedOptionI = 0;

    /**
     * Builds the screen, wires the header shortcuts, search and drawer, works out which product to
     * show and starts loading it. The view lookups and the user record must be ready before
     * connectAndGetApiData runs, because its callback writes into these views and its request uses
     * the user ids.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_from_detail);
        nr_cart = findViewById(R.id.nr_cart);
        nr_cart_notification = findViewById(R.id.nr_cart_notification);
        nr_wishlist = findViewById(R.id.nr_wishlist);
        nr_wishlist_notification = findViewById(R.id.nr_wishlist_notification);

        mContext = this.getApplicationContext();
        favorite = findViewById(R.id.favorite);
        cart = findViewById(R.id.cart);
        more_detailed_id = findViewById(R.id.more_detailed_id);

        mChangeCategory = findViewById(R.id.change_category);
        mChangeCategory.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each header shortcut finishes this screen before opening the target, so back
                // does not return to this product.
                finish();
                Intent intent = new Intent(ProductDetails.this, CategoryGridView.class);
                intent.putExtra("key", "test");
                startActivity(intent);
            }
        });

        TextView top_bar_title = findViewById(R.id.top_bar_title);
        // The user record is read once here for the token and the first requests; onResume reads
        // it again so later logins or logouts are picked up.
        DbHelper mydb = new DbHelper(getApplicationContext());
        SQLiteDatabase db = mydb.getWritableDatabase();

        obj_user_data = mydb.fetch_data(db);
        db.close();

        favorite.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                finish();
                Intent intent = new Intent(ProductDetails.this, Wishlist.class);
                intent.putExtra("key", "test");
                startActivity(intent);
            }
        });

        more_detailed_id.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showImage();
            }
        });

        cart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                finish();
                Intent intent = new Intent(ProductDetails.this, Cart.class);
                intent.putExtra("key", "test");
                startActivity(intent);
            }
        });


         // The count badges act as shortcuts to the same screens as the wishlist and cart icons.
         nr_wishlist.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                finish();
                Intent intent = new Intent(ProductDetails.this, Wishlist.class);
                intent.putExtra("key", "test");
                startActivity(intent);
            }
        });

        nr_cart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                finish();
                Intent intent = new Intent(ProductDetails.this, Cart.class);
                intent.putExtra("key", "test");
                startActivity(intent);
            }
        });
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Intent i = null;
        // A failure here leaves i null; the extra lookups below then throw, and their catches only
        // log it.
        try {
            i = this.getIntent();
        } catch (Exception e0) {
            Log.e(LOG_TAG, "error0: " + e0.getMessage());
        }

        try {
            String categroy_name = i.getStringExtra("category");
            if (categroy_name != null) {
                mCategory = categroy_name;
                top_bar_title.setText(mCategory);
            }
        } catch (Exception e1) {
            Log.e(LOG_TAG, "error1: " + e1.getMessage());
        }

        top_bar_title.setText(R.string.product_details);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        mSearchView = findViewById(R.id.searchView);
        // The search field takes the place of the title in the toolbar.
        mSearchView.setVisibility(SearchView.VISIBLE);
        top_bar_title = findViewById(R.id.top_bar_title);
        top_bar_title.setVisibility(TextView.GONE);

        mSearchView.setQueryHint(this.getString(R.string.search_hint_value));
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query opens the product list in search mode with the query text and
                // then closes this screen; returning false lets the SearchView carry out its
                // default handling as well.
                Intent intent = new Intent(ProductDetails.this, ProductsFromCategory.class);
                intent.putExtra("search_value", "" + mSearchView.getQuery());
                intent.putExtra("category", "Căutare");
                startActivity(intent);

                ProductDetails.this.finish();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }
        });

        try {
            String search_value = i.getStringExtra("search_value");
            if (search_value != null) {
                mSearchValue = search_value;
                mCategory = "";
            }
        } catch (Exception e1) {
            Log.e(LOG_TAG, "error2: " + e1.getMessage());
        }

        // The drawer header's email line is filled in set_nr_wishlist_nr_cart on each resume.
        View headerView = navigationView.getHeaderView(0);
        muser_email = headerView.findViewById(R.id.user_email);

        try {
            Intent mIntentFromNotification = getIntent();
            // getStringExtra returns null when the extra is absent, so product_id can become null
            // here.
            product_id = mIntentFromNotification.getStringExtra("product_id");
        } catch (Exception e_product_id) {
            e_product_id.printStackTrace();
        }

        try {
            Intent mIntentFromNotification = getIntent();
            str_model = mIntentFromNotification.getStringExtra("str_model");
        } catch (Exception e_product_id) {
            e_product_id.printStackTrace();
        }

        // An intent may carry only a model code; it then serves as the id for the first product
        // request. Example: no "product_id" extra and "str_model" = "AB12" make product_id "AB12".
        if ((product_id == null || product_id.compareTo("") == 0) && str_model != null && str_model.compareTo("") != 0)
            product_id = str_model;


        mProductThumbnail = findViewById(R.id.product_id);
        mProductTitle = findViewById(R.id.title);
        mDiscount_percent = findViewById(R.id.discount_percent);
        mProductDescription = findViewById(R.id.product_description);
        m_id_corsepondenta_marimi = findViewById(R.id.id_corsepondenta_marimi);

        mProductPrice = findViewById(R.id.price);
        mLabel_safety_outlet = findViewById(R.id.label_safety_outlet);
        mProductPriceSpecial = findViewById(R.id.price_special);
        mProductPrice.setPadding(0, 0, 0, 25);

        // A missing addToCart view only skips its listener; a missing addTowish view throws, and
        // the empty catch then leaves the wishlist button without a listener.
        try {
            LinearLayout addToCart = findViewById(R.id.addToCart);
            if (addToCart != null) {
                addToCart.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // product_id is numeric once the product has loaded; before that (a model
                        // code, or no id) the click does nothing.
                        try {
                            prepare_option(Integer.parseInt(product_id), 1);
                        } catch (NumberFormatException e) {
                            Log.e(LOG_TAG, "Product not loaded: " + product_id);
                        }

                    }

                });
            }

            LinearLayout addTowish = findViewById(R.id.addTowish);
            addTowish.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        add_product_to_wishlist(Integer.parseInt(product_id));
                    } catch (NumberFormatException e) {
                        Log.e(LOG_TAG, "Product not loaded: " + product_id);
                    }
                }
            });
        } catch (Exception e) {
        }


        try {
            // The token input is the session id followed by the customer id; a null user record
            // throws here and leaves str_token empty.
            TokenGenerator mTokenGenerator = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
            str_token = mTokenGenerator.get_token();
        } catch (Exception e_token) {
            Log.e(LOG_TAG, "Error: " + e_token.getMessage());
        }

        // Loading starts only after product_id and str_token are settled, since both go into the
        // request.
        connectAndGetApiData();
    }


    /**
     * Enables the share button for the current short link, or hides it when there is none. It is
     * called from the product reply after mShort_link is assigned, so it must run after that
     * assignment.
     */
    private void prepare_share() {
        // BUTTON SHARE
        LinearLayout mShareItems = findViewById(R.id.share_layout);
        if (mShareItems == null) {
            return;
        }

        if (mShort_link != null && mShort_link.compareTo("") != 0) {
        } else {
            Log.d(LOG_TAG, "shortLinkin BUTTON: " + mShort_link);
            mShareItems.setVisibility(LinearLayout.GONE);
            return;
        }
        final String str_share_url = "https://examplestore.example//" + mShort_link;

        mShareItems.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The share icon is swapped for a progress bar while the chooser opens, and a
                // Handler on the main looper swaps them back after 2000 ms whatever the user
                // picks.
                final ImageView mShareItems = findViewById(R.id.id_share);
                mShareItems.setVisibility(ImageView.GONE);

                final ProgressBar mShareProgress = findViewById(R.id.shareProgress);
                mShareProgress.setVisibility(ProgressBar.VISIBLE);

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, str_share_url);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share Product"));

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        mShareProgress.setVisibility(ProgressBar.GONE);
                        mShareItems.setVisibility(ImageView.VISIBLE);
                    }
                }, 2000);
            }
        });
    }

    /**
     * Shows the product image in a borderless dialog with a transparent background, loaded by
     * Picasso with the app icon as placeholder and error image.
     */
    public void showImage_() {
        try {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
            dialog.setContentView
                    (R.layout.activity_product_detail);
            dialog.getWindow()
                    .setBackgroundDrawable(new ColorDrawable
                            (android.graphics.Color.TRANSPARENT));
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    Log.d(LOG_TAG, "HERE on dismiss");
                }
            });

            ImageView myImage = new ImageView(this);
            Picasso.with(mContext).setLoggingEnabled(true);
            Picasso.with(mContext).load(str_save_thumbnail_url).resize(1500, 1500).centerCrop().
                    placeholder(R.drawable.app_icon).
                    resize(1500, 1500).centerCrop().
                    error(R.drawable.app_icon).
                    resize(1500, 1500).centerCrop().into(myImage);
            Log.d(LOG_TAG, "W: " + ViewGroup.LayoutParams.MATCH_PARENT + " X H: " + ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.addContentView(myImage, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the enlarged product image in an AlertDialog when the detail area is tapped. It relies
     * on str_save_thumbnail_url having been filled by connectAndGetApiData.
     */
    public void showImage() {
        try {
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(ProductDetails.this);
            View mView = getLayoutInflater().inflate(R.layout.product_thumbnail, null);

            mBuilder.setView(mView);
            final ImageView mImageResizable = mView.findViewById(R.id.product_thumbnail);

            Picasso.with(mContext).setLoggingEnabled(true);
            Picasso.with(mContext).load(str_save_thumbnail_url).resize(1500, 2500).centerCrop().
                    placeholder(R.drawable.app_icon_big).
                    resize(1500, 1500).centerCrop().
                    error(R.drawable.app_icon_big).
                    resize(1500, 1500).centerCrop().into(mImageResizable);

            // The close button is wired after show() because it needs the dialog instance that
            // show() returns.
            final AlertDialog mDialogDetailedInfo = mBuilder.show();

            TextView mCloseDialog = mView.findViewById(R.id.id_close);
            mCloseDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialogDetailedInfo.dismiss();
                }
            });

        } catch (Exception e) {
            Log.e(LOG_TAG, "Error: " + e.getMessage());
        }
    }

    /**
     * Opens the size chart screen, passing the chart name from the product reply as its "action"
     * extra.
     */
    public void showSizeChart(String action) {
        try {

            Intent intent = null;
            intent = new Intent(this, SizeChartInfo.class);

            intent.putExtra("action", action);
            startActivity(intent);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error: " + e.getMessage());
        }
    }

    /**
     * Shows the promotional dialog layout with a given image and fixed text; both of its buttons
     * only dismiss it.
     */
    public void showPopUpOLD(String advertize_thumbnail) {
        try {
            final Dialog builder = new Dialog(this);
            builder.setContentView(R.layout.show_advertize);
            builder.setTitle("");

            ImageView mImageResizable = builder.findViewById(R.id.product_thumbnail);
            Picasso.with(mContext).setLoggingEnabled(true);

            Picasso.with(mContext).load(advertize_thumbnail).into(mImageResizable);
            TextView continue_shopping = builder.findViewById(R.id.continue_shopping);

            continue_shopping.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.dismiss();
                }
            });

            TextView finalizare_comanda = builder.findViewById(R.id.id_finalizare_comanda);
            finalizare_comanda.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.dismiss();
                }
            });

            TextView mSummary = builder.findViewById(R.id.id_advertize_text);
            mSummary.setText("Text");
            builder.show();
        } catch (Exception e) {
            Log.e(LOG_TAG, "showPopUpError: " + e.getMessage());
        }
    }


    /**
     * Posts the product to the customer's wishlist and updates the badge and the add-to-wishlist
     * button from the reply. While the request runs the notification twin replaces the plain
     * count; the success path and onFailure put the plain count back.
     */
    private void add_product_to_wishlist(int product_id) {
        ApiInterface mService = ApiClient.getClient().create(ApiInterface.class);
        try {
            TextView mWishlistDefault = findViewById(R.id.nr_wishlist);
            mWishlistDefault.setVisibility(TextView.GONE);

            TextView mWishlistNotification = findViewById(R.id.nr_wishlist_notification);
            mWishlistNotification.setVisibility(TextView.VISIBLE);
        } catch ( Exception e_cart) {
            e_cart.printStackTrace();
        }

        final TextView mNotification = findViewById(R.id.nr_wishlist_notification);
        final TextView mNrwishlist = findViewById(R.id.nr_wishlist);
        final int customer_id = obj_user_data.get_customer_id();

        mNotification.setVisibility(View.VISIBLE);
        mNrwishlist.setVisibility(View.GONE);

        Call<MagazinApiResponse> callBackData = mService.addToWishlistProduct("" + obj_user_data.get_customer_id(), "" + product_id, "" + obj_user_data.get_session_id(),
                str_token);

        callBackData.enqueue(new Callback<MagazinApiResponse>() {

            @Override
            public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                int statusCode = response.code();
                final TextView m_id_text_addedInwish = findViewById(R.id.id_text_addedInwish);
                final TextView m_id_text_addTowish = findViewById(R.id.id_text_addTowish);

                // An error status has no body and is handled as a failed call.
                if (ApiClient.failed(call, response, this)) return;
                // The count from the last result entry wins; an empty list keeps the previous
                // count.
                List<MagazinApiResponse> data = response.body().getResults();
                for (int i = 0; i < data.size(); i++) {
                    nr_Products_in_wishlist_from_api = data.get(i).get_nr_products_in_wishlist();
                }

                TextView mWishlistNotification = findViewById(R.id.nr_wishlist_notification);
                mWishlistNotification.setText("" + nr_Products_in_wishlist_from_api);

                TextView mWishlistDefault = findViewById(R.id.nr_wishlist);
                mWishlistDefault.setText("" + nr_Products_in_wishlist_from_api);
                mNotification.setVisibility(TextView.GONE);
                mNrwishlist.setVisibility(TextView.VISIBLE);


                // The button switches to its "added" label and icon, the same state
                // set_nr_wishlist_nr_cart applies to products already in the wishlist.
                m_id_text_addedInwish.setVisibility(TextView.VISIBLE);
                m_id_text_addTowish.setVisibility(TextView.GONE);

                ImageView m_id_img_addTowish = findViewById(R.id.id_img_addTowish);
                m_id_img_addTowish.setBackgroundResource(R.drawable.ic_menu_favorites_white);

                Toast.makeText(mContext, "Succes, ai adăugat în favorite!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                // Only the badge visibility is restored; the button keeps its previous state and
                // no message is shown.
                mNotification.setVisibility(View.GONE);
                mNrwishlist.setVisibility(View.VISIBLE);

                Log.e(LOG_TAG, "Error adding to wishlist: " + t.toString() + " request: " + call.request());
            }
        });
    }

    /**
     * Asks for the quantity in a picker whose steps are multiples of iMOQ_A, then sends the
     * product to the cart with the options already collected in str_cart_options.
     */
    public void show_cantity(int product_id) {
        try {
            final Dialog npDialog;

            Log.d(LOG_TAG, "show_cantity for: " + product_id);
            npDialog = new Dialog(this);

            npDialog.setContentView(R.layout.numberpicker_layout);

            final Button apply = npDialog.findViewById(R.id.apply_button);

            final NumberPicker numberPicker = npDialog.findViewById(R.id.number_picker);
            // Picker positions run from 1 to 500 times the step. Example: iMOQ_A = 3 gives
            // positions 1 to 1500, displayed as 3, 6, and so on up to 4500.
            numberPicker.setMaxValue(iMOQ_A * 500);
            numberPicker.setMinValue(1);

            // With wrapping off, scrolling past either end does not jump to the other end.
            numberPicker.setWrapSelectorWheel(false);
            numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                }
            });

            // Shown values are multiples of the minimum order quantity
            numberPicker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    String separator = value * iMOQ_A + "";
                    return separator;
                }
            });

            apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinearLayout addToCart = findViewById(R.id.addToCart);
                    final ProgressBar mAddToCartProgressBar = findViewById(R.id.addToCartProgress);
                    // The position is turned back into a real quantity: with iMOQ_A = 3, position
                    // 4 sends 12.
                    int quantity = numberPicker.getValue() * iMOQ_A;
                    add_product_to_cart(product_id, quantity);
                    npDialog.dismiss();
                }

            });

            npDialog.show();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error: " + e.getMessage());
        }
    }

    /**
     * Tells the user the chosen option combination is unavailable; called from the second option
     * dialog when the full option code is not in arrMapAXStocInfo.
     */
    public void show_not_exists() {
        try {
            Log.d(LOG_TAG, "show_not_exists.");
            final Dialog npDialog;

            npDialog = new Dialog(this);

            npDialog.setContentView(R.layout.product_not_exists);

            final Button mContinueShopping = npDialog.findViewById(R.id.btnContinueShopping);

            mContinueShopping.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    npDialog.dismiss();
                }
            });

            npDialog.show();

        } catch (Exception e) {
            Log.e(LOG_TAG, "Error: " + e.getMessage());
        }
    }

    /**
     * Starts the add-to-cart flow. It fetches the product again to get its option groups and
     * per-option stock, then chains the first-group dialog, an optional second-group dialog, the
     * quantity picker and add_product_to_cart.
     */
    private void prepare_option(final int product_id, int quantity) {
        try {
            ApiInterface mService = ApiClient.getClient().create(ApiInterface.class);
            Call<MagazinApiResponse> callBackData = mService.getMagazinProduct("" + product_id, "" + obj_user_data.get_customer_id(),
                    obj_user_data.get_session_id(), str_token);

            callBackData.enqueue(new Callback<MagazinApiResponse>() {

                @Override
                public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                    // The button is shown again and its progress bar hidden as soon as any reply
                    // arrives, before the status is checked.
                    LinearLayout addToCart = findViewById(R.id.addToCart);
                    final ProgressBar mAddToCartProgressBar = findViewById(R.id.addToCartProgress);
                    mAddToCartProgressBar.setVisibility(ProgressBar.GONE);
                    addToCart.setVisibility(LinearLayout.VISIBLE);


                    int statusCode = response.code();

                    String str_option_i = "";
                    String str_option_ii = "";

                    List<String> option_value_name = new ArrayList<String>();
                    List<String> option_value_name_ii = new ArrayList<String>();
                    List<String> listOptions_ids_ax_code_i = new ArrayList<>();
                    List<String> listOptions_ids_ax_code_ii = new ArrayList<>();

                    List<String> listOptions_ids_i = new ArrayList<String>();
                    List<String> listOptions_ids_ii = new ArrayList<String>();


                    int iCountOptions = 0;
                    if (ApiClient.failed(call, response, this)) return;
                    List<MagazinApiResponse> data = response.body().getResults();
                    for (int i = 0; i < data.size(); i++) {
                        try {
                            // Every available option with stock above zero marks its full code as
                            // present; options without stock add nothing, which later shows up as
                            // a missing key.
                            List<MagazinApiResponse> mAvailableOptions = data.get(i).getAvailableOptions();
                            for (int j = 0; j < mAvailableOptions.size(); j++) {
                                String axCode = mAvailableOptions.get(j).getAxCode();
                                if (mAvailableOptions.get(j).getStoc() > 0)
                                    arrMapAXStocInfo.put(axCode, 1);
                                Log.d(LOG_TAG, "Ax code available: " + axCode);
                            }

                            mMmodel = data.get(i).getModel();
                            List<MagazinApiResponse> mOptionsAll = data.get(i).getOptions();
                            // The first option group feeds the first dialog, all later groups the second one
                            for (int j = 0; j < mOptionsAll.size(); j++) {
                                String option_name = mOptionsAll.get(j).get_option_name();
                                // The counter rises whenever the name differs from the first
                                // group's name. str_option_i only changes inside the first group,
                                // so every entry after that group raises it again. Example:
                                // Marimi, Marimi, Culoare, Culoare gives 1, 1, 2, 3, so the first
                                // two feed the first dialog and the rest the second.
                                if (option_name.compareTo(str_option_i) != 0)
                                    iCountOptions++;

                                if (iCountOptions == 1) {
                                    option_value_name.add(mOptionsAll.get(j).get_option_value_name());
                                    listOptions_ids_ax_code_i.add(mOptionsAll.get(j).get_option_code());
                                    // Each entry is stored as a quoted
                                    // "product_option_id":"product_option_value_id" pair, ready to
                                    // be joined into str_cart_options.
                                    listOptions_ids_i.add("\"" + mOptionsAll.get(j).get_product_option_id() + "\":\"" + mOptionsAll.get(j).get_product_option_value_id() + "\"");
                                    str_option_i = option_name;
                                }

                                if (iCountOptions >= 2) {
                                    listOptions_ids_ax_code_ii.add(mOptionsAll.get(j).get_option_code());
                                    String axCode = mMmodel + "" + "" + "NNN";
                                    Log.d(LOG_TAG, "Concatenat: " + axCode);
                                    option_value_name_ii.add(mOptionsAll.get(j).get_option_value_name());
                                    listOptions_ids_ii.add("\"" + mOptionsAll.get(j).get_product_option_id() + "\":\"" + mOptionsAll.get(j).get_product_option_value_id() + "\"");
                                    str_option_ii = option_name;
                                }
                            }
                        } catch (Exception e1) {
                            Log.e(LOG_TAG, "Error: " + e1.getMessage());
                        }
                    }

                    // Copied into a final local so the nested listener can read it.
                    final String finalStr_option_ii = str_option_ii;
                    // Reset so options from an earlier attempt are not sent with this one.
                    str_cart_options = "";
                    // An empty result list, or one without options, leaves these lists empty and
                    // goes straight to the quantity picker.
                    if (option_value_name.size() > 0) {

                        CharSequence options[] =
                                option_value_name.toArray(new CharSequence[option_value_name.size()]);

                        AlertDialog.Builder builder = new AlertDialog.Builder(ProductDetails.this);

                        // Known group names get titles with their diacritics; any other name is
                        // shown as received.
                        if (str_option_i.compareTo("Marimi") == 0)
                            builder.setTitle("Mărimi");
                        else if (str_option_i.compareTo("Configuratie") == 0)
                            builder.setTitle("Configuraţie");
                        else
                            builder.setTitle(str_option_i);

                        builder.setItems(options, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Storing the index lets the second dialog build codes for this
                                // first choice. The JSON object is opened here and closed in one
                                // of the two branches below.
                                mSelctedOptionI = which;

                                str_cart_options = "{" + listOptions_ids_i.get(which);

                                if (option_value_name_ii.size() > 0) {
                                    CharSequence options[] =
                                            option_value_name_ii.toArray(new CharSequence[option_value_name_ii.size()]);

                                    AlertDialog.Builder builder = new AlertDialog.Builder(ProductDetails.this);

                                    if (finalStr_option_ii.compareTo("Marimi") == 0) {
                                        builder.setTitle("Mărimi");
                                        Log.d(LOG_TAG, "option_ii: " + options[0]);
                                    }
                                    else if (finalStr_option_ii.compareTo("Configuratie") == 0)
                                        builder.setTitle("Configuraţie");
                                    else
                                        builder.setTitle(finalStr_option_ii);

                                    // Combinations missing from the stock map are marked as unavailable
                                    for (int i = 0; i < options.length; i++) {
                                        final String mAXCode_i = listOptions_ids_ax_code_i.get(mSelctedOptionI);
                                        final String mAXCode_ii = listOptions_ids_ax_code_ii.get(i);

                                        // Full code = model + first-group code + second-group code
                                        // + "NNN". Example: model "M1" with codes "S" and "R"
                                        // gives "M1SRNNN".
                                        final String complete_axCode = mMmodel + "" + mAXCode_i + "" + mAXCode_ii + "" + "NNN";
                                        try {
                                            // get returns null for a missing code, and unboxing
                                            // that null to int throws, so the catch is what marks
                                            // the entry as unavailable; a key that is present
                                            // always holds 1.
                                            int iStoc = arrMapAXStocInfo.get(complete_axCode);
                                            if (iStoc == 1) {
                                                Log.d(LOG_TAG, "Exists: " + complete_axCode);
                                            }

                                        } catch (Exception e) {
                                            options[i] = options[i] + "\t\t(Nu este disponibil)";
                                            Log.e(LOG_TAG, "NOT Exists: " + e.getMessage() + " " + complete_axCode);
                                        }


                                    }

                                    // An unavailable pick shows show_not_exists and stops before
                                    // the quantity step; the next add-to-cart attempt rebuilds
                                    // str_cart_options from scratch.
                                    builder.setItems(options, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            final String mAXCode_i = listOptions_ids_ax_code_i.get(mSelctedOptionI);
                                            final String mAXCode_ii = listOptions_ids_ax_code_ii.get(which);

                                            final String complete_axCode = mMmodel + "" + mAXCode_i + "" + mAXCode_ii + "" + "NNN";
                                            try {
                                                int iStoc = arrMapAXStocInfo.get(complete_axCode);
                                                if (iStoc == 1) {
                                                    Log.d(LOG_TAG, "Exists: " + complete_axCode);
                                                }

                                            } catch (Exception e) {
                                                Log.e(LOG_TAG, "NOT Exists: " + e.getMessage() + " " + complete_axCode);
                                                show_not_exists();
                                                return;
                                            }

                                            Log.d(LOG_TAG, "Concatenat: " + complete_axCode);
                                            // Closes the object: {"12":"34" plus ,"13":"56"} gives
                                            // {"12":"34","13":"56"}.
                                            str_cart_options += "," + listOptions_ids_ii.get(which) + "}";
                                            Log.d(LOG_TAG, "CLICK HERE:: " + str_cart_options);
                                            show_cantity(product_id);
                                        }

                                    });
                                    builder.show();
                                } else {
                                    // With a single option group the object holds one pair, e.g.
                                    // {"12":"34"}.
                                    str_cart_options += "}";
                                    show_cantity(product_id);
                                }
                            }
                        });
                        builder.show();
                    } else {
                        // No options: the quantity step runs with str_cart_options left empty.
                        show_cantity(product_id);
                    }

                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                    // Only the button is restored; the flow ends with a log entry and no dialog.
                    LinearLayout addToCart = findViewById(R.id.addToCart);
                    final ProgressBar mAddToCartProgressBar = findViewById(R.id.addToCartProgress);
                    mAddToCartProgressBar.setVisibility(ProgressBar.GONE);
                    addToCart.setVisibility(LinearLayout.VISIBLE);
                    Log.e(LOG_TAG, "Error here123: " + t.toString());
                }
            });
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error Prepare_option: " + e.getMessage());
        }
    }

    /**
     * Sends product, option text and quantity to the cart, then shows the new count, an optional
     * promotional pop-up and a confirmation toast. While the request runs, the badge shows the
     * last known count in its notification twin.
     */
    private void add_product_to_cart(final int product_id, int quantity) {
        ApiInterface mService = ApiClient.getClient().create(ApiInterface.class);
        try {
            TextView mCartNotification = findViewById(R.id.nr_cart);
            mCartNotification.setVisibility(TextView.GONE);

            TextView mCartDefault = findViewById(R.id.nr_cart_notification);
            mCartDefault.setVisibility(TextView.VISIBLE);
        } catch ( Exception e_cart) {
            e_cart.printStackTrace();
        }

        final Handler mHandler = new Handler();
        final TextView mNotification = findViewById(R.id.nr_cart_notification);
        final TextView mNrCart = findViewById(R.id.nr_cart);

        // Both views start from the last known count, so the twin shown during the request carries
        // that number.
        mNrCart.setText("" + nr_Products_in_cart_from_api);
        mNotification.setText("" + nr_Products_in_cart_from_api);

        mNotification.setVisibility(View.VISIBLE);
        mNrCart.setVisibility(View.GONE);

        Call<MagazinApiResponse> callBackData = mService.addToCartProduct("" + obj_user_data.get_customer_id(), "" + product_id, obj_user_data.get_session_id(), str_token,
                str_cart_options, "" + quantity);

        callBackData.enqueue(new Callback<MagazinApiResponse>() {

            @Override
            public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                int statusCode = response.code();
                String popUpText = "";
                String popUpThumbnail = "";

                if (ApiClient.failed(call, response, this)) return;
                List<MagazinApiResponse> data = response.body().getResults();
                // As with the wishlist, the last result entry wins; the pop-up text and image come
                // from that same entry.
                for (int i = 0; i < data.size(); i++) {
                    nr_Products_in_cart_from_api = data.get(i).get_nr_products_in_cart();
                    popUpText = data.get(i).get_pop_up_text();
                    popUpThumbnail = data.get(i).get_pop_up_thumbnail();
                }

                mNrCart.setText("" + nr_Products_in_cart_from_api);
                mNotification.setText("" + nr_Products_in_cart_from_api);
                mNotification.setVisibility(TextView.GONE);
                mNrCart.setVisibility(TextView.VISIBLE);

                try {
                    // The pop-up appears only when the server sends non-empty text; its failures
                    // are logged and the toast is still shown.
                    if (popUpText != null && popUpText.compareTo("") != 0) {
                        showPopUp(popUpText, popUpThumbnail);
                    }
                } catch (Exception e_pop_up) {
                    Log.e(LOG_TAG, "ErrorPopUp: " + e_pop_up.getMessage());
                }
                Toast.makeText(mContext, "Succes, ai adăugat în coșul de cumpărături!!", Toast.LENGTH_SHORT).show();

            }

            // Shows the server's promotional text and image in a dialog with a close button; it
            // belongs to the callback object and is called only from its onResponse.
            public void showPopUp(String popUpText, String popUpThumbnail) {
                try {
                    Log.d(LOG_TAG, "OK1 Builder: ");
                    final Dialog builder = new Dialog(ProductDetails.this);
                    Log.d(LOG_TAG, "OK2 Builder: ");
                    builder.setContentView(R.layout.show_advertize);
                    builder.setTitle("");

                    ImageView mImageResizable = builder.findViewById(R.id.product_thumbnail);
                    Picasso.with(mContext).setLoggingEnabled(true);
                    Picasso.with(mContext).load(popUpThumbnail).resize(1500, 2500).centerCrop().
                            placeholder(R.drawable.app_icon_big).
                            resize(1500, 1500).centerCrop().
                            error(R.drawable.app_icon_big).
                            resize(1500, 1500).centerCrop().into(mImageResizable);
                    TextView mClose = builder.findViewById(R.id.id_close);
                    mClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismiss();
                        }
                    });

                    TextView mSummary = builder.findViewById(R.id.id_advertize_text);
                    mSummary.setText(popUpText);
                    Log.d(LOG_TAG, "OK3 Builder: ");
                    builder.show();
                    Log.d(LOG_TAG, "OK4 Builder: ");
                } catch (Exception e_pop_up2) {
                    Log.e(LOG_TAG, "ErrorPopUp2: " + e_pop_up2.getMessage());
                }
            }

            @Override
            public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                // Restores the plain count with its previous value; no toast is shown.
                mNotification.setVisibility(View.GONE);
                mNrCart.setVisibility(View.VISIBLE);

                Log.e(LOG_TAG, "Error adding to cart: " + t.toString() + " request: " + call.request());
            }
        });
    }

    /**
     * Runs on every return to the screen, so the orders query string and the cart and wishlist
     * badges reflect changes made on other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();

        String customer_id = "" + obj_user_data.get_customer_id();
        String session = "" + obj_user_data.get_session_id();
        // The query string uses str_token from onCreate, while set_nr_wishlist_nr_cart derives a
        // fresh token from the re-read user record.
        str_get_parameters = "customer_id=" + customer_id + "&session_id=" + session + "&token=" + str_token;

        try {
            set_nr_wishlist_nr_cart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Re-reads the stored user, shows the email in the drawer header when there is one, then asks
     * the server for the wishlist and cart counts and the wishlist ids to set the badges and the
     * wishlist button.
     */
    private void set_nr_wishlist_nr_cart() {
        try {
            DbHelper mydb = new DbHelper(getApplicationContext());
            db = mydb.getWritableDatabase();
            obj_user_data = mydb.fetch_data(db);
            // An empty email is treated as no logged-in user and the header line is hidden.
            if (obj_user_data.get_email().compareTo("") != 0) {
                muser_email.setText(obj_user_data.get_email());
                muser_email.setVisibility(TextView.VISIBLE);
            } else {
                muser_email.setText(obj_user_data.get_email());
                muser_email.setVisibility(TextView.GONE);
            }
            db.close();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error Get and set email address!: " + e.getMessage());
        }

        String str_token_wishlist_and_cart = "";

        try {
            // The token is rebuilt from the freshly read record rather than reusing str_token.
            TokenGenerator mTokenGenerator1 = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
            str_token_wishlist_and_cart = mTokenGenerator1.get_token();
        } catch (Exception e1) {
            Log.e(LOG_TAG, "Error: " + e1.getMessage());
        }

        try {
            ApiInterface mService = ApiClient.getClient().create(ApiInterface.class);

            Call<MagazinApiResponse> callBackDataWishlistAndCart = mService.wishlist_cart_info("" + obj_user_data.get_customer_id(), obj_user_data.get_session_id(),
                    str_token_wishlist_and_cart);

            callBackDataWishlistAndCart.enqueue(new Callback<MagazinApiResponse>() {

                @Override
                public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                    try {
                        // This reply carries its counts on the body itself, not in getResults as
                        // the other calls do; a null body throws here and is only logged.
                        int nr_products_in_wishlist = response.body().get_nr_products_in_wishlist();
                        int nr_products_in_cart = response.body().get_nr_products_in_cart();
                        nr_Products_in_wishlist_from_api = nr_products_in_wishlist;
                        nr_wishlist.setText("" + nr_products_in_wishlist);
                        nr_wishlist_notification.setText("" + nr_products_in_wishlist);
                        nr_cart.setText("" + nr_products_in_cart);
                        nr_cart_notification.setText("" + nr_products_in_cart);
                        nr_Products_in_cart_from_api = nr_products_in_cart;

                        // A zero count uses INVISIBLE rather than GONE, so the badge keeps its
                        // space in the layout.
                        if (nr_products_in_wishlist > 0)
                            nr_wishlist.setVisibility(TextView.VISIBLE);
                        else
                            nr_wishlist.setVisibility(TextView.INVISIBLE);

                        if (nr_products_in_cart > 0)
                            nr_cart.setVisibility(TextView.VISIBLE);
                        else
                            nr_cart.setVisibility(TextView.INVISIBLE);

                        // Each id from get_arr_products_in_wishlist is compared as text with
                        // whatever product_id holds when this reply arrives.
                        int[] arr_products_in_cart = response.body().get_arr_products_in_wishlist();
                        for (int i = 0; i < arr_products_in_cart.length; i++) {
                            Log.d(LOG_TAG, "In wishlist: " + arr_products_in_cart[i]);
                            if (product_id.compareTo("" + arr_products_in_cart[i]) == 0)
                                bool_is_in_favorities = true;
                        }

                        if (bool_is_in_favorities) {
                            final TextView m_id_text_addedInwish = findViewById(R.id.id_text_addedInwish);
                            final TextView m_id_text_addTowish = findViewById(R.id.id_text_addTowish);

                            m_id_text_addedInwish.setVisibility(TextView.VISIBLE);
                            m_id_text_addTowish.setVisibility(TextView.GONE);

                            ImageView m_id_img_addTowish = findViewById(R.id.id_img_addTowish);
                            m_id_img_addTowish.setBackgroundResource(R.drawable.ic_menu_favorites_white);
                        } else {
                            // Not in the wishlist: the label shows the add text, and the icon is
                            // left as it is.
                            final TextView m_id_text_addedInwish = findViewById(R.id.id_text_addedInwish);
                            final TextView m_id_text_addTowish = findViewById(R.id.id_text_addTowish);

                            m_id_text_addedInwish.setVisibility(TextView.GONE);
                            m_id_text_addTowish.setVisibility(TextView.VISIBLE);
                        }
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error wishlist: " + e.getMessage());
                    }

                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                    Log.e(LOG_TAG, "Error here: " + t.toString());
                }
            });
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error: " + e.getMessage());
        }
    }

    /**
     * Loads the product named by product_id and fills the title, prices, discount, labels, share
     * button, description, size chart link, image, stock text and add-to-cart state. Each result
     * entry is handled in its own try, so one bad field stops the rest of that entry but not later
     * entries.
     */
    public void connectAndGetApiData() {

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<MagazinApiResponse> call = apiService.getMagazinProduct(product_id, "" + obj_user_data.get_customer_id(),
                obj_user_data.get_session_id(), str_token);

        call.enqueue(new Callback<MagazinApiResponse>() {

            @Override
            public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                int statusCode = response.code();

                if (ApiClient.failed(call, response, this)) return;
                List<MagazinApiResponse> data = response.body().getResults();
                for (int i = 0; i < data.size(); i++) {
                    try {

                        // From here product_id holds the numeric id, which the add-to-cart and
                        // wishlist clicks need.
                        product_id = "" + data.get(i).get_product_id();
                        mProductTitle.setText(data.get(i).get_name());

                        String price_str = "" + data.get(i).get_price();
                        // Prices print as doubles, so 49.0 becomes "49.0" and is padded to
                        // "49.00"; 49.5 stays "49.5".
                        if (price_str.endsWith(".0"))
                            price_str = price_str + "0";

                        try {
                            iMOQ_A = data.get(i).get_moq_a();
                        } catch (Exception e) {
                            iMOQ_A = 1;
                            e.printStackTrace();
                        }

                        // A zero step would give the quantity picker a maximum of 0 and send a
                        // quantity of 0, so it falls back to 1.
                        if (iMOQ_A == 0)
                            iMOQ_A = 1;

                        Log.d(LOG_TAG, "iMOQ_A: " + iMOQ_A);
                        mProductPrice.setText("" + price_str + " Lei");

                        String price_special_str = "" + data.get(i).get_special();
                        if (price_special_str.endsWith(".0"))
                            price_special_str = price_special_str + "0";

                        // With a special price the regular price moves to the second view and the
                        // main view shows the special price in red.
                        if (data.get(i).get_special() > 0) {
                            mProductPriceSpecial.setText("" + price_str + " Lei");

                            mProductPrice.setText("" + price_special_str + " Lei");
                            mProductPriceSpecial.setVisibility(View.VISIBLE);

                            mProductPrice.setTextColor(mContext.getResources().getColor(R.color.google_red));
                            double price_d = data.get(i).get_price();
                            double price_special_d = data.get(i).get_special();

                            double mDiscount_percent_d = 0;
                            if (price_d != 0) {
                                // The discount is 100 minus the special price as a percentage of
                                // the regular one, rounded. Example: 200 and 150 give 75, so the
                                // label reads " -25% ". A regular price of 0 leaves the ratio at 0
                                // and shows " -100% ".
                                mDiscount_percent_d = (price_special_d * 100) / price_d;
                            }

                            String str_mDiscount_percent = " -" + (Math.round(100 - mDiscount_percent_d)) + "% ";
                            mDiscount_percent.setText(str_mDiscount_percent);
                            mDiscount_percent.setVisibility(TextView.VISIBLE);
                        } else {

                            try {
                                if (mDiscount_percent != null)
                                    mDiscount_percent.setVisibility(TextView.GONE);
                            } catch (Exception mDiscount_percent_view) {
                                mDiscount_percent_view.printStackTrace();
                            }

                            mProductPriceSpecial.setVisibility(View.GONE);
                            mProductPrice.setTextColor(mContext.getResources().getColor(R.color.colorPrivatraGreyII));
                        }

                        boolean mAvailableStatus = data.get(i).get_stoc_exists();

                        try {
                            ImageView card_privatra_image = findViewById(R.id.card_privatra);
                            // Both branches check for the view, so a layout without it simply
                            // skips the badge.
                            if (card_privatra_image != null && data.get(i).get_boolean_card_privatra()) {
                                card_privatra_image.setVisibility(ImageView.VISIBLE);
                            } else if (card_privatra_image != null && !data.get(i).get_boolean_card_privatra()) {
                                card_privatra_image.setVisibility(ImageView.GONE);
                            }
                        } catch (Exception e) {
                            Log.e(LOG_TAG, "Error card examplestore: " + e.getMessage());
                        }

                        mShort_link = data.get(i).get_short_link();
                        Log.d(LOG_TAG, "shortLink: " + mShort_link);

                        if (data.get(i).get_safety_outlet() == 1) {
                            mLabel_safety_outlet.setVisibility(ImageView.VISIBLE);
                        } else {
                            mLabel_safety_outlet.setVisibility(ImageView.GONE);
                        }

                        // Must follow the mShort_link assignment above, since prepare_share reads
                        // that field.
                        prepare_share();
                        mProductDescription.setText(data.get(i).get_description());

                        try {
                            final String size_chart_name = data.get(i).get_size_chart_name();
                            Log.d(LOG_TAG, "size_chart_name: " + size_chart_name);
                            // A null chart name throws here and is caught, leaving the size chart
                            // link in whatever state the layout gives it.
                            if (size_chart_name.compareTo("") != 0) {
                                m_id_corsepondenta_marimi.setVisibility(LinearLayout.VISIBLE);
                                m_id_corsepondenta_marimi.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {

                                        showSizeChart(size_chart_name);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Log.e(LOG_TAG, "size_chart_name: " + e.getMessage());
                            e.printStackTrace();
                        }

                        try {
                            str_save_thumbnail_url = (data.get(i).get_image());
                            // Spaces are escaped so Picasso requests a valid URL; the same value
                            // serves the enlarged image dialogs.
                            str_save_thumbnail_url = str_save_thumbnail_url.replace(" ", "%20");
                            Picasso.with(mContext).setLoggingEnabled(true);
                            Picasso.with(mContext).load(str_save_thumbnail_url).
                                    resize(300, 300).
                                    placeholder(R.drawable.app_icon).
                                    error(R.drawable.app_icon).into(mProductThumbnail);

                        } catch (Exception mg_exec) {
                            Log.e(LOG_TAG, "Error: " + mg_exec.getMessage());
                        }

                        TextView m_id_available_info = findViewById(R.id.available_info);
                        // The stock text follows the stoc_exists flag; the cart button state is
                        // decided separately by the limited-stock flag below.
                        if (data.get(i).get_stoc_exists()
                                && m_id_available_info != null)
                            m_id_available_info.setText(R.string.available);
                        else if (m_id_available_info != null)
                            m_id_available_info.setText(R.string.not_available);

                        // Limited stock (flag 1) restyles the cart button with the unavailable
                        // text, italic grey-toned colour and disabled icon, and turns off its
                        // clicks.
                        if (data.get(i).get_bool_stoc_limitat() == 1) {
                            LinearLayout addToCart = findViewById(R.id.addToCart);

                            TextView mAddToCart = findViewById(R.id.txt_addToCart);
                            mAddToCart.setText(R.string.indisponibil);

                            mAddToCart.setTypeface(null, Typeface.ITALIC);
                            mAddToCart.setTextColor(getResources().getColor(R.color.indisponibil_text_color));

                            ImageView mImageViewCart = findViewById(R.id.img_addToCart);
                            mImageViewCart.setBackgroundResource(R.drawable.ic_menu_cart_disabled);
                            addToCart.setEnabled(false);
                        }
                    } catch (Exception exc) {
                        Log.e(LOG_TAG, "Error: " + exc.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                Log.e(LOG_TAG, "Error here: " + t.toString());
            }
        });
    }


    /**
     * Routes drawer items to other screens. Home, category, favorites, cart and info finish this
     * screen first; the other items open on top of it, so back returns here. The drawer is closed
     * in every case.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.nav_home) {
            finish();
        } else if (id == R.id.nav_category) {
            finish();
            Intent intent_cart = new Intent(ProductDetails.this, CategoryGridView.class);
            intent_cart.putExtra("key", "test");
            startActivity(intent_cart);
        } else if (id == R.id.nav_favorites) {
            finish();
            Intent intent_cart = new Intent(ProductDetails.this, Wishlist.class);
            intent_cart.putExtra("key", "test");
            startActivity(intent_cart);
        } else if (id == R.id.nav_cart) {
            finish();
            Intent intent_cart = new Intent(ProductDetails.this, Cart.class);
            intent_cart.putExtra("key", "test");
            startActivity(intent_cart);
        } else if (id == R.id.nav_card_privatra) {
            // -1 is sent when the user record cannot be read.
            int customer_id = -1;

            try {
                customer_id = obj_user_data.get_customer_id();
            } catch (Exception e0) {
                e0.printStackTrace();
            }

            Intent intent_card_privatra = new Intent(ProductDetails.this, InfoDeliveryActivity.class);
            intent_card_privatra.putExtra("action", "InfoCardPrivatra");
            intent_card_privatra.putExtra("customer_id", customer_id);
            startActivity(intent_card_privatra);
        } else if (id == R.id.nav_info) {
            finish();
            Intent intent_info = new Intent(ProductDetails.this, InfoDeliveryActivity.class);
            intent_info.putExtra("action", "InfoDeliveryActivity");
            startActivity(intent_info);
        } else if (id == R.id.nav_orders) {

            // The orders screen opens only while bool_connection_on is true, with the query string
            // built in onResume.
            if (bool_connection_on) {
                Intent intent_cart = new Intent(ProductDetails.this, MyOrdersActivity.class);
                intent_cart.putExtra("action", "MyOrdersActivity");
                intent_cart.putExtra("get_parameters", str_get_parameters);
                startActivity(intent_cart);
            }
        } else if (id == R.id.terms_info) {
            Intent intent_info = new Intent(ProductDetails.this, InfoDeliveryActivity.class);
            intent_info.putExtra("action", "TermsAndConditions");
            startActivity(intent_info);
        } else if (id == R.id.faq_info) {
            Intent intent_info = new Intent(ProductDetails.this, InfoDeliveryActivity.class);
            intent_info.putExtra("action", "Faq");
            startActivity(intent_info);
        } else if (id == R.id.contact_info) {
            Intent intent_info = new Intent(ProductDetails.this, InfoDeliveryActivityContact.class);
            intent_info.putExtra("action", "Contact");
            startActivity(intent_info);

        } else if (id == R.id.nav_acount) {
            // An empty email means no logged-in user, so the login screen opens; otherwise account
            // settings open directly on the general preferences fragment without the header list.
            if (obj_user_data.get_email().compareTo("") == 0) {
                Intent intent_register_login = new Intent(ProductDetails.this, LoginActivity.class);
                intent_register_login.putExtra("product_id", "8089");
                startActivity(intent_register_login);
            } else {
                Intent intent_settings = new Intent(this, MyAccount.class);
                intent_settings.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT,
                        MyAccount.GeneralPreferenceFragment.class.getName());
                intent_settings.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                startActivity(intent_settings);
            }
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
