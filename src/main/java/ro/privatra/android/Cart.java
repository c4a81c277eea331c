/*
 * Shows the shopper's cart with a totals panel and a checkout form for payment method, comment,
 * coupon and terms. onCreate binds views, loads the stored user row, builds a token and calls
 * initData, whose response fills mDataset for initView; scrolling to the end fetches more pages.
 * onResume registers the connectivity receiver and calls set_nr_wishlist_nr_cart, which refreshes
 * counters, payment methods, coupon, totals and the order button listener. place_order sends the
 * order; card payment opens another activity with request code 2 and comes back through
 * onActivityResult to place_order again. The receiver reloads after reconnection and shows a
 * no-connection layout while offline.
 */
package ro.privatra.android;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceActivity;
import android.text.Html;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ro.privatra.android.model.CustomDataStructure;
import ro.privatra.android.model.MagazinApiResponse;
import ro.privatra.android.model.TokenGenerator;
import ro.privatra.android.model.UserDataStructure;
import ro.privatra.android.rest.ApiClient;
import ro.privatra.android.rest.ApiInterface;

public class Cart extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * Created in initView over mDataset; the scroll listener later inserts rows of further pages
     * into it at computed positions, so it must exist before the first scroll event can fire.
     */
    private RecyclerViewAdapter adapter;
    private Button btn_cart_empty_bottom ;
    private String insertData;
    private int loadTimes=0;
    private int color=0;
    /**
     * Guards the scroll listener so only one page request is in flight: it is set before the
     * request is sent and cleared after a page that brought rows or after a failed call.
     */
    private boolean loading=false;
    /**
     * nrPage starts at 1 and nrProducts is the page size sent with every list request. The scroll
     * listener inserts row i of page p at (p-1)*nrProducts+i, so row 0 of page 2 lands at index
     * 25. The receiver sets nrPage back to 1 before reloading.
     */
    private int nrPage=1,nrProducts=25;
    /**
     * Stays null until initData replaces it with a fresh list for each first-page load; initView
     * then passes it to the adapter.
     */
    private List<CustomDataStructure> mDataset=null;
    private String LOG_TAG="Cart";
    private FloatingActionButton fab;
    private RecyclerView mRecyclerView;
    /**
     * View type handed to the adapter constructor in initView.
     */
    private final int TYPE_PRODUCT_VERTICAL_LIST=4;
    /**
     * Set from the "category" extra in onCreate, and emptied when a "search_value" extra is
     * present.
     */
    private String mCategory="Imbracaminte";
    /**
     * A non-empty value makes the scroll listener ask the search endpoint for further pages
     * instead of the cart endpoint.
     */
    private String mSearchValue="";
    private TextView nr_cart=null;
    private TextView nr_cart_notification=null;
    private TextView nr_wishlist=null;
    private TextView nr_wishlist_notification=null;
    private Button finalizare_comanda=null;
    /**
     * Read from the local database in onCreate and read again in set_nr_wishlist_nr_cart. Across
     * the click handlers a positive customer id routes to the account screen, -2 to registration
     * and any other value to login.
     */
    private UserDataStructure obj_user_data = null;
    private TextView muser_email = null;
    private ImageView favorite=null,cart=null;
    private RelativeLayout empty_cart_layout = null;
    private RelativeLayout no_internet_layout = null;
    /**
     * Written only by the receiver; most drawer items do nothing while it is false.
     */
    private boolean bool_connection_on = true;
    /**
     * Both timestamps are compared with the current time by the receiver: a connectivity event
     * within 1000 ms of onCreate or onResume skips the matching reload, because registering for
     * the sticky connectivity broadcast delivers one event straight away while those methods
     * already load the data.
     */
    private long onResumeCalledAt=0;
    private long onCreateCalledAt=0;
    private ProgressBar no_internet_icon_progress = null;
    private ImageView no_internet_icon = null;
    private Button btn_no_internet_bottom = null;
    private LinearLayout total_for_cart = null;
    /**
     * Set once a non-card order is sent or a card payment returns OK. When the next counters
     * response finds zero products in the cart, it makes the empty-cart layout show the success
     * texts instead of the empty-cart texts, and is then cleared.
     */
    private Boolean bool_finalizare_comanda_started=false;
    private TextView id_subtotal_value = null;
    private TextView id_taxa_de_livrare = null;
    private TextView id_taxa_de_livrare_value = null;
    private TextView id_taxa_ramburs = null;
    private TextView id_taxa_ramburs_value = null;
    private TextView id_tva_value = null;
    private TextView id_total_value = null;
    /**
     * Holds the writable database only for the duration of the user-row read in
     * set_nr_wishlist_nr_cart.
     */
    private SQLiteDatabase db = null;
    /**
     * Assigned in onResume; the dialogs' show listeners read their button colours through it, so
     * they depend on onResume having run.
     */
    private Context mContext = null;
    /**
     * Built once in onCreate from session id plus customer id and used by initData, the scroll
     * listener and place_order; the other request methods build their own local token the same
     * way.
     */
    private String str_token = "";
    private RadioButton mPlata_la_livrare=null,mTransfer_bancar=null,mPlata_cu_cardul=null;
    /**
     * Price text from the counters response; place_order chooses the shipping code by comparing
     * this text.
     */
    private String courier_price = "";
    private EditText mName_edit_text=null, m_cupon_reducere = null;
    /**
     * -1 while no card order exists. place_order sends it as its second request argument, treats a
     * value of 0 or less as the start of a card payment, stores the server's order id here before
     * opening the card activity, and resets it to -1 after every response.
     */
    private int int_payment_with_card_order_id = -1;
    /**
     * Turns true when the card activity returns data for request code 2 and stays true for the
     * rest of the activity's life. While true, onResume skips the counters reload, the receiver
     * ignores events and place_order reports the status instead of opening the card activity.
     */
    private boolean bool_info_comming_from_card_payement = false;
    /**
     * Null until the first counters response looks it up and fills it, which is why the continue
     * and back handlers test it.
     */
    private NiceSpinner niceSpinner = null;
    private CheckBox termen_si_conditii = null;
    private Button m_id_back = null, m_id_button_cod_reducere = null;
    private ProgressBar m_id_button_cod_reducere_progress = null;
    private TextView m_cupon_reducere_text = null, m_cod_reducere = null, m_cod_reducere_value = null, error_termen_si_conditii = null;
    private View error_termen_si_conditii_sep = null;
    private LinearLayout m_id_reducere = null;
    /**
     * Index of the chosen entry in the payment list. It survives reloads so each counters response
     * reselects the same method, and a blank entry forces it back to 0.
     */
    private int int_selected_payment_position = 0;
    /**
     * Pop-up texts and thumbnails from the counters response; an empty text means the order button
     * goes straight to the address checks without a dialog.
     */
    private String str_pop_up_text="", pop_up_thumbnail="", str_pop_up_text_card="", pop_up_thumbnail_card="";
    /**
     * Query string built in onResume and handed to the orders screen from the drawer.
     */
    private String str_get_parameters = "";
    /**
     * True while the chosen payment entry equals "Plata la livrare"; together with a differing
     * ramburs total it switches the totals panel to the ramburs figures.
     */
    private Boolean bool_plata_la_livrare = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_from_category);

        //Lock page to Portrait Mode
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        nr_cart=findViewById(R.id.nr_cart);
        cart = findViewById(R.id.cart);
        favorite = findViewById(R.id.favorite);
        nr_cart_notification=findViewById(R.id.nr_cart_notification);
        empty_cart_layout=findViewById(R.id.id_empty_cart);
        btn_cart_empty_bottom = findViewById(R.id.btn_cart_empty_bottom);
        id_subtotal_value = findViewById(R.id.id_subtotal_value);
        id_taxa_de_livrare_value = findViewById(R.id.id_taxa_de_livrare_value);
        id_taxa_ramburs = findViewById(R.id.id_taxa_ramburs);
        id_taxa_ramburs_value = findViewById(R.id.id_taxa_ramburs_value);
        id_tva_value = findViewById(R.id.id_tva_value);
        id_total_value = findViewById(R.id.id_total_value);
        mName_edit_text = findViewById(R.id.name_edit_text);
        termen_si_conditii = findViewById(R.id.id_termen_si_conditii);
        error_termen_si_conditii = findViewById(R.id.id_error_termen_si_conditii);
        error_termen_si_conditii_sep = findViewById(R.id.id_error_termen_si_conditii_sep);
        m_id_reducere = findViewById(R.id.id_reducere);

        // Setting the raw input type instead of calling setInputType keeps the field's declared
        // layout while the keyboard shows a Done key rather than a new-line key; the coupon field
        // below gets the same treatment.
        mName_edit_text.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mName_edit_text.setRawInputType(InputType.TYPE_CLASS_TEXT);

        m_cod_reducere = findViewById(R.id.id_cod_reducere);
        m_cod_reducere_value = findViewById(R.id.id_cod_reducere_value);

        m_cupon_reducere = findViewById(R.id.cupon_reducere);
        m_cupon_reducere.setImeOptions(EditorInfo.IME_ACTION_DONE);
        m_cupon_reducere.setRawInputType(InputType.TYPE_CLASS_TEXT);

        final Button id_modificare_adresa = findViewById(R.id.id_modificare_adresa);
        id_modificare_adresa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes by customer id: a positive id opens the account preferences fragment
                // without headers, -2 opens registration and every other id opens login.
                if(obj_user_data.get_customer_id()>0){
                    Intent intent = new Intent( Cart.this, MyAccount.class );
                    intent.putExtra( PreferenceActivity.EXTRA_SHOW_FRAGMENT, MyAccount.GeneralPreferenceFragment.class.getName() );
                    intent.putExtra( PreferenceActivity.EXTRA_NO_HEADERS, true );
                    startActivity( intent);
                } else if(obj_user_data.get_customer_id()==-2){
                    Intent intent = new Intent(Cart.this,RegisterActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Cart.this,LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        final Button finalizare_comanda_local = findViewById(R.id.id_finalizare_comanda);
        final Button continue_button = findViewById(R.id.id_continue);
        m_id_back = findViewById(R.id.id_back);
        m_id_button_cod_reducere = findViewById(R.id.id_button_cod_reducere);
        m_id_button_cod_reducere_progress = findViewById(R.id.id_button_cod_reducere_progress);
        m_cupon_reducere_text = findViewById(R.id.cupon_reducere_text);

        final RadioGroup id_radio_payment_method = findViewById(R.id.id_radio_payment_method);

        final EditText name_edit_text = findViewById(R.id.name_edit_text);

        // Continue moves the panel into the checkout step by swapping the continue button for the
        // address, order, spinner, comment, terms and coupon views; the back handler below
        // reverses exactly this set and also hides the terms error.
        continue_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                continue_button.setVisibility(View.GONE);
                id_modificare_adresa.setVisibility(View.VISIBLE);
                finalizare_comanda_local.setVisibility(View.VISIBLE);
                // The radio group stays hidden in both steps; the payment choice is made through
                // the spinner, which checks the radio buttons, and place_order reads those checked
                // states.
                id_radio_payment_method.setVisibility(View.GONE);
                // The spinner is set up by the counters response; before it there is none to show.
                if (niceSpinner != null) niceSpinner.setVisibility(View.VISIBLE);
                name_edit_text.setVisibility(View.VISIBLE);
                termen_si_conditii.setVisibility(View.VISIBLE);
                m_id_reducere.setVisibility(View.VISIBLE);
            }
        });

        m_id_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                continue_button.setVisibility(View.VISIBLE);
                id_modificare_adresa.setVisibility(View.GONE);
                finalizare_comanda_local.setVisibility(View.GONE);
                id_radio_payment_method.setVisibility(View.GONE);
                if (niceSpinner != null) niceSpinner.setVisibility(View.GONE);
                name_edit_text.setVisibility(View.GONE);
                termen_si_conditii.setVisibility(View.GONE);
                m_id_reducere.setVisibility(View.GONE);
                error_termen_si_conditii.setVisibility(View.GONE);
            }
        });

        m_id_button_cod_reducere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_id_button_cod_reducere.setVisibility(View.GONE);
                m_id_button_cod_reducere_progress.setVisibility(View.VISIBLE);
                // The button label tells which action to take: after a coupon is accepted the
                // label becomes the delete string, so comparing the text with that resource picks
                // remove over apply. Both paths start with the progress bar showing in place of
                // the button.
                String delete_text = getResources().getString( R.string.delete );

                if((m_id_button_cod_reducere.getText()+"").compareTo(delete_text)==0){
                    remove_cod_reducere();
                } else {
                    apply_cod_reducere();
                }
            }
        });

        termen_si_conditii.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checking the box only hides the error; unchecking it does not bring the error
                // back, which happens only when the order button is pressed with the box
                // unchecked.
                if(termen_si_conditii.isChecked()){
                    error_termen_si_conditii.setVisibility(View.GONE);
                    error_termen_si_conditii_sep.setVisibility(View.GONE);
                }
            }
        });

        error_termen_si_conditii.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The error text also works as a link, opening the terms page through the info
                // activity with the TermsAndConditions action.
                Intent intent = new Intent(Cart.this,InfoDeliveryActivity.class);
                intent.putExtra("action","TermsAndConditions");
                startActivity(intent);
            }
        });

        mPlata_la_livrare = findViewById(R.id.plata_la_livrare);
        // Drawn half transparent from the start; no shown code changes its alpha again.
        mPlata_la_livrare.setAlpha(0.5f);
        View.OnClickListener plata_la_livrare_listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of the three radio listeners sets its own button and clears the other two
                // by hand, so exactly one method stays checked whichever button was tapped. This
                // one also explains the method in a dialog with a single OK button.
                mPlata_cu_cardul.setChecked(false);
                mPlata_la_livrare.setChecked(true);
                mTransfer_bancar.setChecked(false);

                final AlertDialog alertDialog = new AlertDialog.Builder(Cart.this).create();
                alertDialog.setTitle(R.string.plata_la_livrare_info_title);
                alertDialog.setMessage(getString(R.string.plata_la_livrare_info_description));
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                alertDialog.show();
            }
        };

        mPlata_la_livrare.setOnClickListener(plata_la_livrare_listener);

        mTransfer_bancar = findViewById(R.id.transfer_bancar);
        View.OnClickListener transfer_bancar_listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlata_la_livrare.setChecked(false);
                mPlata_cu_cardul.setChecked(false);
                mTransfer_bancar.setChecked(true);
            }
        };

        mTransfer_bancar.setOnClickListener(transfer_bancar_listener);

        mPlata_cu_cardul = findViewById(R.id.plata_cu_cardul);
        View.OnClickListener plata_cu_cardul_listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlata_la_livrare.setChecked(false);
                mTransfer_bancar.setChecked(false);
                mPlata_cu_cardul.setChecked(true);
            }
        };

        mPlata_cu_cardul.setOnClickListener(plata_cu_cardul_listener);

        final CardView id_comments_cardlist = findViewById(R.id.cardlist_item);
        //Listener
        id_comments_cardlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the comments card hides the soft keyboard opened by the comment field.
                InputMethodManager imm = (InputMethodManager) Cart.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mName_edit_text.getWindowToken(), 0);
            }
        });

        nr_wishlist=findViewById(R.id.nr_wishlist);
        nr_wishlist_notification=findViewById(R.id.nr_wishlist_notification);
        no_internet_layout = findViewById(R.id.id_no_internet);
        total_for_cart = findViewById(R.id.id_total_for_cart);
        // The totals panel starts visible; later counters responses and the receiver hide it for
        // an empty cart, a placed order or a lost connection.
        total_for_cart.setVisibility(View.VISIBLE);

        TextView top_bar_title = findViewById(R.id.top_bar_title);
        top_bar_title.setText(R.string.cart);
        top_bar_title.setTextSize(16);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Keeps the keyboard closed when the screen opens, even though the layout holds text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        //getData intent
        Intent intent=null;
        try {
            // If the lookup failed, intent stays null, and the two extra reads below then throw
            // inside their own try blocks and are only logged.
            intent = getIntent();
        } catch(Exception e){
            Log.e(LOG_TAG,"error0: "+e.getMessage());
        }

        try {
            String category = intent.getStringExtra("category");
            if(category!=null){
                mCategory=category;
            }
        } catch(Exception e){
            Log.e(LOG_TAG,"error1: "+e.getMessage());
        }

        try {
            // A search value takes precedence over any category, which is emptied so only the
            // search value remains in use.
            String mSearchValueLocal = intent.getStringExtra("search_value");
            if(mSearchValueLocal!=null){
                mSearchValue = mSearchValueLocal;
                mCategory = "";
            }
        } catch(Exception e){
            Log.e(LOG_TAG,"error2: "+e.getMessage());
        }


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // Set behavior of Navigation drawer
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The drawer header at index 0 holds the e-mail field that set_nr_wishlist_nr_cart fills.
        View v = navigationView.getHeaderView(0);
        muser_email = v.findViewById(R.id.user_email);

        btn_cart_empty_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty cart the bottom button simply closes this screen and returns to
                // the previous one.
                finish();
            }
        });

        btn_no_internet_bottom = findViewById(R.id.btn_no_internet_bottom);
        no_internet_icon_progress = findViewById(R.id.no_internet_icon_progress);
        no_internet_icon = findViewById(R.id.no_internet_icon);

        View.OnClickListener retry_connetion_listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry only swaps the icon for a progress bar for 5000 ms and then swaps it back;
                // the actual reload is started by the receiver once the connection returns.
                no_internet_icon.setVisibility(View.GONE);
                no_internet_icon_progress.setVisibility(View.VISIBLE);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        no_internet_icon.setVisibility(View.VISIBLE);
                        no_internet_icon_progress.setVisibility(View.GONE);
                    }
                }, 5000);
            }
        };
        try {
            btn_no_internet_bottom.setOnClickListener(retry_connetion_listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            //get data from db
            DbHelper myHelper = new DbHelper(getApplicationContext());
            SQLiteDatabase writableDatabase = myHelper.getWritableDatabase();
            obj_user_data = myHelper.fetch_data(writableDatabase);
            writableDatabase.close();
        } catch(Exception e){
            Log.e(LOG_TAG,"Error Get and set email address!: "+e.getMessage());
        }

        View.OnClickListener wishlist_listener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Closes the cart before opening the wishlist, so back navigation from the
                // wishlist does not return here.
                finish();
                Intent intent = new Intent(Cart.this,Wishlist.class);
                intent.putExtra("key","test");
                startActivity(intent);
            }
        };

        favorite.setOnClickListener(wishlist_listener);
        nr_wishlist.setOnClickListener(wishlist_listener);

        onCreateCalledAt = System.currentTimeMillis();

        //create token!
        try {
            // The token input is the session id followed by the customer id, so session "abc" with
            // customer 12 gives "abc12".
            TokenGenerator obj_TokenGenerator = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
            str_token = obj_TokenGenerator.get_token();
        }catch(Exception e){
            Log.e(LOG_TAG,"Error: "+e.getMessage());
        }

        // Runs after the token is built, because initData sends str_token with the first page
        // request.
        initData();
    }

    /**
     * Resets the coupon button at once, then asks the server to drop the applied coupon; the
     * response restores the empty coupon field and its apply label, updates the VAT and total from
     * the response and hides the discount line.
     */
    public void remove_cod_reducere(){
        //Show TextView
        m_id_button_cod_reducere.setVisibility(View.VISIBLE);
        //Hide ProgressBar
        m_id_button_cod_reducere_progress.setVisibility(View.GONE);
        String aplica = getResources().getString( R.string.aplica );
        // Restoring the apply label before the response arrives means a second tap on the button
        // asks to apply a code rather than remove it again.
        m_id_button_cod_reducere.setText(aplica);

        try{
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            String get_cod_reducere = m_cupon_reducere.getText()+"";

            //create token!
            String str_token = "";
            try {
                TokenGenerator obj_TokenGenerator = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                str_token = obj_TokenGenerator.get_token();
            }catch(Exception e){
                Log.e(LOG_TAG,"Error: "+e.getMessage());
            }

            // The fourth argument is always the literal "yes".
            Call<MagazinApiResponse> call = apiService.wishlist_cart_info_remove_cod_reducere(""+obj_user_data.get_customer_id(), obj_user_data.get_session_id(), str_token, ""+"yes");
            call.enqueue(new Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse>call, Response<MagazinApiResponse> response) {
                    try {
                        //Reset View
                        //Show TextView
                        m_id_button_cod_reducere.setVisibility(View.VISIBLE);
                        //Hide ProgressBar
                        m_id_button_cod_reducere_progress.setVisibility(View.GONE);
                        //Show EditText
                        m_cupon_reducere.setVisibility(View.VISIBLE);
                        m_cupon_reducere_text.setVisibility(View.GONE);
                        m_cupon_reducere_text.setText("");
                        String aplica = getResources().getString( R.string.aplica );
                        m_id_button_cod_reducere.setText(aplica);
                        m_cupon_reducere.setText("");

                        //Set TotaL
                        id_tva_value.setText(response.body().get_vat_price_total());
                        id_total_value.setText(response.body().get_price_with_vat_total());

                        int int_nr_products_in_wishlist = response.body().get_nr_products_in_wishlist();
                        int int_nr_products_in_cart = response.body().get_nr_products_in_cart();

                        try{
                            String plata_la_livrare = response.body().get_plata_la_livrare();
                            String plata_cu_cardul = response.body().get_plata_cu_cardul();
                            String transfer_bancar = response.body().get_transfer_bancar();
                            Double discount_value = response.body().get_discount_value();
                            String discount_description = response.body().get_discount_description();
                            // Both discount views are hidden; the value text is still refreshed
                            // from the response but is not on screen.
                            m_cod_reducere.setVisibility(View.GONE);
                            m_cod_reducere_value.setVisibility(View.GONE);
                            m_cod_reducere_value.setText("-"+discount_value+" Lei");

                            Log.d(LOG_TAG,"discount_description: "+discount_description +", discount_value: "+discount_value+", transfer_bancar: "+transfer_bancar);
                        } catch(Exception e){
                            Log.e(LOG_TAG,"Error payment method: "+e.getMessage());
                        }
                    }catch(Exception e){
                        Log.e(LOG_TAG,"ErrorTopBar: "+e.getMessage());
                    }
                }
                @Override
                public void onFailure(Call<MagazinApiResponse>call, Throwable t) {
                    // Log error here since request failed
                    Log.e(LOG_TAG, "Error here: "+t.toString());
                }
            });
        } catch(Exception e){
            Log.e(LOG_TAG,"set_nr_wishlist_nr_cart Error: "+e.getMessage());
        }
    }

    /**
     * Sends the typed coupon code; the server's discount value decides the outcome. A positive
     * value shows the discount line and turns the button into the delete action, while zero or
     * less clears the field and shows the wrong-coupon dialog.
     */
    public void apply_cod_reducere(){
        try{
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            //Get Data from UI
            final String get_cod_reducere = m_cupon_reducere.getText().toString();

            //create token!
            String str_token = "";
            try {
                TokenGenerator obj_TokenGenerator = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                str_token = obj_TokenGenerator.get_token();
            }catch(Exception e){
                Log.e(LOG_TAG,"Error: "+e.getMessage());
            }

            Call<MagazinApiResponse> call = apiService.wishlist_cart_info_apply_cod_reducere(""+obj_user_data.get_customer_id(), obj_user_data.get_session_id(), str_token, get_cod_reducere);
            call.enqueue(new Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse>call, Response<MagazinApiResponse> response) {
                    try{
                        //Hide ProgressBar
                        m_id_button_cod_reducere_progress.setVisibility(View.GONE);
                        String cupon = getString(R.string.cupon);
                        // The label is written before the outcome is known; a rejected code clears
                        // it again below.
                        m_cupon_reducere_text.setText(cupon + ": " + get_cod_reducere);

                        int int_nr_products_in_wishlist = response.body().get_nr_products_in_wishlist();
                        int int_nr_products_in_cart = response.body().get_nr_products_in_cart();

                        try{
                            String plata_la_livrare = response.body().get_plata_la_livrare();
                            String plata_cu_cardul = response.body().get_plata_cu_cardul();
                            String transfer_bancar = response.body().get_transfer_bancar();
                            Double discount_value = response.body().get_discount_value();
                            String discount_description = response.body().get_discount_description();

                            //Set TotaL
                            id_tva_value.setText(response.body().get_vat_price_total());
                            id_total_value.setText(response.body().get_price_with_vat_total());

                            // The Double is unboxed here, so a missing discount value throws and
                            // only the inner catch logs it, leaving the totals already set above.
                            if(discount_value>0) {
                                m_cod_reducere.setVisibility(View.VISIBLE);
                                m_cod_reducere.setText(discount_description);
                                m_cod_reducere_value.setVisibility(View.VISIBLE);

                                // The value prints through Double's own text form, so 15.5 shows
                                // as "-15.5 Lei" and 15 as "-15.0 Lei".
                                m_cod_reducere_value.setText("-" + discount_value + " Lei");
                                m_id_button_cod_reducere.setVisibility(View.VISIBLE);
                                String delete = getResources().getString( R.string.delete );
                                m_id_button_cod_reducere.setText(delete);
                                m_cupon_reducere_text.setVisibility(View.VISIBLE);
                                m_cupon_reducere.setVisibility(View.GONE);
                                m_cupon_reducere.setText("");
                            } else {
                                //Show TextView
                                m_id_button_cod_reducere.setVisibility(View.VISIBLE);
                                //Show EditText
                                m_cupon_reducere.setVisibility(View.VISIBLE);
                                m_cupon_reducere.setText("");

                                m_cupon_reducere_text.setText("");
                                showWrongCupon();
                            }

                            Log.d(LOG_TAG,"discount_description: "+discount_description +", discount_value: "+discount_value+", transfer_bancar: "+transfer_bancar);
                        } catch(Exception e){
                            Log.e(LOG_TAG,"Error payment method: "+e.getMessage());
                        }
                    }catch(Exception e){
                        Log.e(LOG_TAG,"ErrorTopBar: "+e.getMessage());
                    }
                }
                @Override
                public void onFailure(Call<MagazinApiResponse>call, Throwable t) {
                    // Log error here since request failed
                    Log.e(LOG_TAG, "Error here: "+t.toString());
                    // On a failed call the progress bar gives way to the button again, so the user
                    // can retry with the same text.
                    m_id_button_cod_reducere_progress.setVisibility(View.GONE);
                    m_id_button_cod_reducere.setVisibility(View.VISIBLE);
                }
            });
        } catch(Exception e){
            Log.e(LOG_TAG,"set_nr_wishlist_nr_cart Error: "+e.getMessage());
        }
    }

    /**
     * Shows a message dialog before ordering. Continue shopping only dismisses it; its order
     * button dismisses it and then runs the same account and address checks as the main order
     * button before calling place_order. The thumbnail argument is taken but not shown.
     */
    public void showPopUp(final String str_pop_up_text, String pop_up_thumbnail, final int address_id){
        try{
            final Dialog builder = new Dialog(this);
            builder.setContentView(R.layout.show_advertize);
            builder.setTitle("");

            TextView continue_shopping = builder.findViewById(R.id.continue_shopping);
            continue_shopping.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    builder.dismiss();
                }
            });

            final TextView finalizare_comanda = builder.findViewById(R.id.id_finalizare_comanda);
            finalizare_comanda.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    builder.dismiss();

                    // An address counts as complete only if it contains at least one digit: "Str.
                    // Lunga 5" passes, "Str. Lunga" goes to the fill-address dialog.
                    boolean bool_address_has_number = obj_user_data.get_address().matches(".*[0-9].*");
                    Log.d(LOG_TAG,"ADDRESS: "+obj_user_data.get_address()+", bool_address_has_number: "+bool_address_has_number);

                    // A negative customer id or a negative address id from the server stops the
                    // order and opens the account dialog, whose message depends on which of the
                    // two failed.
                    if(obj_user_data.get_customer_id()<0 || address_id<0){
                        show_my_account(address_id);
                        return;
                    }

                    if(!bool_address_has_number){
                        show_fill_address_info(address_id);
                        return;
                    }

                    //Finalize Order on server
                    if(mPlata_cu_cardul.isChecked()){
                        place_order();
                    }
                    else {
                        place_order();

                        //INIT VALUES!
                        bool_finalizare_comanda_started = true;
                    }
                }
            });

            ((TextView) builder.findViewById(R.id.id_advertize_text)).setText(str_pop_up_text);
            builder.show();
        } catch(Exception e){
            Log.e(LOG_TAG,"showPopUpError: "+e.getMessage());
        }
    }

    /**
     * Shows the wrong-coupon layout in a plain dialog whose only action dismisses it.
     */
    public void showWrongCupon(){
        try{
            final Dialog builder = new Dialog(this);
            builder.setContentView(R.layout.show_wrong_cupon);
            builder.setTitle("");

            TextView continue_shopping = builder.findViewById(R.id.continue_shopping);
            continue_shopping.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    builder.dismiss();
                }
            });

            builder.show();
        } catch(Exception e){
            Log.e(LOG_TAG,"showWrongCupon: "+e.getMessage());
        }
    }

    public void show_my_account(int address_id){
        AlertDialog.Builder dialog = new AlertDialog.Builder(Cart.this);
        // A signed-in customer (positive id) without an address gets the no-address text; every
        // other case, including guests, gets the general warning.
        if(address_id<0 && obj_user_data.get_customer_id()>0) {
            dialog.setMessage(R.string.order_button_warning_no_address);
        } else {
            dialog.setMessage(R.string.order_button_warning);
        }
        //Positive Button
        dialog.setPositiveButton(R.string.title_activity_my_account, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The cart closes before the account, registration or login screen opens, using
                // the same three-way routing by customer id as the address button.
                finish();

                if (obj_user_data.get_customer_id() > 0) {
                    Intent intent = new Intent( Cart.this, MyAccount.class );
                    intent.putExtra( PreferenceActivity.EXTRA_SHOW_FRAGMENT, MyAccount.GeneralPreferenceFragment.class.getName() );
                    intent.putExtra( PreferenceActivity.EXTRA_NO_HEADERS, true );
                    startActivity( intent);
                } else{
                    if (obj_user_data.get_customer_id() == -2) {
                        Intent intent = new Intent(Cart.this, RegisterActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(Cart.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        final AlertDialog alert = dialog.create();
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Button colours are set on show because the buttons exist only then; the lookup
                // goes through mContext, which onResume assigns.
                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(mContext.getResources().getColor(R.color.colorPrivatraGreyII));
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor( mContext.getResources().getColor(R.color.colorPrivatraGreyII));
            }
        });

        //Message
        alert.show();
    }

    /**
     * Same dialog and routing as show_my_account, but always with the message asking for a house
     * number in the address.
     */
    public void show_fill_address_info( int address_id){
        AlertDialog.Builder dialog = new AlertDialog.Builder(Cart.this);
        dialog.setMessage(R.string.order_button_warning_no_address_number);
        //Positive Button
        dialog.setPositiveButton(R.string.title_activity_my_account, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();

                if (obj_user_data.get_customer_id() > 0) {
                    Intent intent = new Intent( Cart.this, MyAccount.class );
                    intent.putExtra( PreferenceActivity.EXTRA_SHOW_FRAGMENT, MyAccount.GeneralPreferenceFragment.class.getName() );
                    intent.putExtra( PreferenceActivity.EXTRA_NO_HEADERS, true );
                    startActivity( intent);
                } else{
                    if (obj_user_data.get_customer_id() == -2) {
                        Intent intent = new Intent(Cart.this, RegisterActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(Cart.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        final AlertDialog alert = dialog.create();
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(mContext.getResources().getColor(R.color.colorPrivatraGreyII));
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor( mContext.getResources().getColor(R.color.colorPrivatraGreyII));
            }
        });

        //Message
        alert.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu visible in the toolbar.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The user row is read outside the try block below, so it must already have been loaded by
        // onCreate.
        int customer_id = obj_user_data.get_customer_id();
        String get_customer_id = ""+obj_user_data.get_customer_id();
        String get_session_id = ""+obj_user_data.get_session_id();

        //create token!
        String str_token = "";
        try {
            TokenGenerator obj_TokenGenerator = new TokenGenerator(get_session_id+get_customer_id);
            str_token = obj_TokenGenerator.get_token();
        }catch(Exception e){
            Log.e(LOG_TAG,"Error: "+e.getMessage());
        }
        // Example: customer 12, session "abc" and token "t" give
        // "customer_id=12&session_id=abc&token=t"; the orders screen receives this string from the
        // drawer.
        str_get_parameters = "customer_id="+get_customer_id+"&session_id="+get_session_id+"&token="+str_token;

        try{
            Log.d(LOG_TAG,"onResume");
            onResumeCalledAt = System.currentTimeMillis();

            mContext = getApplicationContext();
            nr_cart_notification.setVisibility(View.GONE);

            //check network connectivity?
            getApplicationContext().registerReceiver(myreceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

            //Set Cart Check
            NavigationView vNavigation2 = findViewById(R.id.nav_view);
            // Marks the item at index 5 as the current screen; the item at index 2 is shown only
            // for a positive customer id.
            vNavigation2.getMenu().getItem(5).setChecked(true);

            //set visibility
            NavigationView vNavigation = findViewById(R.id.nav_view);
            if(customer_id<=0){
                vNavigation.getMenu().getItem(2).setVisible(false);
            } else{
                vNavigation.getMenu().getItem(2).setVisible(true);
            }

            // After a card payment the result screen from place_order or onActivityResult must
            // stay; reloading counters here would replace it with the cart or empty-cart view.
            if(!bool_info_comming_from_card_payement){
                set_nr_wishlist_nr_cart();
            }

            //hide progress bar
            ProgressBar progressBar = findViewById(R.id.id_progress_bar);
            // The progress bar is hidden on each resume; place_order shows it again while an order
            // is being sent.
            progressBar.setVisibility(View.GONE);

        } catch(Exception e){
            Log.e(LOG_TAG,"Error onREsume: "+e.getMessage());
        }
    }

    @Override
    protected void onPause(){
        // Unregistering a receiver that is not registered throws, so this relies on onResume
        // having registered it first.
        super.onPause();

        //unregisterReceiver to stop being notified of network state changes
        getApplicationContext().unregisterReceiver(myreceiver);
    }

    /**
     * Reloads the user row and shows the e-mail in the drawer, then requests counters, pop-up
     * texts, available payment methods, any applied coupon, address id and totals. The response
     * fills the payment spinner, selects the saved method, installs the order button listener with
     * that response's address id, and switches between the cart view and the empty or result
     * screen by the product count.
     */
    private void set_nr_wishlist_nr_cart(){
        //get Email from LOCAL STORAGE
        try{
            DbHelper myHelper = new DbHelper(getApplicationContext());
            db=myHelper.getWritableDatabase();
            obj_user_data = myHelper.fetch_data(db);

            // An empty e-mail hides the header field; the text is written in both cases so a stale
            // address never remains.
            if(obj_user_data.get_email().compareTo("")!=0){
                muser_email.setText(obj_user_data.get_email());
                muser_email.setVisibility(View.VISIBLE);
            } else{
                muser_email.setText(obj_user_data.get_email());
                muser_email.setVisibility(View.GONE);
            }
            db.close();
        } catch(Exception e){
            Log.e(LOG_TAG,"Error Get and set email address: "+e.getMessage());
        }

        try{
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            //create token!
            String str_token = "";
            try {
                TokenGenerator obj_TokenGenerator = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                str_token = obj_TokenGenerator.get_token();
            }catch(Exception e){
                Log.e(LOG_TAG,"Error: "+e.getMessage());
            }

            Call<MagazinApiResponse> call = apiService.wishlist_cart_info(""+obj_user_data.get_customer_id(), obj_user_data.get_session_id(), str_token);
            call.enqueue(new Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse>call, final Response<MagazinApiResponse> response) {
                    try {
                        int int_nr_products_in_wishlist = response.body().get_nr_products_in_wishlist();
                        int int_nr_products_in_cart = response.body().get_nr_products_in_cart();

                        try{
                            // Both pop-up texts are kept in fields so the order button listener,
                            // installed further down, reads the values from the latest response.
                            str_pop_up_text = response.body().get_pop_up_text();
                            pop_up_thumbnail = response.body().get_pop_up_thumbnail();
                        } catch(Exception e){
                            e.printStackTrace();
                        }

                        try{
                            str_pop_up_text_card = response.body().get_pop_up_text_card();
                            pop_up_thumbnail_card = response.body().get_pop_up_thumbnail_card();
                        } catch(Exception e){
                            Log.e(LOG_TAG,"Error pop-up: "+e.getMessage());
                        }

                        // If reading the payment flags throws, the list stays null and the
                        // LinkedList copy below throws too; the outer catch then logs it and skips
                        // the rest of this response.
                        List<String> payment_methods = null;
                        try{
                            String plata_la_livrare = response.body().get_plata_la_livrare();
                            String plata_cu_cardul = response.body().get_plata_cu_cardul();
                            String transfer_bancar = response.body().get_transfer_bancar();

                            Log.d(LOG_TAG,"plata_la_livrare: "+plata_la_livrare+", plata_cu_cardul: "+plata_cu_cardul + ", transfer_bancar: "+ transfer_bancar);
                            payment_methods = new ArrayList<>();

                            // Each method flagged "yes" is added in fixed order: delivery, card,
                            // transfer. With all three flagged the list has three labels and the
                            // saved index picks among them.
                            if(plata_la_livrare.compareTo("yes")==0) {
                                payment_methods.add(getString(R.string.plata_la_livrare));
                            }

                            if(plata_cu_cardul.compareTo("yes")==0) {
                                payment_methods.add(getString(R.string.plata_cu_cardul));
                            }

                            if(transfer_bancar.compareTo("yes")==0) {
                                payment_methods.add(getString(R.string.transfer_bancar));
                            }

                            // With one method or none a blank entry is appended, so card only
                            // gives [card, ""] and no method gives [""]; choosing the blank entry
                            // is undone by the selection listener below.
                            if(payment_methods.size()<=1){
                                payment_methods.add("");
                            }

                            //get cupon reducere
                            Double discount_value = response.body().get_discount_value();
                            String discount_description = response.body().get_discount_description();
                            String discount_discount_code = response.body().get_discount_code();
                            // A coupon already applied on the server is shown the same way as a
                            // fresh apply: discount line, delete label and the code in the coupon
                            // label, with the input field hidden.
                            if(discount_value>0) {
                                m_cod_reducere.setVisibility(View.VISIBLE);
                                m_cod_reducere.setText(discount_description);
                                m_cod_reducere_value.setVisibility(View.VISIBLE);

                                m_cod_reducere_value.setText("-" + discount_value + " Lei");
                                m_id_button_cod_reducere.setVisibility(View.VISIBLE);
                                String delete = getResources().getString( R.string.delete );
                                m_id_button_cod_reducere.setText(delete);
                                m_cupon_reducere_text.setVisibility(View.VISIBLE);
                                m_cupon_reducere.setVisibility(View.GONE);
                                m_cupon_reducere.setText("");
                                String cupon = getString(R.string.cupon);
                                m_cupon_reducere_text.setText(cupon + ": " + discount_discount_code);
                            }
                        } catch(Exception e){
                            Log.e(LOG_TAG,"Error payment method: "+e.getMessage());
                        }

                        //PAYMENT OPTIONS
                        niceSpinner = findViewById(R.id.nice_spinner);

                        // The spinner gets its own copy of the list, and the selection listener
                        // reads labels from this copy.
                        final List<String> dataset = new LinkedList<>(payment_methods);
                        niceSpinner.attachDataSource(dataset);

                        //TERMEN SI CONDITII

                        error_termen_si_conditii = findViewById(R.id.id_error_termen_si_conditii);

                        // The middle of the three terms strings is wrapped in bold and underline
                        // tags and rendered with Html.fromHtml, so it stands out as the link part
                        // of the error text.
                        String str_termen_si_conditii = getResources().getString( R.string.trebuie_sa_fii_de_acord_i)
                                +" <b><u>"+getResources().getString( R.string.trebuie_sa_fii_de_acord_ii)+"</u></b> "
                                +getResources().getString( R.string.trebuie_sa_fii_de_acord_iii);

                        Log.d(LOG_TAG,"str_termen_si_conditii: "+str_termen_si_conditii);

                        error_termen_si_conditii.setText(Html.fromHtml(str_termen_si_conditii));

                        niceSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
                            @Override
                            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                                String str_selection = (String)parent.getItemAtPosition(position);
                                int_selected_payment_position = position;

                                // A blank entry cannot stay selected: the saved index goes to 0
                                // and after 500 ms the spinner is moved back to the first entry.
                                if(str_selection.compareTo("")==0) {
                                    Log.d(LOG_TAG,"Put Back");
                                    int_selected_payment_position = 0;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            niceSpinner.setSelectedIndex(0);
                                        }
                                    }, 500);
                                } else {
                                    Log.d(LOG_TAG,"Not Put Back: "+dataset.size());
                                }

                                bool_plata_la_livrare = false;

                                // The label is read by the saved index, not by the tapped
                                // position, so after a blank choice the first method's label is
                                // used.
                                String selectedPaymentMethod = dataset.get(int_selected_payment_position);
                                Log.d(LOG_TAG,"onItemSelected: "+selectedPaymentMethod);

                                // The chosen label is matched against fixed texts and the matching
                                // radio button is checked; place_order later reads those radio
                                // states, not the spinner.
                                if(selectedPaymentMethod.compareTo("Plata la livrare")==0){
                                    mPlata_la_livrare.setChecked(true);
                                    mPlata_cu_cardul.setChecked(false);
                                    mTransfer_bancar.setChecked(false);

                                    bool_plata_la_livrare = true;
                                }

                                if(selectedPaymentMethod.compareTo("Card de credit")==0){
                                    mPlata_la_livrare.setChecked(false);
                                    mPlata_cu_cardul.setChecked(true);
                                    mTransfer_bancar.setChecked(false);
                                }

                                if(selectedPaymentMethod.compareTo("Transfer bancar")==0){
                                    mPlata_la_livrare.setChecked(false);
                                    mPlata_cu_cardul.setChecked(false);
                                    mTransfer_bancar.setChecked(true);
                                }

                                //Change TOTAL Value
                                if(response.body().get_price_with_vat_total_ramburs().compareTo(response.body().get_price_with_vat_total())!=0 && bool_plata_la_livrare) {
                                    id_taxa_ramburs_value.setVisibility(View.VISIBLE);
                                    id_taxa_ramburs.setVisibility(View.VISIBLE);

                                    id_taxa_ramburs_value.setText(response.body().get_ramburs() + " Lei");
                                    id_subtotal_value.setText(response.body().get_price_total_ramburs() + " Lei");
                                    id_tva_value.setText(response.body().get_vat_price_total_ramburs() + " Lei");
                                    id_total_value.setText(response.body().get_price_with_vat_total_ramburs() + " Lei");
                                } else {
                                    id_taxa_ramburs_value.setVisibility(View.GONE);
                                    id_taxa_ramburs.setVisibility(View.GONE);

                                    //Change TOTAL Value
                                    id_subtotal_value.setText(response.body().get_price_total() + " Lei");
                                    id_tva_value.setText(response.body().get_vat_price_total() + " Lei");
                                    id_total_value.setText(response.body().get_price_with_vat_total() + " Lei");
                                }
                            }
                        });

                        //Select the current payment method
                        bool_plata_la_livrare = false;
                        // Reselects the method saved from an earlier choice; if the new list is
                        // shorter than that index, get throws and the outer catch skips the rest
                        // of this response.
                        String selectedPaymentMethod = payment_methods.get(int_selected_payment_position);

                        if(selectedPaymentMethod.compareTo("Plata la livrare")==0){
                            mPlata_la_livrare.setChecked(true);
                            mPlata_cu_cardul.setChecked(false);
                            mTransfer_bancar.setChecked(false);

                            bool_plata_la_livrare = true;
                        }

                        if(selectedPaymentMethod.compareTo("Card de credit")==0){
                            mPlata_la_livrare.setChecked(false);
                            mPlata_cu_cardul.setChecked(true);
                            mTransfer_bancar.setChecked(false);
                        }

                        if(selectedPaymentMethod.compareTo("Transfer bancar")==0){
                            mPlata_la_livrare.setChecked(false);
                            mPlata_cu_cardul.setChecked(false);
                            mTransfer_bancar.setChecked(true);
                        }

                        // Captured for the listener below, so the order checks use the address id
                        // of the response that installed it.
                        final int address_id = response.body().get_address_id();

                        //Finalize Order on server
                        finalizare_comanda = findViewById(R.id.id_finalizare_comanda);
                        // Each response installs a new listener on the order button, replacing the
                        // one before, so only the latest response's values are used.
                        finalizare_comanda.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The terms box must be checked before anything else; otherwise
                                // the error text and its separator appear and no order is sent.
                                if(!termen_si_conditii.isChecked()){
                                    error_termen_si_conditii.setVisibility(View.VISIBLE);
                                    error_termen_si_conditii_sep.setVisibility(View.VISIBLE);
                                    return;
                                }

                                Log.d(LOG_TAG,"str_pop_up_text_card: "+str_pop_up_text_card +", mPlata_cu_cardul: "+mPlata_cu_cardul.isChecked());

                                // A card pop-up wins when card payment is checked and its text is
                                // not empty; otherwise a non-empty general pop-up is shown. Either
                                // dialog carries the order on through its own button, so this
                                // listener stops here.
                                if(mPlata_cu_cardul.isChecked() && str_pop_up_text_card.compareTo("")!=0){
                                    showPopUp(str_pop_up_text_card,pop_up_thumbnail_card, address_id);
                                    return;
                                }

                                if(str_pop_up_text.compareTo("")!=0){
                                    showPopUp(str_pop_up_text,pop_up_thumbnail, address_id);
                                    return;
                                }

                                Log.d(LOG_TAG,"Finalizare COMANDA!");

                                // Same account and address checks as in showPopUp, run here when
                                // no pop-up text is set.
                                boolean bool_address_has_number = obj_user_data.get_address().matches(".*[0-9].*");
                                Log.d(LOG_TAG,"ADDRESS: "+obj_user_data.get_address()+", bool_address_has_number: "+bool_address_has_number);

                                if(obj_user_data.get_customer_id()<0 || address_id<0){
                                    show_my_account(address_id);
                                    return;
                                }

                                if(!bool_address_has_number){
                                    show_fill_address_info(address_id);
                                    return;
                                }

                                //Finalize Order on server
                                if(mPlata_cu_cardul.isChecked()){
                                    place_order();
                                }
                                else {
                                    place_order();

                                    //INIT VALUES!
                                    bool_finalizare_comanda_started = true;
                                }
                            }
                        });

                        // Zero products shows the empty-cart layout, using the success texts if an
                        // order was just started and the empty-cart texts otherwise, and hides the
                        // totals.
                        if(int_nr_products_in_cart==0){
                            if(empty_cart_layout!=null){
                                empty_cart_layout.setVisibility(View.VISIBLE);
                            }
                            if(mRecyclerView!=null){
                                mRecyclerView.setVisibility(View.GONE);
                            }
                            if(bool_finalizare_comanda_started) {
                                show_finalized_order_success();
                                //INIT VALUES!
                                bool_finalizare_comanda_started = false;
                            } else{
                                hide_finalized_order_success();
                            }
                            total_for_cart.setVisibility(View.GONE);
                        } else{
                            if(empty_cart_layout!=null){
                                // A non-empty cart hides the empty layout with INVISIBLE, so it
                                // keeps its space in the layout, and shows the totals again.
                                empty_cart_layout.setVisibility(View.INVISIBLE);
                            }

                            if(total_for_cart!=null){
                                total_for_cart.setVisibility(View.VISIBLE);
                            }
                            hide_finalized_order_success();
                            //INIT VALUES!
                            bool_finalizare_comanda_started = false;
                        }

                        // The counts are always written; the toolbar counters are then shown only
                        // when the count is above zero and otherwise made invisible.
                        nr_wishlist.setText(""+int_nr_products_in_wishlist);
                        nr_wishlist_notification.setText(""+int_nr_products_in_wishlist);
                        nr_cart.setText(""+int_nr_products_in_cart);
                        nr_cart_notification.setText(""+int_nr_products_in_cart);

                        if(int_nr_products_in_wishlist>0){
                            nr_wishlist.setVisibility(View.VISIBLE);
                        } else{
                            nr_wishlist.setVisibility(View.INVISIBLE);
                        }
                        if(int_nr_products_in_cart>0){
                            nr_cart.setVisibility(View.VISIBLE);
                        } else{
                            nr_cart.setVisibility(View.INVISIBLE);
                        }

                        //Set prices
                        courier_price = response.body().get_courier_price();
                        //Set TotaL
                        id_subtotal_value.setText(response.body().get_price_total() + " Lei");
                        id_taxa_de_livrare_value.setText(response.body().get_courier_price() + " Lei");
                        id_tva_value.setText(response.body().get_vat_price_total() + " Lei");
                        id_total_value.setText(response.body().get_price_with_vat_total() + " Lei");

                        //Change TOTAL Value
                        if(response.body().get_price_with_vat_total_ramburs().compareTo(response.body().get_price_with_vat_total())!=0 && bool_plata_la_livrare) {
                            id_taxa_ramburs_value.setVisibility(View.VISIBLE);
                            id_taxa_ramburs.setVisibility(View.VISIBLE);

                            id_taxa_ramburs_value.setText(response.body().get_ramburs() + " Lei");
                            id_subtotal_value.setText(response.body().get_price_total_ramburs() + " Lei");
                            id_tva_value.setText(response.body().get_vat_price_total_ramburs() + " Lei");
                            id_total_value.setText(response.body().get_price_with_vat_total_ramburs() + " Lei");
                        } else {
                            id_taxa_ramburs_value.setVisibility(View.GONE);
                            id_taxa_ramburs.setVisibility(View.GONE);

                            //Change TOTAL Value
                            id_subtotal_value.setText(response.body().get_price_total() + " Lei");
                            id_tva_value.setText(response.body().get_vat_price_total() + " Lei");
                            id_total_value.setText(response.body().get_price_with_vat_total() + " Lei");
                        }
                    }catch(Exception e){
                        Log.e(LOG_TAG,"ErrorTopBar: "+e.getMessage());
                    }
                }
                @Override
                public void onFailure(Call<MagazinApiResponse>call, Throwable t) {
                    // Log error here since request failed
                    Log.e(LOG_TAG, "Error here: "+t.toString());
                    // A failed counters call shows the no-connection layout and hides the list,
                    // the same as the receiver does when it detects no network.
                    no_internet_layout.setVisibility(View.VISIBLE);

                    //hide RecyclerView
                    if(mRecyclerView!=null) {
                        mRecyclerView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        } catch(Exception e){
            Log.e(LOG_TAG,"set_nr_wishlist_nr_cart Error: "+e.getMessage());
        }
    }


    /**
     * Hides the totals and the list and shows the progress bar until a result screen replaces
     * them.
     */
    private void place_order(){

        LinearLayout id_total_for_cart = findViewById(R.id.id_total_for_cart);
        id_total_for_cart.setVisibility(View.GONE);

        //Show progress bar
        ProgressBar progressBar = findViewById(R.id.id_progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        // mRecyclerView is assigned only in initView and hide_cart_page; without a list there is
        // none to hide.
        if(mRecyclerView!=null) {
            mRecyclerView.setVisibility(View.GONE);
        }

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        String str_customer_id = ""+obj_user_data.get_customer_id();
        // Carries int_payment_with_card_order_id, -1 until a card order has been created by the
        // server.
        String str_address_id = ""+int_payment_with_card_order_id;
        String str_payment_method="";
        // Delivery and transfer send the "cod" method code. For card payment an order id of 0 or
        // less sends the code with the _start suffix; the server's order id is then kept and,
        // after the card activity reports OK, the second call sends the plain card code with that
        // id.
        String str_payment_method_code="cod";

        if(mPlata_la_livrare.isChecked()){
            str_payment_method=getString(R.string.plata_la_livrare);
        } else if(mPlata_cu_cardul.isChecked()){
            str_payment_method=getString(R.string.plata_cu_cardul_description);
            str_payment_method_code="librapay";
            if(int_payment_with_card_order_id<=0){
                str_payment_method_code="librapay_start";
            }
        } else{
            str_payment_method=getString(R.string.transfer_bancar);
        }

        String str_shipping_method = "", str_shipping_method_code = "";

        // The shipping code comes from the text of the courier price. Only "0.00" sends free.free;
        // "15.00" or "20.00" sends flat.flat.
        if(courier_price.equals("0.00")){
            str_shipping_method=getString(R.string.livrare_gratuita);
            str_shipping_method_code="free.free";
        } else{
            str_shipping_method=getString(R.string.valoarea_taxei_fixe_de_livrare);
            str_shipping_method_code="flat.flat";
        }

        // The comment field's text is sent as the order comment, empty if nothing was typed.
        String str_comment = mName_edit_text.getText().toString();

        Call<MagazinApiResponse> call = apiService.place_order(str_customer_id, str_address_id, str_payment_method, str_payment_method_code, str_shipping_method, str_shipping_method_code, str_comment, obj_user_data.get_session_id(),str_token);
        call.enqueue(new Callback<MagazinApiResponse>() {
            @Override
            public void onResponse(Call<MagazinApiResponse>call, Response<MagazinApiResponse> response) {
                try {
                    Log.d(LOG_TAG,response.toString());
                    // An error status has no body; it fails the order as a failed call does.
                    if (response.body() == null) {
                        show_finalized_order_failure();
                        return;
                    }
                    List<MagazinApiResponse> products = response.body().getResults();

                    Log.d(LOG_TAG,"products_BODY: "+response.body());

                    // Reset before reading the result, so any later call sends -1 again unless the
                    // card branch below stores a new order id.
                    int_payment_with_card_order_id = -1;

                    // An empty result list leaves the progress bar showing and the totals hidden,
                    // since nothing else changes on screen.
                    if(products.size()>0) {
                        String results = products.get(0).get_place_order_status();
                        int order_id = products.get(0).get_product_id();
                        Log.d(LOG_TAG, "place_order_status: " + results);

                        // Card payment opens the card activity only before any card result has
                        // returned; once the flag is set the same call shows the status instead.
                        if(!bool_info_comming_from_card_payement && mPlata_cu_cardul.isChecked()){
                            //show card payment page
                            Intent intent = new Intent(Cart.this,PlataCuCardul.class);
                            intent.putExtra("customer_id", "" + obj_user_data.get_customer_id());
                            intent.putExtra("session_id", obj_user_data.get_session_id());
                            intent.putExtra("order_id", order_id+"");
                            int_payment_with_card_order_id = order_id;
                            // Request code 2 is the one onActivityResult checks for.
                            startActivityForResult(intent, 2);
                        } else {
                            // Only the exact status "ko" counts as failure; any other status text
                            // shows the success screen.
                            if (results.compareTo("ko") == 0) {
                                show_finalized_order_failure();
                            } else {
                                show_finalized_order_success();
                            }
                        }
                    }
                }catch(Exception e){
                    Log.e(LOG_TAG,"Error On Setnrwishlist: "+e.getMessage());
                }
            }
            @Override
            public void onFailure(Call<MagazinApiResponse>call, Throwable t) {
                // Log error here since request failed
                Log.e(LOG_TAG, "place_order_status ERROR: "+t.getMessage());
                // A failed call ends on the failure screen, replacing the progress bar shown at
                // the start.
                show_finalized_order_failure();
            }
        });
    }

    /**
     * Looks the views up again so it works whether or not initView has run, then hides the list,
     * the empty layout and the totals, leaving room for a result screen.
     */
    public void hide_cart_page(){
        Log.d(LOG_TAG, "hide_cart_page");
        mRecyclerView = findViewById(R.id.id_content_recycler_view_products_from_category);
        empty_cart_layout=findViewById(R.id.id_empty_cart);
        total_for_cart = findViewById(R.id.id_total_for_cart);

        if(mRecyclerView!=null){
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else{
            Log.d(LOG_TAG, "hide_cart_page NULL");
        }

        empty_cart_layout.setVisibility(View.INVISIBLE);
        total_for_cart.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(LOG_TAG,"onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result with data for request code 2 is handled; any other result, including one
        // without data, just forgets the card order id.
        if(data!=null && requestCode==2){
            bool_info_comming_from_card_payement = true;
            String message = data.getStringExtra("MESSAGE");

            // "OK" sends the order a second time with the stored card order id, which now reports
            // the server status instead of reopening the card activity.
            if(message.compareTo("OK")==0){
                //FINALIZAT COMANDA CU SUCCES
                place_order();

                //INIT VALUES!
                bool_finalizare_comanda_started = true;

            } else{//ERROR
                Log.d(LOG_TAG,"Show Error Page");
                int_payment_with_card_order_id = -1;
                // Any other message drops the card order id, hides the cart and shows the failure
                // screen at once.
                onCreateCalledAt = System.currentTimeMillis();
                hide_cart_page();
                show_finalized_order_failure();
            }
            Log.d(LOG_TAG,"Payment finished with Message: " + message+" order_id: "+int_payment_with_card_order_id);
        } else {
            int_payment_with_card_order_id = -1;
        }
    }

    /**
     * Reuses the empty-cart layout as the success screen: the progress bar is hidden, the
     * finished-order icon replaces the empty-cart icon, and the title and body are set to success
     * texts. The cart counters are blanked rather than set to zero.
     */
    private void show_finalized_order_success(){

        //show empty cart layout
        if(empty_cart_layout!=null) {
            empty_cart_layout.setVisibility(View.VISIBLE);
        }

        nr_cart.setText("");
        nr_cart_notification.setText("");

        ProgressBar id_progress_bar = findViewById(R.id.id_progress_bar);
        id_progress_bar.setVisibility(View.GONE);

        ImageView finalized_order_icon = findViewById(R.id.finalized_order_icon);
        finalized_order_icon.setVisibility(View.VISIBLE);

        ImageView empty_cart_icon = findViewById(R.id.empty_cart_icon);
        empty_cart_icon.setVisibility(View.GONE);

        TextView tv_cart_empty_title = findViewById(R.id.empty_cart_title);
        tv_cart_empty_title.setText(R.string.title_success_order);

        TextView tv_cart_empty_body = findViewById(R.id.tv_cart_empty_body);
        tv_cart_empty_body.setText(R.string.thank_you);
    }

    /**
     * Same layout and steps as the success screen, but with the error title; the body still shows
     * the thank-you text.
     */
    private void show_finalized_order_failure(){
        Log.d(LOG_TAG, "show_finalized_order_failure");
        //show empty cart layout
        if(empty_cart_layout!=null) {
            empty_cart_layout.setVisibility(View.VISIBLE);
        }

        ProgressBar id_progress_bar = findViewById(R.id.id_progress_bar);
        id_progress_bar.setVisibility(View.GONE);

        ImageView finalized_order_icon = findViewById(R.id.finalized_order_icon);
        finalized_order_icon.setVisibility(View.VISIBLE);

        ImageView empty_cart_icon = findViewById(R.id.empty_cart_icon);
        empty_cart_icon.setVisibility(View.GONE);

        TextView tv_cart_empty_title = findViewById(R.id.empty_cart_title);
        tv_cart_empty_title.setText(R.string.title_error_order);

        TextView tv_cart_empty_body = findViewById(R.id.tv_cart_empty_body);
        tv_cart_empty_body.setText(R.string.thank_you);
    }

    /**
     * Puts back the empty-cart icon and texts that the success and failure screens replace; it
     * does not change the layout's visibility.
     */
    private void hide_finalized_order_success(){
        ImageView finalized_order_icon = findViewById(R.id.finalized_order_icon);
        finalized_order_icon.setVisibility(View.GONE);

        ImageView empty_cart_icon = findViewById(R.id.empty_cart_icon);
        empty_cart_icon.setVisibility(View.VISIBLE);

        TextView tv_cart_empty_title = findViewById(R.id.empty_cart_title);
        tv_cart_empty_title.setText(R.string.title_empty_cart);

        TextView tv_cart_empty_body = findViewById(R.id.tv_cart_empty_body);
        tv_cart_empty_body.setText(R.string.message_empty_cart);
    }

    /**
     * Requests one page of the cart, page nrPage with nrProducts rows, and turns each result into
     * a row object in a fresh mDataset; initView then builds the adapter over it.
     */
    private void initData() {
        mDataset = new ArrayList<>();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<MagazinApiResponse> call = apiService.getMagazinCart(""+obj_user_data.get_customer_id(), obj_user_data.get_session_id(), str_token, ""+nrPage, ""+nrProducts);
        call.enqueue(new Callback<MagazinApiResponse>() {
            @Override
            public void onResponse(Call<MagazinApiResponse>call, Response<MagazinApiResponse> response) {

                int statusCode = response.code();
                // An error status has no body and is left as a failed call is.
                if (response.body() == null) {
                    Log.e(LOG_TAG, "Error status: " + statusCode);
                    return;
                }
                List<MagazinApiResponse> products = response.body().getResults();

                for (int i = 0; i < products.size(); i++) {
                    boolean get_is_in_favorities = products.get(i).get_is_in_favorities();
                    String get_short_link = products.get(i).get_short_link();
                    int get_safety_outlet = products.get(i).get_safety_outlet();
                    String get_str_options = products.get(i).get_str_options();

                    // The option label is shown with diacritics: whole values are swapped first
                    // and then every occurrence inside a longer label, so "Marimi si Configuratie"
                    // becomes "Mărimi si Configuraţie".
                    if(get_str_options.compareTo("Marimi")==0){
                        get_str_options = "Mărimi";
                    }
                    if(get_str_options.compareTo("Configuratie")==0){
                        get_str_options = "Configuraţie";
                    }

                    get_str_options = get_str_options.replace("Marimi","Mărimi");
                    get_str_options = get_str_options.replace("Configuratie","Configuraţie");

                    // Each row carries the user identity, the product data and the counter,
                    // empty-layout and totals views, in the order the constructor takes them.
                    CustomDataStructure obj_CustomDataStructure = new CustomDataStructure(
                        obj_user_data.get_customer_id(),
                        obj_user_data.get_session_id(),
                        products.get(i).get_cart_id(),
                        products.get(i).get_product_id(),
                        products.get(i).get_name(),
                        products.get(i).get_image(),
                        products.get(i).get_price(),
                        products.get(i).get_special(),
                        nr_cart,
                        nr_cart_notification,
                        "Cart",
                        get_str_options,
                        products.get(i).get_quantity(),
                        nr_wishlist,
                        nr_wishlist_notification,
                        empty_cart_layout,
                        null,
                        total_for_cart,
                        id_subtotal_value,
                        id_taxa_de_livrare_value,
                        id_tva_value,
                        id_total_value,
                        get_is_in_favorities,
                        get_short_link,
                        get_safety_outlet,
                        products.get(i).get_bool_stoc_limitat(),
                        products.get(i).get_stoc_exists(),
                        products.get(i).get_moq_a(),
                        products.get(i).get_boolean_card_privatra(),
                        products.get(i).get_link_extern()
                    );
                    mDataset.add(obj_CustomDataStructure);
                }
                // The view is built only after every row has been added, so the adapter receives
                // the complete first page at once.
                initView();
            }
            @Override
            public void onFailure(Call<MagazinApiResponse>call, Throwable t) {
                // Log error here since request failed
                Log.e(LOG_TAG, "Error here: "+t.toString());
            }
        });
    }

    /**
     * Builds a vertical list with a fresh adapter over mDataset, attaches swipe and drag handling
     * through ItemTouchHelperCallback and adds the paging scroll listener. Each call creates a new
     * adapter, so a reload replaces the list shown.
     */
    private void initView() {
        mRecyclerView = findViewById(R.id.id_content_recycler_view_products_from_category);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        adapter = new RecyclerViewAdapter(this,TYPE_PRODUCT_VERTICAL_LIST,this);
        mRecyclerView.setAdapter(adapter);
        adapter.setItems(mDataset);

        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(adapter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);

        //listen on Scroll
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    private int getScreenWidthDp(){
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Screen width in density-independent pixels, truncated: 1080 px at density 2.75 gives
        // 392.
        int dpWidth  = (int)(displayMetrics.widthPixels / displayMetrics.density);
        return dpWidth;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case R.id.nav_home:
                // Home just closes this screen; the other screens that replace it also close it
                // first, while the info, orders, terms, FAQ, contact and account items need a
                // connection.
                finish();
                break;
            case R.id.nav_category:
                finish();
                Intent intent= new Intent(Cart.this,CategoryGridView.class);
                intent.putExtra("key", "test");
                startActivity(intent);
                break;
            case R.id.nav_favorites:
                finish();
                Intent intent2= new Intent(Cart.this,Wishlist.class);
                intent2.putExtra("key", "test");
                startActivity(intent2);
                break;
            case R.id.nav_cart:
                break;
            case R.id.nav_info:
                if(bool_connection_on) {
                    finish();
                    Intent intentInfo = new Intent(Cart.this, InfoDeliveryActivity.class);
                    // The info screen is opened with a fixed product id extra.
                    intentInfo.putExtra("product_id", "8089");
                    startActivity(intentInfo);
                }
                break;
            case R.id.nav_card_privatra:
                // Stays -1 if the user row cannot be read, so the card info screen still opens
                // with a value.
                int customer_id=-1;
                try{
                    customer_id = obj_user_data.get_customer_id();
                } catch (Exception e){
                    e.printStackTrace();
                }
                Intent intentCard = new Intent(Cart.this, InfoDeliveryActivity.class);
                intentCard.putExtra("action","InfoCardPrivatra");
                intentCard.putExtra("customer_id", customer_id);
                startActivity(intentCard);
                break;
            case R.id.nav_orders:
                if(bool_connection_on) {
                    Intent intentMyAccount = new Intent(Cart.this, MyOrdersActivity.class);
                    intentMyAccount.putExtra("action","MyOrdersActivity");
                    intentMyAccount.putExtra("get_parameters",str_get_parameters);
                    startActivity(intentMyAccount);
                }
                break;
            case R.id.terms_info:
                if(bool_connection_on) {
                    Intent intent_terms = new Intent(Cart.this, InfoDeliveryActivity.class);
                    intent_terms.putExtra("action", "TermsAndConditions");
                    startActivity(intent_terms);
                }
                break;
            case R.id.faq_info:
                if(bool_connection_on) {
                    Intent intentFaq = new Intent(Cart.this, InfoDeliveryActivity.class);
                    intentFaq.putExtra("action", "Faq");
                    startActivity(intentFaq);
                }
                break;
            case R.id.contact_info:
                if(bool_connection_on) {
                    Intent intent_contact = new Intent(Cart.this, InfoDeliveryActivityContact.class);
                    intent_contact.putExtra("action", "Contact");
                    startActivity(intent_contact);
                }
                break;
            case R.id.nav_acount:
                if(bool_connection_on) {
                    // A customer id of 0 or less means not signed in: -2 leads to registration,
                    // any other value to login, and a positive id to the account preferences.
                    if(obj_user_data.get_customer_id()<=0){
                        //check if account was created
                        if(obj_user_data.get_customer_id()==-2){
                            Intent intent4= new Intent(Cart.this,RegisterActivity.class);
                            startActivity(intent4);
                        } else {
                            Intent intent5 = new Intent(Cart.this, LoginActivity.class);
                            startActivity(intent5);
                        }
                    } else {
                        Intent intent6 = new Intent( Cart.this, MyAccount.class );
                        intent6.putExtra( PreferenceActivity.EXTRA_SHOW_FRAGMENT, MyAccount.GeneralPreferenceFragment.class.getName() );
                        intent6.putExtra( PreferenceActivity.EXTRA_NO_HEADERS, true );
                        startActivity( intent6);
                    }
                }
                break;
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The drawer closes for every item, and returning true marks the item as handled.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            // The end is reached when the last visible index is the last row: with 25 rows the
            // condition holds once index 24 shows. Requests are sent only while no other page is
            // loading.
            if(!loading&&linearLayoutManager.getItemCount()==linearLayoutManager.findLastVisibleItemPosition()+1) {
                loading = true;
                // The page number goes up before the request is sent, and the failure path takes
                // it back down.
                nrPage++;

                ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                Call<MagazinApiResponse> call;

                // A search value sends further pages through the search endpoint; otherwise the
                // cart endpoint is asked.
                if(!mSearchValue.isEmpty()) {
                    call = apiService.getMagazinSearchCategorie(mSearchValue, ""+nrPage, ""+nrProducts, ""+obj_user_data.get_customer_id(), obj_user_data.get_session_id(), str_token);
                } else {
                    call = apiService.getMagazinCart(""+obj_user_data.get_customer_id(), obj_user_data.get_session_id(), str_token, ""+nrPage, ""+nrProducts);
                }

                call.enqueue(new Callback<MagazinApiResponse>() {
                    @Override
                    public void onResponse(Call<MagazinApiResponse>call, Response<MagazinApiResponse> response) {
                        // An error status has no body; like a failed call, the page is asked again.
                        if (ApiClient.failed(call, response, this)) return;
                        List<MagazinApiResponse> products = response.body().getResults();
                        int i;
                        boolean pass = false;

                        for (i = 0; i < products.size(); i++) {
                            boolean get_is_in_favorities = products.get(i).get_is_in_favorities();
                            String get_short_link = products.get(i).get_short_link();
                            String get_str_options = products.get(i).get_str_options();
                            int get_safety_outlet = products.get(i).get_safety_outlet();

                            // Only whole-value labels are rewritten here; labels containing the
                            // words among other text keep their original spelling.
                            if(get_str_options.compareTo("Marimi")==0){
                                get_str_options = "Mărimi";
                            }
                            if(get_str_options.compareTo("Configuratie")==0){
                                get_str_options = "Configuraţie";
                            }

                            CustomDataStructure obj_CustomDataStructure = new CustomDataStructure(
                                    obj_user_data.get_customer_id(),
                                    obj_user_data.get_session_id(),
                                    products.get(i).get_cart_id(),
                                    products.get(i).get_product_id(),
                                    products.get(i).get_name(),
                                    products.get(i).get_image(),
                                    products.get(i).get_price(),
                                    products.get(i).get_special(),
                                    nr_cart,
                                    nr_cart_notification,
                                    "Cart",
                                    get_str_options,
                                    products.get(i).get_quantity(),
                                    nr_wishlist,
                                    nr_wishlist_notification,
                                    empty_cart_layout,
                                    null,
                                    total_for_cart,
                                    id_subtotal_value,
                                    id_taxa_de_livrare_value,
                                    id_tva_value,
                                    id_total_value,
                                    get_is_in_favorities,
                                    get_short_link,
                                    get_safety_outlet,
                                    products.get(i).get_bool_stoc_limitat(),
                                    products.get(i).get_stoc_exists(),
                                    products.get(i).get_moq_a(),
                                    products.get(i).get_boolean_card_privatra(),
                                    products.get(i).get_link_extern()
                            );
                            // Rows of page 2 go to positions 25 to 49 when nrProducts is 25, right
                            // after the first page.
                            adapter.addItem(((nrPage-1)*nrProducts)+i, obj_CustomDataStructure);
                            pass = true;
                        }
                        // loading is cleared only when the page brought at least one row. An empty
                        // page leaves it true, so later scrolling sends no more page requests.
                        if(pass) {
                            loading = false;
                        }
                    }
                    @Override
                    public void onFailure(Call<MagazinApiResponse>call, Throwable t) {
                        // Log error here since request failed
                        Log.e(LOG_TAG, "Error here: "+t.toString());
                        // A failed page is asked again on the next scroll.
                        nrPage--;
                        loading = false;
                    }
                });
            }
        }
    };

    /**
     * Listens for connectivity changes while the activity is resumed. Once connected it reloads
     * the first page and the counters unless onCreate or onResume ran within the last second,
     * restores the list and totals and hides the no-connection layout; when disconnected it hides
     * the list, the empty layout and the totals behind the no-connection layout.
     */
    public class NetworkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(LOG_TAG, "Network connectivity change1: " + bool_info_comming_from_card_payement);

            // After a card result the screen shows the order outcome, so connectivity changes are
            // ignored to keep a reload from replacing it.
            if(bool_info_comming_from_card_payement){
                return;
            }

            Log.d(LOG_TAG, "Network connectivity change2: " + bool_info_comming_from_card_payement);

            // Only broadcasts carrying extras are handled; others are ignored.
            if (intent.getExtras() != null) {
                try{
                    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo ni = connectivityManager.getActiveNetworkInfo();

                    if (ni != null && ni.isConnected()) {
                        Log.d(LOG_TAG, "Network connected!");
                        bool_connection_on = true;

                        if(mRecyclerView!=null) {
                            Log.d(LOG_TAG, "mRecyclerView VISIBLE!");
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else{
                            Log.d(LOG_TAG, "mRecyclerView is null!");
                        }

                        long onCreateTimeDiff = System.currentTimeMillis() - onCreateCalledAt;
                        long onResumeTimeDiff = System.currentTimeMillis() - onResumeCalledAt;

                        //REFRESH PAGE
                        if(onCreateTimeDiff>1000){
                            Log.d(LOG_TAG, "INIT DATA!");
                            //refresh data
                            nrPage=1;
                            initData();
                        }

                        if(onResumeTimeDiff>1000){
                            //get nr_wishlist_nr_cart from server
                            set_nr_wishlist_nr_cart();
                        }

                        // Ends any retry animation started by the retry button.
                        no_internet_icon.setVisibility(View.VISIBLE);
                        no_internet_icon_progress.setVisibility(View.GONE);

                        //hide no internet layout
                        no_internet_layout.setVisibility(View.GONE);
                        total_for_cart.setVisibility(View.VISIBLE);
                    } else{
                        Log.d(LOG_TAG, "Network NOT connected");
                        // Setting this false makes most drawer items do nothing until the
                        // connection returns.
                        bool_connection_on = false;

                        //Show Connection Off Layout
                        no_internet_layout.setVisibility(View.VISIBLE);

                        //hide RecyclerView
                        if(mRecyclerView!=null) {
                            mRecyclerView.setVisibility(View.INVISIBLE);
                        }

                        //hide cart empty layout
                        empty_cart_layout.setVisibility(View.INVISIBLE);

                        //hide total_for_cart
                        total_for_cart.setVisibility(View.GONE);
                    }
                } catch (Exception e){
                    Log.e(LOG_TAG,"ErrorconnectivityManager: "+e.getMessage());
                }
            }
        }
    }

    /**
     * The one instance that onResume registers and onPause unregisters; both calls must receive
     * this same object.
     */
    NetworkStateReceiver myreceiver = new NetworkStateReceiver();

    private class MyFocusChangeListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus){
            // Hides the soft keyboard whenever focus changes on the view it is attached to, both
            // when gaining and when losing focus.
            Log.d(LOG_TAG,"ChangeFocus!");
            InputMethodManager imm =  (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
