package ro.privatra.android;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import ro.privatra.android.model.CustomDataStructure;
import ro.privatra.android.model.UserDataStructure;

/**
 * As a navigation drawer listener, this activity must provide onNavigationItemSelected, or it does
 * not compile.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Blank final: every constructor must assign it exactly once, and it cannot change afterwards.
     * Android creates activities through the no-argument constructor, so that path must set it.
     */
    private final String LOG_TAG;

    //carousel
    private ArrayList<CustomDataStructure> mDatasetCarousel;
    /**
     * Public, unlike the other carousel fields, so code outside this class can reach this adapter
     * directly.
     */
    public RecyclerViewAdapter adapter_carousel;


    //network connectivity results
    NetworkStateReceiver myreceiver;


    //number of products in each list
    private int nrProducts, nrProducts_ii, nrProducts_iii, nrProducts_iv, nrProducts_v, nrProducts_vi, nrProducts_vii, nrProducts_viii, nrProducts_vix,
            nrProducts_x, nrProducts_xi, nrProducts_xii, nrProducts_xiii, nrProducts_xiv, nrProducts_xv;

    //current page of each list
    private int nrPage, nrPage_ii, nrPage_iii, nrPage_iv, nrPage_v, nrPage_vi, nrPage_vii, nrPage_viii, nrPage_vix, nrPage_x,
                nrPage_xi, nrPage_xii, nrPage_xiii, nrPage_xiv, nrPage_xv;

    //list types
    private final int TYPE_PRODUCT_HORIZONTAL_LIST;
    /**
     * Also a blank final, fixed once per instance in the constructor, like the other list type.
     */
    private final int TYPE_PRODUCT_HORIZONTAL_LIST_CAROUSEL;

    //number of items in wishlist and in cart
    private TextView nr_wishlist, nr_cart;

    //user email, top bar title and notification counters
    private TextView muser_email, mTop_bar_title,nr_cart_notification, nr_wishlist_notification;


    //icons and the no internet button
    private ImageView favorite, cart, no_internet_icon;
    private Button btn_no_internet_bottom;

    //progress
    private ProgressBar no_internet_icon_progress, mProgress_view_I, mProgress_view_II, mProgress_view_top_carousel;



    //the content layout
    private ScrollView content_main;

    //the no internet layout
    private RelativeLayout no_internet_layout;

    //the user data
    private UserDataStructure obj_user_data;

    //the token
    private String str_token_;

    //call timestamps
    private long onCreateCalledAt,onResumeCalledAt;
    //the max nr of retries
    private int int_max_retry;
    //number of banners
    private int i_nr_banners, i_at_banner;

    //the name of categories
    private String[] arr_categories, arr_categories_description;


    //the recycler views as variables
    private RecyclerView mRecyclerView, mRecyclerViewTopCarousel, mRecyclerView_ii, mRecyclerView_iii,
                    mRecyclerView_iv,mRecyclerView_v,mRecyclerView_vi,mRecyclerView_vii, mRecyclerView_viii,
                    mRecyclerView_vix, mRecyclerView_x, mRecyclerView_xi, mRecyclerView_xii, mRecyclerView_xiii,
                    mRecyclerView_xiv, mRecyclerView_xv;


    //The data set
    private ArrayList<CustomDataStructure> mDataset, mDataset_ii, mDataset_iii, mDataset_iv, mDataset_v, mDataset_vi, mDataset_vii, mDataset_viii,
            mDataset_vix, mDataset_x,mDataset_xi, mDataset_xii, mDataset_xiii, mDataset_xiv, mDataset_xv;
    /**
     * The only public list adapter; the other fourteen stay private to this class.
     */
    public RecyclerViewAdapter adapter;
    /**
     * Suffixes link fields across groups: list "_ii" uses mDataset_ii, adapter_ii,
     * mRecyclerView_ii, nrPage_ii, nrProducts_ii, loading_ii and scrollListener_ii. The unsuffixed
     * names form the first list. Adding or removing a list means changing one field in every
     * group.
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



    /**
     * Carousel state is kept apart from the per-list loading flags below and is not one of the
     * fifteen suffixed lists.
     */
    private boolean bool_carousel_running;
    //loading flags of the lists
    private boolean loading, loading_ii,loading_iii,loading_iv,loading_v,loading_vi,loading_vii,loading_viii,loading_vix,
            loading_x,loading_xi,loading_xii,loading_xiii,loading_xiv,loading_xv;

    //#######################################
    //boolean network connectivity
    private boolean bool_connection_on, bool_connection_on_prev;
    //#######################################

    //search view
    protected SearchView mSearchView;
    //get parameters
    private String str_get_parameters;
    //scroll listeners
    RecyclerView.OnScrollListener scrollListener, scrollListener_ii, scrollListener_iii, scrollListener_iv,
            scrollListener_v, scrollListener_vi, scrollListener_vii, scrollListener_viii, scrollListener_vix,
            scrollListener_x, scrollListener_xi, scrollListener_xii, scrollListener_xiii, scrollListener_xiv,
            scrollListener_xv;

}
