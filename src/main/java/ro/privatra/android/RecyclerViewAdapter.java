/*
 * Shows product rows for cart, wishlist and plain product lists in a RecyclerView, and connects
 * each row's buttons to the shop's REST calls. mItems is the one backing list, and the shared
 * FOOTER sentinel marks a trailing loading row; getItemViewType checks for it to choose between
 * the footer holder and the product holder. A cart click runs prepare_option, then the option
 * dialogs, then show_cantity, then add_product_to_cart, and str_cart_options and iMOQ_A carry the
 * choices between those steps as adapter fields. Removal calls are throttled by
 * bool_delete_allowed and delete_time. Each successful response rewrites the count and total
 * TextViews that the row objects carry.
 */
package ro.privatra.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ro.privatra.android.interf.onMoveAndSwipedListener;
import ro.privatra.android.model.CustomDataStructure;
import ro.privatra.android.model.MagazinApiResponse;
import ro.privatra.android.model.TokenGenerator;
import ro.privatra.android.rest.ApiClient;
import ro.privatra.android.rest.ApiInterface;

/**
 * Also serves as the drag-and-swipe listener, so onItemMove and onItemDismiss change the same
 * mItems list that binding reads from.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements onMoveAndSwipedListener {


    /**
     * Set again on every onCreateViewHolder from the parent view. Dialogs, Picasso loads, toasts
     * and most activity starts use it, so it is null until the first holder has been created.
     */
    private Context mContext;
    private Activity caller_activity;
    private List<CustomDataStructure> mItems;
    private View parentView;
    /**
     * Compared against the TYPE_PRODUCT_* constants to choose the row and footer layouts and the
     * image placeholder; any other value gets the vertical product layout.
     */
    private int mCall_from;
    private int color = 0;
    /**
     * Holds -1 while a cart removal is in flight. add_product_to_cart and delete_from_cart then
     * overwrite it with the count from the response.
     */
    private int nr_Products_in_cart_from_api = 0;
    /**
     * delete_from_wishlist sets this to -1 before its request. Its delayed runnable trusts the
     * value only when it is 0 or more, which means a response has arrived.
     */
    private int nr_Products_in_wishlist_from_api = 0;
    private String LOG_TAG = "RecyclerViewAdapter";
    /**
     * The constructor's context. It supplies string and color resources and starts the share
     * chooser, while mContext serves the other views.
     */
    private Context context;
    /**
     * Minimum order quantity shared by all rows. Binding and button clicks overwrite it, so
     * show_cantity uses whichever row set it last; 0 is stored as 1.
     */
    private int iMOQ_A = 1;
    /**
     * View type for product rows. getItemViewType returns it for every entry that is not FOOTER.
     */
    private final int TYPE_NORMAL = 1;
    /**
     * Any view type other than TYPE_NORMAL gets a FooterViewHolder. getItemViewType returns this
     * value only for the FOOTER sentinel.
     */
    private final int TYPE_FOOTER = 2;
    private final int TYPE_PRODUCT_HORIZONTAL_LIST = 3;
    private final int TYPE_PRODUCT_VERTICAL_LIST = 4;
    /**
     * Only meaningful as a value of mCall_from. It selects the carousel layout, the carousel
     * placeholder and the fit-and-crop image load.
     */
    private final int TYPE_PRODUCT_HORIZONTAL_LIST_CAROUSEL = 5;

    /**
     * One shared sentinel row. removeFooter looks for it by reference and getItemViewType by
     * equals; its fields are only placeholders and are never bound.
     */
    private final CustomDataStructure FOOTER = new CustomDataStructure(
            0,
            "",
            0,
            0,
            "",
            "",
            0.0,
            0.0,
            null,
            null,
            "",
            "",
            0,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            false,
            "",
            0,
            0,
            true,
            1,
            false,
            "");
    /**
     * Blocks a second wishlist or cart removal while one is pending. The click handlers also
     * reopen it once more than 2000 ms have passed since delete_time.
     */
    private boolean bool_delete_allowed;
    /**
     * Wall-clock milliseconds when the last removal request went out. The 2000 ms override in the
     * click handlers measures from this.
     */
    private long delete_time;
    /**
     * Option selection built by the option dialogs and sent by add_product_to_cart, in the form
     * {"a":"b"} or {"a":"b","c":"d"}. It stays empty when the product has no options.
     */
    private String str_cart_options = "";

    /**
     * The list starts empty and deletion starts allowed. Rows arrive later through setItems or the
     * add methods.
     */
    public RecyclerViewAdapter(Context context, int call_from, Activity activity) {
        this.context = context;
        this.bool_delete_allowed = true;
        this.delete_time = 0;
        mCall_from = call_from;
        mItems = new ArrayList<>();
        caller_activity = activity;
        // Only a debug log line; it has no effect on state.
        Log.d(LOG_TAG, "RecyclerViewAdapter");
    }

    /**
     * Appends to the existing rows; it does not replace them. A full refresh is signalled because
     * the insert range is not tracked here.
     */
    public void setItems(List<CustomDataStructure> items) {
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Inserts at an index that must lie between 0 and the current size, and animates only that
     * single slot.
     */
    public void addItem(int mPosition, CustomDataStructure obj_data_structure) {
        mItems.add(mPosition, obj_data_structure);
        notifyItemInserted(mPosition);
    }

    /**
     * Appends items and announces just the new range. With 10 rows and 5 new items the adapter
     * reports 10 through 14 as inserted.
     */
    public void addItems(List<CustomDataStructure> items) {
        int start = mItems.size();
        mItems.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /**
     * The footer is added only to a non-empty list, so an empty screen never shows a lone loading
     * row.
     */
    public void addFooter() {
        if (mItems.size() > 0) {
            mItems.add(FOOTER);
            notifyItemInserted(mItems.size() - 1);
        }
    }

    /**
     * Runs only with at least two rows, and removes the last one only when it is the FOOTER
     * instance itself.
     */
    public void removeFooter() {
        if (mItems.size() > 1) {
            if (mItems.get(mItems.size() - 1) == FOOTER) {
                mItems.remove(mItems.size() - 1);
                // After the removal, size() equals the footer's old index. With 6 rows and the
                // footer at 5, the list has 5 left and index 5 is reported.
                notifyItemRemoved(mItems.size());
            }
        }
    }

    /**
     * Positions at or past the end are ignored. The network callbacks call this with an index
     * found through indexOf.
     */
    public void removeFromPosition_(int position) {
        if (mItems.size() > position) {
            mItems.remove(position);
            notifyItemRemoved(position);

        }
    }

    /**
     * Stores the value and rebinds every row. onBindViewHolder as it stands does not read color.
     */
    public void setColor(int color) {
        this.color = color;
        notifyDataSetChanged();
    }

    /**
     * The holder choice follows getItemViewType. The layout choice follows mCall_from, which the
     * caller fixed for this adapter at construction.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved here because dialogs, toasts and intents are created later, from callbacks that
        // have no parent at hand.
        parentView = parent;
        mContext = parent.getContext();


        if (viewType == TYPE_NORMAL) {
            View view;
            // The carousel and horizontal lists get their own row layouts; every other mCall_from
            // uses the vertical product row.
            if (mCall_from == TYPE_PRODUCT_HORIZONTAL_LIST_CAROUSEL) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_for_horizontal_recycler_view_carousel, parent, false);
            } else if (mCall_from == TYPE_PRODUCT_HORIZONTAL_LIST) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_for_horizontal_recycler_view, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_for_products, parent, false);
            }
            return new RecyclerViewHolder(view);
        } else {
            View view;
            // Only the horizontal list uses the horizontal footer; carousel and vertical lists
            // share the vertical footer layout.
            if (mCall_from == TYPE_PRODUCT_HORIZONTAL_LIST) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_footer, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_footer_vertical, parent, false);
            }
            return new FooterViewHolder(view);
        }
    }

    /**
     * Rebuilds every visible part of a product row, because recycled views keep the previous row's
     * state. Footer holders are left as they are.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof RecyclerViewHolder) {
            // Reads the row at the bound position. The click listeners below capture this object,
            // not the position, so they keep acting on the same row after moves.
            final CustomDataStructure obj_data_structure = mItems.get(i);
            final RecyclerViewHolder holder_ = (RecyclerViewHolder) holder;

            final TextView mTitle = holder.itemView.findViewById(R.id.title);
            final TextView mPrice = holder.itemView.findViewById(R.id.price);
            final TextView mPriceSpecial = holder.itemView.findViewById(R.id.price_special);
            final TextView mDiscountPercent = holder.itemView.findViewById(R.id.discount_percent);
            final TextView mAvailableInfo = holder.itemView.findViewById(R.id.available_info);
            final ImageView mImage = holder.itemView.findViewById(R.id.product_id);

            Log.d(LOG_TAG, "Position: " + i + " " + obj_data_structure.get_name() + " " + obj_data_structure.get_bool_card_privatra());
            // Some row layouts do not include the card badge, so a missing view is logged instead
            // of treated as an error.
            try {
                ImageView mCardPrivatra = holder.itemView.findViewById(R.id.card_privatra);
                if (mCardPrivatra != null && obj_data_structure.get_bool_card_privatra()) {
                    mCardPrivatra.setVisibility(View.VISIBLE);

                } else if (mCardPrivatra != null && !obj_data_structure.get_bool_card_privatra()) {
                    mCardPrivatra.setVisibility(View.GONE);
                } else if (mCardPrivatra == null) {
                    Log.e(LOG_TAG, "NULL Position: " + i + " " + obj_data_structure.get_name() + " " + obj_data_structure.get_bool_card_privatra());
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, "Error card acme: " + e.getMessage());
            }

            try {
                int product_id = obj_data_structure.get_product_id();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Updates the shared minimum order quantity from the row being bound. A zero from the
            // data becomes 1 so that quantities never come out as zero.
            try {
                iMOQ_A = obj_data_structure.get_moq_a();
                if (iMOQ_A == 0) {
                    iMOQ_A = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Cart rows list their chosen options and the quantity, and hide the availability text
            // that the next block would otherwise fill.
            if (obj_data_structure.get_location().compareTo("Cart") == 0) {
                String str_options = obj_data_structure.get_str_options();
                // Options arrive as newline-separated lines. "A\nB" fills both option views, and
                // an empty string gives a single empty line.
                String[] separated = str_options.split("\n");

                TextView mOption_i = holder.itemView.findViewById(R.id.option_i);
                TextView mOption_ii = holder.itemView.findViewById(R.id.option_ii);
                TextView mQuantity = holder.itemView.findViewById(R.id.quantity);

                mQuantity.setText(context.getString(R.string.cantity) + ": x " + obj_data_structure.get_quantity());
                mQuantity.setVisibility(View.VISIBLE);
                mOption_i.setText(separated[0]);
                mOption_i.setVisibility(View.VISIBLE);
                // The second option view is shown only when a second line exists. Otherwise it
                // keeps whatever visibility the layout or an earlier binding gave it.
                if (separated.length > 1) {
                    mOption_ii.setText(separated[1]);
                    mOption_ii.setVisibility(View.VISIBLE);
                }
                if (mAvailableInfo != null) {
                    mAvailableInfo.setVisibility(View.GONE);
                }
            }

            // This runs after the Cart branch, so cart rows still get their text set, but it stays
            // hidden because the Cart branch set it to GONE.
            if (obj_data_structure.get_bool_stoc_exists() && mAvailableInfo != null) {
                mAvailableInfo.setText(R.string.available);
            } else if (mAvailableInfo != null) {
                mAvailableInfo.setText(R.string.not_available);
            }

            mTitle.setText(obj_data_structure.get_name());
            // Uses Java's double-to-string conversion, so 12.0 becomes "12.0" and 12.5 becomes
            // "12.5".
            String price_string = obj_data_structure.get_price() + "";

            // Pads only a trailing ".0". 12.0 is shown as "12.00 Lei", while 12.5 stays "12.5
            // Lei".
            if (price_string.endsWith(".0")) {
                price_string = price_string + "0";
            }
            mPrice.setText(price_string + " Lei");

            String special_price_string = "" + obj_data_structure.get_special();
            if (special_price_string.endsWith(".0")) {
                special_price_string = special_price_string + "0";
            }

            // With a special price, the main price view shows the special price in red, and the
            // second view shows the regular price.
            if (obj_data_structure.get_special() > 0) {
                mPriceSpecial.setText(price_string + " Lei");

                mPrice.setText(special_price_string + " Lei");
                mPriceSpecial.setVisibility(View.VISIBLE);
                double regular_price = obj_data_structure.get_price();
                double special_price = obj_data_structure.get_special();
                double discount_percent = 0;
                // The guard keeps a zero regular price from dividing; in that case the badge shows
                // "-100%".
                if (regular_price != 0) {
                    discount_percent = 100 * special_price / regular_price;
                }
                Log.d(LOG_TAG, "Price: " + regular_price + " Special: " + special_price + " Percent: " + discount_percent + " " + obj_data_structure.get_name());

                mPrice.setTextColor(mContext.getResources().getColor(R.color.google_red));

                // discount_percent is the share that the special price makes up. A price of 200
                // with a special of 150 gives 75, so the badge reads " -25% ".
                mDiscountPercent.setText(" -" + Math.round(100 - discount_percent) + "% ");
                mDiscountPercent.setVisibility(View.VISIBLE);

            } else {
                // Some row layouts have no discount badge, so it is hidden only when the view
                // exists.
                if (mDiscountPercent != null) {
                    try {
                        mDiscountPercent.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mPriceSpecial.setVisibility(View.GONE);
                mPrice.setTextColor(mContext.getResources().getColor(R.color.colorPrivatraGreyII));

            }

            String thumbnail_small_img = obj_data_structure.get_image();

            // Carousel rows use their own placeholder image, which is also shown when the load
            // fails.
            int placeHolder = R.drawable.app_icon;
            if (mCall_from == TYPE_PRODUCT_HORIZONTAL_LIST_CAROUSEL) {
                placeHolder = R.drawable.privatra_protejeaza_viata;
            }
            int product_id = obj_data_structure.get_product_id();
            // List rows load a 100 by 100 thumbnail. Carousel rows scale to the ImageView's
            // measured size and crop from the centre.
            if (mCall_from != TYPE_PRODUCT_HORIZONTAL_LIST_CAROUSEL) {
                Picasso.with(mContext)
                        .load(thumbnail_small_img)
                        .resize(100, 100)
                        .placeholder(placeHolder)
                        .error(placeHolder)
                        .into(mImage);
            } else {
                Picasso.with(mContext)
                        .load(thumbnail_small_img)
                        .fit()
                        .centerCrop()
                        .placeholder(placeHolder)
                        .error(placeHolder)
                        .into(mImage);

            }

            // The whole row opens a target picked by product_id. Any exception is printed, so a
            // failed start leaves the user where they were.
            holder_.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Log.d(LOG_TAG, "Here I am: " + mTitle.getText().toString() + " get_link_extern: " + obj_data_structure.get_link_extern());

                        int product_id = obj_data_structure.get_product_id();
                        String category_name = obj_data_structure.get_short_link();
                        String link_extern = obj_data_structure.get_link_extern();
                        Log.d(LOG_TAG, "product_id: " + product_id + " link_extern: " + obj_data_structure.get_link_extern() + " category_name: " + category_name);

                        // Positive ids open the product detail screen, with the id passed as a
                        // string extra.
                        if (product_id > 0) {
                            Intent i = new Intent(mContext, ProductDetails.class);
                            i.putExtra("product_id", "" + obj_data_structure.get_product_id());
                            mContext.startActivity(i);
                        } else if (product_id == -12) {
                            Intent i = new Intent(mContext, ProductsFromCategory .class);
                            i.putExtra("category", category_name);
                            mContext.startActivity(i);
                        } else if (product_id == -14) {
                            Log.d(LOG_TAG, "Here:InfoCarouselWebView!");
                            Intent i = new Intent(mContext, InfoCarouselWebView .class);
                            i.putExtra("append_url", category_name);
                            mContext.startActivity(i);
                            Log.d(LOG_TAG, "Open:InfoCarouselWebView!");
                        } else if (product_id >= -1) {
                            if (link_extern.startsWith("http")) {
                                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link_extern)));
                            }
                        } else {
                            // Other ids open this app's store page
                            try {
                                String packageName = mContext.getPackageName();
                                try {
                                    // Tries the store app's market URI first and falls back to the
                                    // store's web page when no activity handles it.
                                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            });

            // Cart rows get remove-and-favorite buttons. Wishlist rows and plain rows both go to
            // prepare_add_to_cart, which itself checks the Wishlist location.
            if (obj_data_structure.get_location().compareTo("Cart") == 0) {
                remove_from_cart_and_add_to_favorities(holder, obj_data_structure.get_cart_id());
            } else if (obj_data_structure.get_location().compareTo("Wishlist") == 0) {
                prepare_add_to_cart(holder, obj_data_structure.get_product_id(), i, obj_data_structure.get_bool_stoc_limitat());
            } else {
                prepare_add_to_cart(holder, obj_data_structure.get_product_id(), i, obj_data_structure.get_bool_stoc_limitat());
            }

            // Runs for every product row: it sets up the share button and the safety-outlet label.
            prepare_share(holder, obj_data_structure.get_product_id(), i);

        }
    }

    /**
     * Sends a wishlist removal and, on success, removes the row's data object wherever it sits by
     * then. A delayed runnable updates the counter either from the server's count or by counting
     * down.
     */
    private void delete_from_wishlist(RecyclerView.ViewHolder holder, int product_id) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        String str_options = "";
        // The clicked row is resolved through the holder's current adapter position, which
        // RecyclerView keeps up to date when the list changes.
        final CustomDataStructure obj_data_structure = mItems.get(holder.getAdapterPosition());
        // Position is captured at click time; onResponse removes this row wherever it is by then.
        final int position = holder.getAdapterPosition();

        try {
            // The badge swap runs only for rows outside the Wishlist screen. Each row carries its
            // own counter views, which may be null and are then skipped through the catch.
            if (obj_data_structure.get_location().compareTo("Wishlist") != 0) {
                mItems.get(position).get_nr_wishlist().setVisibility(View.GONE);
                mItems.get(position).get_nr_wishlist_notification().setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        final Handler handler = new Handler();
        // -1 marks the count as "not yet received", so the delayed runnable falls back to counting
        // down by hand.
        nr_Products_in_wishlist_from_api = -1;
        // The wishlist counter and the empty-list layout are read from the first row. The screen's
        // shared header views are expected to be attached to mItems.get(0).
        final TextView mNotification = mItems.get(0).get_nr_wishlist_notification();
        final TextView mNrwishlist = mItems.get(0).get_nr_wishlist();
        final RelativeLayout id_empty_wishlist = mItems.get(0).get_empty_wishlist_layout();

        // After 1500 ms the counter is refreshed whether or not the request has finished. It uses
        // the server count when one has arrived.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (obj_data_structure.get_location().compareTo("Wishlist") != 0) {
                    mNotification.setVisibility(View.GONE);
                    mNrwishlist.setVisibility(View.VISIBLE);
                }
                // Expects the counter text to be a whole number. Text "4" with no response yet
                // gives 3; a response of 2 sets it to 2.
                int oldcantity = Integer.parseInt(mNrwishlist.getText().toString());
                if (oldcantity > 0) {
                    oldcantity = oldcantity - 1;

                }
                if (nr_Products_in_wishlist_from_api >= 0) {
                    oldcantity = nr_Products_in_wishlist_from_api;
                }
                mNrwishlist.setText(oldcantity + "");
                mNotification.setText(oldcantity + "");
            }
        }, 1500);
        String token = "";
        try {
            // The token is built from session id and customer id joined as strings. On failure an
            // empty token is sent.
            TokenGenerator tokenGenerator = new TokenGenerator(mItems.get(position).get_session_id() + mItems.get(position).get_customer_id());
            token = tokenGenerator.get_token();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error: " + e.getMessage());
        }
        // Closes the removal gate until a response arrives or 2000 ms pass. A second tap meanwhile
        // is ignored.
        bool_delete_allowed = false;
        delete_time = System.currentTimeMillis();
        Call<MagazinApiResponse> call = apiInterface.removeFromwishlistProduct("" + mItems.get(position).get_customer_id(), "" + product_id, "" + mItems.get(position).get_session_id(), token, str_options);
        call.enqueue(new Callback<MagazinApiResponse>() {
            @Override
            public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                // When ApiClient.failed reports a failed response the handler stops here, and the
                // gate stays closed until the 2000 ms timeout in the click handler.
                if (ApiClient.failed(call, response, this)) return;
                bool_delete_allowed = true;
                int statusCode = response.code();
                // Uses indexOf on the captured object instead of the saved position, because rows
                // above it may have been removed while the call ran.
                int removed = mItems.indexOf(obj_data_structure);
                Log.d(LOG_TAG, "Removed from position: " + removed);
                if (removed >= 0) removeFromPosition_(removed);
                // The empty-wishlist layout shows only when no rows remain at all, footer
                // included.
                if (id_empty_wishlist != null && mItems.size() == 0) {
                    id_empty_wishlist.setVisibility(View.VISIBLE);
                }
                List<MagazinApiResponse> data = response.body().getResults();
                // Each result overwrites the count, so the last entry in the results list wins.
                for (int i = 0; i < data.size(); i++) {
                    nr_Products_in_wishlist_from_api = data.get(i).get_nr_products_in_wishlist();
                }

            }

            @Override
            public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                // A network failure reopens the gate at once, so the user can retry without
                // waiting 2000 ms.
                bool_delete_allowed = true;
                Log.e(LOG_TAG, "Error adding to cart: " + t.toString() + " request: " + call.request());
            }
        });
    }

    /**
     * On a cart row the add-to-cart button becomes a removal button, and the wishlist button adds
     * the product to favorites.
     */
    private void remove_from_cart_and_add_to_favorities(final RecyclerView.ViewHolder holder, final int cart_id) {
        TextView mText_addToCard = holder.itemView.findViewById(R.id.txt_addToCart);
        // The row is resolved when the row is bound. The listeners then act on this object and on
        // the cart id passed in.
        final CustomDataStructure obj_data_structure = mItems.get(holder.getAdapterPosition());

        mText_addToCard.setText(R.string.remove_from_cart);
        LinearLayout mAddToCart = holder.itemView.findViewById(R.id.addToCart);
        mAddToCart.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {
                                              try {
                                                  // Example: delete_time was 10,000 ms. A tap at
                                                  // 12,500 ms is more than 2000 ms later, so the gate
                                                  // is forced open; a tap at 11,500 ms needs the gate
                                                  // to be open already.
                                                  if ((System.currentTimeMillis() - delete_time) > 2000) {
                                                      bool_delete_allowed = true;
                                                  }
                                                  if (bool_delete_allowed) {
                                                      delete_from_cart(holder, cart_id);
                                                  }

                                              } catch (Exception e) {
                                                  Log.e(LOG_TAG, "Error: " + e.getMessage());
                                              }
                                          }

                                      }

        );

        LinearLayout mAddTowish = holder.itemView.findViewById(R.id.addTowish);

        mAddTowish.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {
                                              add_product_to_wishlist(obj_data_structure.get_product_id(), holder);
                                          }

                                      }

        );

        // Favorite rows show the "added" label and the filled icon. Other rows show the wishlist
        // button and hide the "added" label.
        if (obj_data_structure.get_is_in_favorities() == true) {
            holder.itemView.findViewById(R.id.id_text_addTowish).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.id_text_addedInwish).setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.id_img_addTowish).setBackgroundResource(R.drawable.ic_menu_favorites_white);

        } else {
            mAddTowish.setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.id_text_addedInwish).setVisibility(View.GONE);
        }
    }

    /**
     * Called with the row's cart id, which is sent in the request's product argument. On success
     * it removes the row and refreshes the cart count and totals.
     */
    private void delete_from_cart(final RecyclerView.ViewHolder holder, final int product_id) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        final int position = holder.getAdapterPosition();
        // Captured so that onResponse can find this row again with indexOf, even after other rows
        // have moved or gone.
        final CustomDataStructure row = mItems.get(position);

        try {
            // Each row may carry its own counter views; when they are null the catch skips the
            // badge swap.
            mItems.get(position).get_nr_cart().setVisibility(View.GONE);
            mItems.get(position).get_nr_cart_notification().setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final Handler handler = new Handler();
        // Reset so that a count left from an earlier call is not displayed. The response
        // overwrites it.
        nr_Products_in_cart_from_api = -1;

        // The cart counter, the empty-cart layout and the four total views all come from the first
        // row, which carries the screen's shared views.
        final TextView mNotification = mItems.get(0).get_nr_cart_notification();
        final TextView mNrCart = mItems.get(0).get_nr_cart();
        final RelativeLayout id_empty_cart = mItems.get(0).get_empty_cart_layout();
        final LinearLayout total_for_cart_layout = mItems.get(0).get_total_for_cart_layout();

        final TextView id_subtotal_value = mItems.get(0).get_id_subtotal_value();
        final TextView id_taxa_de_livrare_value = mItems.get(0).get_id_taxa_de_livrare_value();
        final TextView id_tva_value = mItems.get(0).get_id_tva_value();
        final TextView id_total_value = mItems.get(0).get_id_total_value();

        // The notification view stands in for the counter until the response or failure callback
        // swaps them back.
        mNotification.setVisibility(View.VISIBLE);
        mNrCart.setVisibility(View.GONE);

        String str_options = "";
        String token = "";
        try {
            TokenGenerator tokenGenerator = new TokenGenerator(mItems.get(position).get_session_id() + mItems.get(position).get_customer_id());
            token = tokenGenerator.get_token();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error: " + e.getMessage());
        }
        // Shares the gate and timestamp with wishlist removal, so a pending cart removal also
        // blocks a wishlist removal and the other way round.
        bool_delete_allowed = false;
        delete_time = System.currentTimeMillis();
        Call<MagazinApiResponse> call = apiInterface.removeFromCartProduct("" + mItems.get(position).get_customer_id(), "" + product_id, mItems.get(position).get_session_id(), str_options, token);
        call.enqueue(new Callback<MagazinApiResponse>() {
            @Override
            public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                if (ApiClient.failed(call, response, this)) return;
                bool_delete_allowed = true;
                int statusCode = response.code();
                // Finds the captured row wherever it now sits. A result of -1 means it is already
                // gone and nothing is removed.
                int removed = mItems.indexOf(row);
                Log.d(LOG_TAG, "Removed from position: " + removed);
                if (removed >= 0) removeFromPosition_(removed);
                // An empty cart hides the totals panel and shows the empty layout.
                if (id_empty_cart != null && mItems.size() == 0) {
                    id_empty_cart.setVisibility(View.VISIBLE);
                    total_for_cart_layout.setVisibility(View.GONE);
                }
                List<MagazinApiResponse> data = response.body().getResults();
                // These defaults stay on screen when the response carries no results.
                String str_price_with_vat_total = "0.00 Lei";
                String str_price_total = "0.00 Lei";
                String str_courier_price = "0.00 Lei";
                String str_vat_price_total = "0.00 Lei";
                // Every field comes from the last result. Each amount is shown as the API's value
                // followed by " Lei".
                for (int i = 0; i < data.size(); i++) {
                    nr_Products_in_cart_from_api = data.get(i).get_nr_products_in_cart();
                    str_vat_price_total = data.get(i).get_vat_price_total() + " Lei";
                    str_courier_price = data.get(i).get_courier_price() + " Lei";
                    str_price_total = data.get(i).get_price_total() + " Lei";
                    str_price_with_vat_total = data.get(i).get_price_with_vat_total() + " Lei";
                }
                mNrCart.setText(nr_Products_in_cart_from_api + "");
                mNotification.setText(nr_Products_in_cart_from_api + "");
                mNotification.setVisibility(View.GONE);
                mNrCart.setVisibility(View.VISIBLE);
                id_subtotal_value.setText(str_price_total);
                id_taxa_de_livrare_value.setText(str_courier_price );
                id_tva_value.setText(str_vat_price_total);
                id_total_value.setText(str_price_with_vat_total);

            }

            @Override
            public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                // On failure the row is left in place and the counter view is restored. The totals
                // are not changed.
                bool_delete_allowed = true;
                mNotification.setVisibility(View.GONE);
                mNrCart.setVisibility(View.VISIBLE);
                Log.e(LOG_TAG, "Error adding to cart: " + t.toString() + " request: " + call.request());
            }
        });
    }

    /**
     * Wires the share button to send a text link built from the row's short link, and shows the
     * safety-outlet label when the row's flag is 1.
     */
    private void prepare_share(final RecyclerView.ViewHolder holder, final int product_id, final int pos) {
        final CustomDataStructure obj_data_structure = mItems.get(pos);
        LinearLayout mshare_layout = holder.itemView.findViewById(R.id.share_layout);
        if (mshare_layout != null) {
            try {
                String q_short_link = obj_data_structure.get_short_link();
                // A null or empty short link hides the share button, because there would be
                // nothing to share.
                if (q_short_link != null && q_short_link.compareTo("") != 0) {
                    // The shared text is a fixed site prefix followed by the short link.
                    final String str_share_url = "https://acme.example//" + q_short_link;
                    mshare_layout.setOnClickListener(new View.OnClickListener() {
                                                         @Override
                                                         public void onClick(View view) {
                                                             final ImageView share_item = holder.itemView.findViewById(R.id.id_share);
                                                             // The icon is hidden and a progress bar shown while
                                                             // the chooser opens, so repeated taps have visible
                                                             // feedback.
                                                             share_item.setVisibility(View.GONE);
                                                             final ProgressBar mshareProgress = holder.itemView.findViewById(R.id.shareProgress);
                                                             mshareProgress.setVisibility(View.VISIBLE);
                                                             Intent intent = new Intent(Intent.ACTION_SEND);
                                                             intent.setType("text/plain");
                                                             intent.putExtra(Intent.EXTRA_TEXT, str_share_url);
                                                             // Starts the chooser through the constructor's
                                                             // context rather than mContext.
                                                             context.startActivity(Intent.createChooser(intent, "Share Product"));
                                                             Handler handler1 = new Handler();
                                                             // Restore the share icon after a short delay
                                                             Runnable runnableCode = new Runnable() {
                                                                 @Override
                                                                 public void run() {
                                                                     mshareProgress.setVisibility(View.GONE);
                                                                     share_item.setVisibility(View.VISIBLE);
                                                                 }
                                                             };

                                                             // 2000 ms after the tap the progress bar is hidden
                                                             // and the icon is shown again, whatever the chooser
                                                             // did.
                                                             handler1.postDelayed(runnableCode, 2000);
                                                         }
                                                     }
                    );
                } else {
                    mshare_layout.setVisibility(View.GONE);
                }
                int q_safety_outlet = obj_data_structure.get_safety_outlet();
                ImageView mSafety_outlet = holder.itemView.findViewById(R.id.label_safety_outlet);
                // Only the value 1 shows the label; any other value hides it.
                if (q_safety_outlet == 1) {
                    mSafety_outlet.setVisibility(View.VISIBLE);
                } else {
                    mSafety_outlet.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                // On any error, including a layout without the label view, the share button is
                // hidden.
                Log.e(LOG_TAG, "Error short Link: " + e.getMessage());
                mshare_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets up the two action buttons for wishlist and plain rows. Wishlist rows get remove and
     * add-to-cart; plain rows get add-to-cart, or a disabled "unavailable" button when stock is
     * limited, plus add-to-favorites.
     */
    private void prepare_add_to_cart(final RecyclerView.ViewHolder holder_, final int product_id, final int pos, final int bool_stoc_limitat) {
        try {
            final CustomDataStructure obj_data_structure = mItems.get(pos);
            LinearLayout madd_to_cart_layout = holder_.itemView.findViewById(R.id.addToCart);

            // Wishlist rows turn the first button into removal. A stock flag of 1 disables it as
            // unavailable. Otherwise the normal add-to-cart look is restored, because recycled
            // rows may carry the disabled style.
            if (obj_data_structure.get_location().compareTo("Wishlist") == 0) {
                TextView mText_addToCard = holder_.itemView.findViewById(R.id.txt_addToCart);
                mText_addToCard.setText(R.string.remove_from_wishlist);
                holder_.itemView.findViewById(R.id.img_addToCart).setBackgroundResource(R.drawable.ic_menu_delete);


            } else if (bool_stoc_limitat == 1) {
                TextView mText_addToCard = holder_.itemView.findViewById(R.id.txt_addToCart);
                mText_addToCard.setText(R.string.indisponibil);
                mText_addToCard.setTypeface(null, Typeface.ITALIC);
                mText_addToCard.setTextColor(context.getResources().getColor(R.color.indisponibil_text_color));

                holder_.itemView.findViewById(R.id.img_addToCart).setBackgroundResource(R.drawable.ic_menu_cart_disabled);
                // Disabling the layout stops the click listener below from firing. The listener
                // also checks the flag again.
                madd_to_cart_layout.setEnabled(false);
            } else {
                TextView mText_addToCard = holder_.itemView.findViewById(R.id.txt_addToCart);
                mText_addToCard.setText(R.string.add_to_cart);
                mText_addToCard.setTypeface(null, Typeface.NORMAL);
                mText_addToCard.setTextColor(context.getResources().getColor(R.color.colorPrivatraGreyII));
                holder_.itemView.findViewById(R.id.img_addToCart).setBackgroundResource(R.drawable.ic_menu_cart);

                madd_to_cart_layout.setEnabled(true);
            }
            final ProgressBar mProgressBar = holder_.itemView.findViewById(R.id.addToCartProgress);
            if (madd_to_cart_layout != null) {
                madd_to_cart_layout.setOnClickListener(new View.OnClickListener() {
                                                           @Override
                                                           public void onClick(View view) {
                                                               try {
                                                                   // Reloads the row's minimum order quantity at click
                                                                   // time, because the shared field may have been set
                                                                   // by another row during binding.
                                                                   iMOQ_A = obj_data_structure.get_moq_a();
                                                                   if (iMOQ_A == 0) {
                                                                       iMOQ_A = 1;
                                                                   }
                                                               } catch (Exception e) {
                                                                   e.printStackTrace();
                                                               }
                                                               Log.d(LOG_TAG, "Prepare add to cart: " + iMOQ_A);
                                                               if (obj_data_structure.get_location().compareTo("Wishlist") == 0) {
                                                                   Log.d(LOG_TAG, "DELETE FROM wishlist");

                                                                   try {
                                                                       // Uses the same 2000 ms override of the removal gate
                                                                       // as the cart rows.
                                                                       if ((System.currentTimeMillis() - delete_time) > 2000) {
                                                                           bool_delete_allowed = true;
                                                                       }
                                                                       if (bool_delete_allowed) {
                                                                           delete_from_wishlist(holder_, product_id);
                                                                       }

                                                                   } catch (Exception e) {
                                                                       Log.e(LOG_TAG, "Error Delete FROM wishlist: " + e.getMessage());
                                                                   }
                                                               } else if (bool_stoc_limitat != 1) {
                                                                   prepare_option(product_id, holder_, 1);
                                                               }
                                                           }

                                                       }

                );
            }

            LinearLayout mADD_to_WISHLIST_LAYOUT = holder_.itemView.findViewById(R.id.addTowish);
            TextView mText_addTowish = holder_.itemView.findViewById(R.id.id_text_addTowish);


            // On wishlist rows the second button becomes add-to-cart. It is styled and enabled to
            // match the stock flag, in the same way as the first button on plain rows.
            if (obj_data_structure.get_location().compareTo("Wishlist") == 0) {
                Log.d(LOG_TAG, "It's in whislist");
                ImageView mImage_addTowish = holder_.itemView.findViewById(R.id.id_img_addTowish);
                mImage_addTowish.setBackgroundResource(R.drawable.ic_menu_cart);
                mText_addTowish.setText(R.string.add_to_cart);

                if (bool_stoc_limitat == 1) {
                    mText_addTowish.setText(R.string.indisponibil);
                    mText_addTowish.setTypeface(null, Typeface.ITALIC);
                    mText_addTowish.setTextColor(context.getResources().getColor(R.color.indisponibil_text_color));

                    mImage_addTowish.setBackgroundResource(R.drawable.ic_menu_cart_disabled);
                    mADD_to_WISHLIST_LAYOUT.setEnabled(false);
                } else {
                    mText_addTowish.setText(R.string.add_to_cart);
                    mText_addTowish.setTypeface(null, Typeface.NORMAL);
                    mText_addTowish.setTextColor(context.getResources().getColor(R.color.colorPrivatraGreyII));
                    mImage_addTowish.setBackgroundResource(R.drawable.ic_menu_cart);
                    mADD_to_WISHLIST_LAYOUT.setEnabled(true);
                }
            } else {
                Log.d(LOG_TAG, "It's not in whislist");

                mText_addTowish.setText(R.string.add_to_favorities);

                // Plain rows show either the "added" label with the filled icon, or the add label
                // with the outline icon, from the row's favorite flag.
                if (obj_data_structure.get_is_in_favorities() == true) {
                    mText_addTowish.setVisibility(View.GONE);
                    holder_.itemView.findViewById(R.id.id_text_addedInwish).setVisibility(View.VISIBLE);
                    holder_.itemView.findViewById(R.id.id_img_addTowish).setBackgroundResource(R.drawable.ic_menu_favorites_white);
                } else {
                    mText_addTowish.setVisibility(View.VISIBLE);
                    holder_.itemView.findViewById(R.id.id_text_addedInwish).setVisibility(View.GONE);
                    holder_.itemView.findViewById(R.id.id_img_addTowish).setBackgroundResource(R.drawable.ic_menu_favorites);
                }


            }
            // One listener handles both roles: it adds a wishlist row to the cart, or adds a plain
            // row to favorites.
            mADD_to_WISHLIST_LAYOUT.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                Log.d(LOG_TAG, "ADD to WISHLIST ON line 368!!!");
                                                                if (obj_data_structure.get_location().compareTo("Wishlist") == 0) {
                                                                    // On a wishlist row this button adds to the cart,
                                                                    // through the same options flow, with this row's
                                                                    // minimum order quantity.
                                                                    iMOQ_A = obj_data_structure.get_moq_a() == 0 ? 1 : obj_data_structure.get_moq_a();
                                                                    prepare_option(product_id, holder_, 1);
                                                                } else {
                                                                    add_product_to_wishlist(obj_data_structure.get_product_id(), holder_);
                                                                }
                                                            }

                                                        }

            );
        } catch (Exception e2) {
        }
    }


    /**
     * Fetches the product's option list and, when options exist, asks for up to two choices in
     * dialogs before opening the quantity picker. bAdd_to_cart is not read.
     */
    private void prepare_option(final int product_id, final RecyclerView.ViewHolder holder_, final int bAdd_to_cart) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Log.d(LOG_TAG, "prepare option!");
        // The spinner replaces the cart icon only on non-wishlist rows. On wishlist rows the
        // second button starts this call, and the first button's look is left alone.
        if (mItems.get(holder_.getAdapterPosition()).get_location().compareTo("Wishlist") != 0) {
            final ImageView mAddToCart_sub = holder_.itemView.findViewById(R.id.img_addToCart);
            final ProgressBar mProgressBar = holder_.itemView.findViewById(R.id.addToCartProgress);
            mProgressBar.setVisibility(View.VISIBLE);
            mAddToCart_sub.setVisibility(View.GONE);
        }
        String token = "";
        try {
            TokenGenerator tokenGenerator = new TokenGenerator(mItems.get(holder_.getAdapterPosition()).get_session_id() + mItems.get(holder_.getAdapterPosition()).get_customer_id());
            token = tokenGenerator.get_token();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error: " + e.getMessage());
        }

        // The product is fetched again for this customer and session, with the same kind of token
        // as the other calls.
        Call<MagazinApiResponse> call = apiInterface.getMagazinProduct("" + product_id, "" + mItems.get(holder_.getAdapterPosition()).get_customer_id(), mItems.get(holder_.getAdapterPosition()).get_session_id(), token);

        call.enqueue(new Callback<MagazinApiResponse>() {
            @Override
            public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                // The button is restored before the failure check, so the spinner clears even when
                // the response is rejected.
                final LinearLayout mAddToCart = holder_.itemView.findViewById(R.id.addToCart);
                final ProgressBar mProgressBar = holder_.itemView.findViewById(R.id.addToCartProgress);
                mProgressBar.setVisibility(View.GONE);
                mAddToCart.setVisibility(View.VISIBLE);
                final ImageView mAddToCart_sub = holder_.itemView.findViewById(R.id.img_addToCart);

                mAddToCart_sub.setVisibility(View.VISIBLE);

                int statusCode = response.code();
                List<String> mDialogOptions = new ArrayList<String>();
                List<String> mDialogOptions_2 = new ArrayList<String>();
                List<String> mDialogOptionsIds = new ArrayList<String>();
                List<String> mDialogOptionsIds_2 = new ArrayList<String>();
                // Stops here on a failed response. No dialog opens and str_cart_options keeps its
                // last value.
                if (ApiClient.failed(call, response, this)) return;
                List<MagazinApiResponse> data = response.body().getResults();
                String option_name = "";
                String option_name_2 = "";
                String current_option_name = "";
                // A one-element array so that the count can be changed inside the loop. It counts
                // changes of option name across all results.
                final int[] fOptionCount = {0};

                for (int i = 0; i < data.size(); i++) {
                    try {
                        List<MagazinApiResponse> custom_data_options = data.get(i).getOptions();

                        for (int j = 0; j < custom_data_options.size(); j++) {
                            String name = custom_data_options.get(j).get_option_name();
                            // Each new option name starts the next option group; only two groups are offered
                            if (name.compareTo(current_option_name) != 0) {
                                // Names A, A, B, B give counts 1, 1, 2, 2. A values go to the
                                // first list and B values to the second; a third name C would also
                                // go to the second list.
                                fOptionCount[0] = fOptionCount[0] + 1;
                            }
                            if (fOptionCount[0] == 1) {
                                mDialogOptions.add(custom_data_options.get(j).get_option_value_name());
                                // Each entry is a quoted pair of option id and value id, such as
                                // "12":"34", ready to join into str_cart_options.
                                mDialogOptionsIds.add("\"" + custom_data_options.get(j).get_product_option_id() + "\":\"" + custom_data_options.get(j).get_product_option_value_id() + "\"");
                                option_name = name;
                            }
                            if (fOptionCount[0] >= 2) {
                                mDialogOptions_2.add(custom_data_options.get(j).get_option_value_name());
                                Log.d(LOG_TAG, "Pstr_cart_options: \"" + custom_data_options.get(j).get_product_option_id() + "\":\"" + custom_data_options.get(j).get_product_option_value_id() + "\"");
                                mDialogOptionsIds_2.add("\"" + custom_data_options.get(j).get_product_option_id() + "\":\"" + custom_data_options.get(j).get_product_option_value_id() + "\"");
                                option_name_2 = name;
                            }
                            current_option_name = name;
                        }
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error: " + e.getMessage());
                    }
                }

                // Cleared before the dialogs, so a product without options is added with an empty
                // options string.
                str_cart_options = "";
                if (mDialogOptions.size() > 0) {
                    final CharSequence[] items = mDialogOptions.toArray(new CharSequence[mDialogOptions.size()]);
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    // Two known option names get titles with Romanian diacritics; any other name
                    // is shown as the API sent it.
                    if (option_name.compareTo("Marimi") == 0) {
                        builder.setTitle("Mărimi");
                    } else if (option_name.compareTo("Configuratie") == 0) {
                        builder.setTitle("Configura\u0163ie");
                    } else {
                        builder.setTitle(option_name);
                    }

                    final String final_option_name_2 = option_name_2;
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The first pick opens the object. With ids "12":"34" and "56":"78"
                            // the result is {"12":"34","56":"78"}; with one group only it is
                            // {"12":"34"}.
                            str_cart_options = "{" + mDialogOptionsIds.get(which);
                            if (mDialogOptions_2.size() > 0) {
                                final CharSequence[] items2 = mDialogOptions_2.toArray(new CharSequence[mDialogOptions_2.size()]);
                                AlertDialog.Builder builder2 = new AlertDialog.Builder(mContext);
                                if (final_option_name_2.compareTo("Marimi") == 0) {
                                    builder2.setTitle("Mărimi");
                                } else if (final_option_name_2.compareTo("Configuratie") == 0) {
                                    builder2.setTitle("Configura\u0163ie");
                                } else {
                                    builder2.setTitle(final_option_name_2);
                                }
                                builder2.setItems(items2, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog_2, int which_2) {
                                        str_cart_options = str_cart_options + "," + mDialogOptionsIds_2.get(which_2) + "}";
                                        // The quantity picker opens only after the last choice is
                                        // made. Dismissing a dialog ends the flow without adding
                                        // anything.
                                        show_cantity(holder_, product_id);
                                    }
                                });

                                AlertDialog alert_2 = builder2.create();
                                alert_2.show();
                            } else {
                                str_cart_options = str_cart_options + "}";
                                show_cantity(holder_, product_id);

                            }
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();

                } else {
                    // A product with no options skips the dialogs and goes straight to the
                    // quantity picker.
                    show_cantity(holder_, product_id);
                }
            }

            @Override
            public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                // On failure the button is shown again and no dialog opens.
                final LinearLayout mAddToCart = holder_.itemView.findViewById(R.id.addToCart);
                final ProgressBar mProgressBar = holder_.itemView.findViewById(R.id.addToCartProgress);
                mProgressBar.setVisibility(View.GONE);
                mAddToCart.setVisibility(View.VISIBLE);
                Log.e(LOG_TAG, "Error here123: " + t.toString());
            }
        });
    }

    /**
     * Shows a picker whose steps are multiples of iMOQ_A, then sends the picked quantity with the
     * current str_cart_options.
     */
    public void show_cantity(final RecyclerView.ViewHolder holder_, final int product_id) {
        final Dialog npDialog = new Dialog(mContext);
        Log.d(LOG_TAG, "SHOW CANTITY");
        npDialog.setContentView(R.layout.numberpicker_layout);
        Button bntSet = npDialog.findViewById(R.id.apply_button);
        final CustomDataStructure obj_data_structure = mItems.get(holder_.getAdapterPosition());


        final NumberPicker nPicker = npDialog.findViewById(R.id.number_picker);
        // Allows up to 500 steps. With iMOQ_A at 5 the picker runs from 1 to 2500, shown as 5
        // through 12,500.
        nPicker.setMaxValue(iMOQ_A * 500);
        nPicker.setMinValue(1);
        // No wrapping, so scrolling stops at 1 and at the maximum instead of jumping from one end
        // to the other.
        nPicker.setWrapSelectorWheel(false);
        nPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {

            }
        });
        // Picker steps are multiples of the minimum order quantity
        nPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Only the label is multiplied. The stored value stays the step count, so value 3
                // with iMOQ_A 5 displays as 15.
                return "" + value * iMOQ_A;
            }
        });
        bntSet.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View view) {
                                          final LinearLayout mAddToCart = holder_.itemView.findViewById(R.id.addToCart);
                                          final ProgressBar mProgressBar = holder_.itemView.findViewById(R.id.addToCartProgress);
                                          // Uses the same multiplication as the label, so the
                                          // quantity sent matches what was shown: step 3 with
                                          // iMOQ_A 5 sends 15.
                                          int cantity = nPicker.getValue() * iMOQ_A;
                                          add_product_to_cart(product_id, holder_, cantity);
                                          npDialog.dismiss();
                                      }

                                  }

        );
        npDialog.show();
    }

    /**
     * Sends the add-to-cart request with the chosen options and quantity, then updates this row's
     * cart counter and may show a promotional pop-up.
     */
    private void add_product_to_cart(final int product_id, RecyclerView.ViewHolder final_holder, int cantity) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Read once, before the request. The counter views are then kept as captured references,
        // so moves during the call do not matter.
        final int position = final_holder.getAdapterPosition();

        try {
            mItems.get(position).get_nr_cart().setVisibility(View.GONE);
            mItems.get(position).get_nr_cart_notification().setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final Handler handler = new Handler();
        // Unlike the removal methods, the counter views come from the clicked row itself, not from
        // the first row.
        final TextView mNotification = mItems.get(position).get_nr_cart_notification();
        final TextView mNrCart = mItems.get(position).get_nr_cart();
        mNotification.setVisibility(View.VISIBLE);
        mNrCart.setVisibility(View.GONE);

        String token = "";
        try {
            TokenGenerator tokenGenerator = new TokenGenerator(mItems.get(final_holder.getAdapterPosition()).get_session_id() + mItems.get(final_holder.getAdapterPosition()).get_customer_id());
            token = tokenGenerator.get_token();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error: " + e.getMessage());
        }
        // Sends whatever str_cart_options holds at this moment, as left by the latest option
        // dialog flow.
        Call<MagazinApiResponse> call = apiInterface.addToCartProduct("" + mItems.get(position).get_customer_id(), "" + product_id, mItems.get(position).get_session_id(), token, str_cart_options, "" + cantity);
        call.enqueue(new Callback<MagazinApiResponse>() {
            @Override
            public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                int statusCode = response.code();
                Log.d(LOG_TAG, "Added to cart");
                // Stops before the counter update when the response fails. The notification view
                // then stays shown in place of the counter.
                if (ApiClient.failed(call, response, this)) return;
                List<MagazinApiResponse> data = response.body().getResults();
                String pop_up_text = "";
                String pop_up_thumbnail = "";
                // Each result overwrites the count and pop-up fields, so the last entry decides
                // what is shown.
                for (int i = 0; i < data.size(); i++) {
                    nr_Products_in_cart_from_api = data.get(i).get_nr_products_in_cart();

                    pop_up_text = data.get(i).get_pop_up_text();
                    pop_up_thumbnail = data.get(i).get_pop_up_thumbnail();
                }
                mNotification.setText(nr_Products_in_cart_from_api + "");
                mNrCart.setText(nr_Products_in_cart_from_api + "");
                mNotification.setVisibility(View.GONE);
                mNrCart.setVisibility(View.VISIBLE);
                final LinearLayout mAddToCart = final_holder.itemView.findViewById(R.id.addToCart);
                final ProgressBar mProgressBar = final_holder.itemView.findViewById(R.id.addToCartProgress);
                mProgressBar.setVisibility(View.GONE);
                mAddToCart.setVisibility(View.VISIBLE);

                // The pop-up opens only when the response has non-empty text. Errors while
                // building it are printed and the success toast still shows.
                if (pop_up_text != null && pop_up_text.compareTo("") != 0) {
                    try {
                        showPopUp(pop_up_text, pop_up_thumbnail);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The success toast shows whenever a response passes the failure check.
                Toast.makeText(mContext, "Succes, ai ad\u0103ugat \u00een co\u0219ul de cump\u0103r\u0103turi!", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                mNotification.setVisibility(View.GONE);
                mNrCart.setVisibility(View.VISIBLE);
                Log.e(LOG_TAG, "Error adding to cart: " + t.toString() + " request: " + call.request());
            }
        });
    }

    /**
     * Builds a dialog with a thumbnail, the given text and a button that dismisses it. Any
     * exception is logged and no dialog is shown.
     */
    public void showPopUp(String pop_up_text, String pop_up_thumbnail) {
        try {
            final Dialog advertize = new Dialog(mContext);
            advertize.setContentView(R.layout.show_advertize);
            advertize.setTitle("");

            final ImageView thumbnail_mini = advertize.findViewById(R.id.product_thumbnail);
            // Turns on Picasso's request logging for this context before the thumbnail load.
            Picasso.with(mContext).setLoggingEnabled(true);

            // The app icon is used as placeholder and error image, so the dialog always has a
            // picture.
            Picasso.with(mContext)
                    .load(pop_up_thumbnail)
                    .resize(1500, 2500)
                    .centerCrop()
                    .placeholder(R.drawable.app_icon_big)
                    .resize(1500, 1500)
                    .centerCrop()
                    .error(R.drawable.app_icon_big)
                    .resize(1500, 1500)
                    .centerCrop()
                    .into(thumbnail_mini);

            TextView continue_shopping = advertize.findViewById(R.id.continue_shopping);

            continue_shopping.setOnClickListener(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View view) {
                                                         advertize.dismiss();
                                                     }
                                                 }

            );
            // The text is set after the image load starts, and the dialog is shown last.
            TextView pop_up_text_view = advertize.findViewById(R.id.id_advertize_text);
            pop_up_text_view.setText(pop_up_text);

            advertize.show();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error: " + e.getMessage());
        }
    }

    /**
     * Sends an add-to-wishlist request and, on success, sets the wishlist counter from the server
     * and marks this row as added.
     */
    private void add_product_to_wishlist(final int product_id, RecyclerView.ViewHolder holder) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        final CustomDataStructure obj_data_structure = mItems.get(holder.getAdapterPosition());
        final int position = holder.getAdapterPosition();

        // The badge swap can fail on rows without counter views; the catch lets the request go
        // ahead anyway.
        try {
            mItems.get(position).get_nr_wishlist().setVisibility(View.GONE);
            mItems.get(position).get_nr_wishlist_notification().setVisibility(View.VISIBLE);
            Log.d(LOG_TAG, "NOTIFICATION HERE!");
        } catch (Exception e) {
            e.printStackTrace();
        }

        final Handler handler = new Handler();
        // These come from the clicked row, the same as in add_product_to_cart.
        final TextView mNotification = mItems.get(position).get_nr_wishlist_notification();
        final TextView mNrwishlist = mItems.get(position).get_nr_wishlist();
        mNotification.setVisibility(View.VISIBLE);
        mNrwishlist.setVisibility(View.GONE);

        String token = "";
        try {
            TokenGenerator tokenGenerator = new TokenGenerator(mItems.get(holder.getAdapterPosition()).get_session_id() + mItems.get(holder.getAdapterPosition()).get_customer_id());
            token = tokenGenerator.get_token();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error: " + e.getMessage());
        }

        Call<MagazinApiResponse> call = apiInterface.addToWishlistProduct("" + mItems.get(position).get_customer_id(), "" + product_id, mItems.get(position).get_session_id(), token);
        call.enqueue(new Callback<MagazinApiResponse>() {
            @Override
            public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                int statusCode = response.code();

                // A failed response leaves the notification view shown and the row's button
                // unchanged.
                if (ApiClient.failed(call, response, this)) return;
                List<MagazinApiResponse> data = response.body().getResults();
                for (int i = 0; i < data.size(); i++) {
                    // The last result's count wins, and it is shown in both counter views.
                    nr_Products_in_wishlist_from_api = data.get(i).get_nr_products_in_wishlist();
                }
                mNrwishlist.setText(nr_Products_in_wishlist_from_api + "");
                mNotification.setText(nr_Products_in_wishlist_from_api + "");
                mNotification.setVisibility(View.GONE);
                mNrwishlist.setVisibility(View.VISIBLE);
                // Switches the row to the "added" state without rebinding, through the holder
                // captured at click time.
                TextView id_text_addTowish = holder.itemView.findViewById(R.id.id_text_addTowish);
                id_text_addTowish.setVisibility(View.GONE);
                TextView id_text_addedInwish = holder.itemView.findViewById(R.id.id_text_addedInwish);
                id_text_addedInwish.setVisibility(View.VISIBLE);
                holder.itemView.findViewById(R.id.id_img_addTowish).setBackgroundResource(R.drawable.ic_menu_favorites_white);
                Toast.makeText(mContext, "Succes, ai ad\u0103ugat \u00een favorite!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                // On a network failure only the counter views are restored; the row keeps its add
                // label.
                mNotification.setVisibility(View.GONE);
                mNrwishlist.setVisibility(View.VISIBLE);
                Log.e(LOG_TAG, "Error adding to wishlist: " + t.toString() + " request: " + call.request());
            }
        });
    }

    /**
     * Compares by equals against the shared sentinel; every other entry is a normal product row.
     */
    @Override
    public int getItemViewType(int position) {
        if (mItems.get(position).equals(FOOTER)) {
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }
    }

    /**
     * Counts the footer too, when one is present.
     */
    @Override
    public int getItemCount() {
        return mItems.size();
    }


    /**
     * Swaps the two entries and reports the move, so data and view stay in step. Returning true
     * accepts the move.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        Collections.swap(mItems, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        Log.d(LOG_TAG, "onItemMove!: " + fromPosition + ", " + toPosition);
        return true;
    }

    /**
     * Removes the row from the list only; no server call is made for a swipe.
     */
    @Override
    public void onItemDismiss(int position) {
        Log.d(LOG_TAG, "removeFromPosition: " + position);
        mItems.remove(position);
        notifyItemRemoved(position);
    }


    /**
     * Keeps the row's root view so that onBindViewHolder can attach the row's click listener.
     */
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private View mView;

        private RecyclerViewHolder(View view) {
            super(view);
            mView = view;

        }

    }

    /**
     * Carries no fields; footer rows show only their layout and are never bound.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {

        private FooterViewHolder(View view) {
            super(view);
        }

    }

}
