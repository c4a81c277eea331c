/*
 * Shows one shop product: its name, price, description, image and whether the card icon applies.
 * onCreate reads the product id from the intent, binds the views, loads the stored user data from
 * the local SQLite database, and then calls connectAndGetApiData. That method builds a token from
 * the stored session and customer ids and requests the product from the REST API asynchronously.
 * The callback writes each returned result into the same views.
 */
package ro.privatra.android;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ro.privatra.android.model.MagazinApiResponse;
import ro.privatra.android.model.TokenGenerator;
import ro.privatra.android.model.UserDataStructure;
import ro.privatra.android.rest.ApiClient;
import ro.privatra.android.rest.ApiInterface;

public class ProductDetail extends AppCompatActivity {

    private ImageView mProductThumbnail;
    private Context mContext;
    private TextView mProductTitle;
    private TextView mProductPrice;
    private TextView mProductDescription;

    private String LOG_TAG = "ProductDetail";
    /**
     * The "-1" default survives only if reading the intent throws; a missing extra replaces it
     * with null.
     */
    private String product_id = "-1";
    /**
     * Filled from SQLite in onCreate and needed by connectAndGetApiData for the ids and the token.
     */
    private UserDataStructure obj_user_data = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);

        // get the intent data needed
        try {
            product_id = getIntent().getStringExtra("product_id");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        Log.d(LOG_TAG,"product_id: " + product_id);

        // initiate the layout to load data
        mProductThumbnail = findViewById(R.id.product_id);
        mProductTitle = findViewById(R.id.title);
        mProductDescription = findViewById(R.id.product_description);
        mProductPrice = findViewById(R.id.price);

        // Adds 25 pixels of space below the price.
        mProductPrice.setPadding(0,0,0,25);
        // The application context outlives this activity and is used later for Picasso image
        // loading in the callback.
        mContext = getApplicationContext();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        try {
            //connect to Sqlite DB
            DbHelper mDbHelper = new DbHelper(getApplicationContext());
            // The user data is read before the database is closed, and the API call runs only
            // after this block so that it can use those ids.
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            obj_user_data = mDbHelper.fetch_data(db);
            db.close();
        }
        catch (Exception ex) {
            Log.e(LOG_TAG, "Error Get and set email address!: " + ex.getMessage());
        }

        //Get Data for this product, once the user data is loaded
        connectAndGetApiData();
    }



    public void connectAndGetApiData(){
        //connect to api
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        String token = "";
        try {
            // Same token scheme as the card payment screen: session id followed by customer id; on
            // failure the token stays empty and the request is still sent.
            TokenGenerator tokenGenerator = new TokenGenerator((obj_user_data.get_session_id() + obj_user_data.get_customer_id()));
            token = tokenGenerator.get_token();
        }
        catch (Exception e) {
            Log.e(LOG_TAG, "Error: " + e.getMessage());
        }
        // Appending "" turns the customer id into the String the call expects.
        Call<MagazinApiResponse> call = apiService.getMagazinProduct(product_id, obj_user_data.get_customer_id() + "",obj_user_data.get_session_id(),token);
        call.enqueue(new Callback<MagazinApiResponse>() {
            @Override
            public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                int statusCode = response.code();
                Log.d(LOG_TAG,"statusCode: " + statusCode + ", "+ response.toString());
                // An error status has no body and is left as a failed call is.
                if (ApiClient.failed(call, response, this)) return;
                List<MagazinApiResponse> results = response.body().getResults();

                // Every result writes into the same views, so when several come back the last one
                // is what stays on screen; a failure in one result is printed and the loop goes
                // on.
                for (int i = 0; i < results.size(); i++) {
                    try {
                        mProductTitle.setText(results.get(i).get_name());
                        mProductPrice.setText(results.get(i).get_price() + " Lei");

                        // get the stock
                        results.get(i).get_stoc_exists();
                        try {
                            // show the card icon only for products that offer it
                            ImageView mProductIconCardPrivatra = findViewById(R.id.card_privatra);
                            // The card icon is shown or hidden by the product's flag; a layout
                            // without that view skips this step.
                            if ((mProductIconCardPrivatra != null)&&(results.get(i).get_boolean_card_privatra()))
                                mProductIconCardPrivatra.setVisibility(View.VISIBLE);
                            else
                            if ((mProductIconCardPrivatra != null)&&(!results.get(i).get_boolean_card_privatra()))
                                mProductIconCardPrivatra.setVisibility(View.GONE);
                        }
                        catch (Exception ex) {
                            Log.e(LOG_TAG,"Error card privatra: " + ex.getMessage());
                        }
                        mProductDescription.setText(results.get(i).get_description());
                        // Image loading is asynchronous and scaled to fill the view; the app icon
                        // shows while loading and if the image fails.
                        Picasso.with(mContext)
                                .load(results.get(i).get_image())
                                .fit().centerCrop()
                                .placeholder(R.drawable.app_icon)
                                .error(R.drawable.app_icon)
                                .into(mProductThumbnail);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                // A network or parsing failure is only logged and the views keep their layout
                // contents.
                Log.e(LOG_TAG,"Error here: " + t.toString());
            }

        });
    }


}
