/*
 * Shows one of the shop's mobile info pages in a WebView, chosen from the launching intent's
 * "action" extra, and lets the page's script call back into the app through the object registered
 * as "Android". onCreate first reads the stored user record, so the close-account calls can later
 * send that user's email, session id and token. It also keeps the launching intent to return as
 * result data. Links on the shop's own scheme and host stay in the WebView and other links go to
 * outside apps. The back key walks WebView history before closing.
 */
package ro.privatra.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import retrofit2.Call;
import retrofit2.Response;

import ro.privatra.android.model.MagazinApiResponse;
import ro.privatra.android.model.TokenGenerator;
import ro.privatra.android.model.UserDataStructure;
import ro.privatra.android.rest.ApiClient;
import ro.privatra.android.rest.ApiInterface;

public class InfoDeliveryActivity extends AppCompatActivity {

    private String LOG_TAG = "InfoDeliveryActivity";
    private WebView myWebView = null;
    private ProgressBar progress_bar = null;
    private Activity mActivity = null;
    /**
     * Base of every page URL built in onCreate, and the scheme and host that MyWebViewClient keeps
     * inside the WebView.
     */
    private String     str_main_url = null;
    /**
     * Launching intent, set in onCreate and handed back as data by setResult in the
     * account-closing callbacks.
     */
    private Intent     myIntent = null;
    /**
     * Stored user record, loaded once in onCreate; it stays null if the database read fails, and
     * goToDeleteAccount reads it for the delete request.
     */
    private UserDataStructure obj_user_data = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        str_main_url = "https://shop.example";

        SQLiteDatabase sqLiteDatabase = null;
        // The database is opened only to read the user record and is closed straight after.
        try{
            DbHelper insert_read_db = new DbHelper(getApplicationContext());
            sqLiteDatabase =insert_read_db.getWritableDatabase();
            obj_user_data = insert_read_db.fetch_data(sqLiteDatabase);
            sqLiteDatabase.close();
        }catch(Exception ex){
            Log.e(LOG_TAG,"Error: " + ex.getMessage());
        }

        progress_bar = findViewById(R.id.id_progress_bar);

        // A failure here, such as a null action bar, is only logged, so the WebView setup below
        // still runs.
        try{
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }catch(Exception e){
            Log.e(LOG_TAG,"Error: " +e.getMessage());
        }

        myWebView = findViewById(R.id.webview);
        // Page scripts reach JavaScriptInterface as window.Android, so a page call such as
        // Android.openHome() closes this activity.
        myWebView.addJavascriptInterface(new JavaScriptInterface(this), "Android");
        myWebView.setWebViewClient(new MyWebViewClient());

        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.clearHistory();
        myWebView.clearFormData();
        // false clears only the in-memory cache and keeps cached files on disk.
        myWebView.clearCache(false);
        myWebView.getSettings().setSupportZoom(true);
        myWebView.getSettings().setBuiltInZoomControls(true);
        myWebView.getSettings().setUserAgentString("okhttp/3.8.0");

        // Default page, used when the intent has no action extra or an action not matched below.
        String url= str_main_url+"/livrarea-comenzilor-mobile";

        Intent intent = null;
        try{
            intent = getIntent();
            myIntent = intent;
        }catch(Exception ex){
            Log.e(LOG_TAG, "error: "+ex.getMessage());
        }

        // Actions must match exactly, including case: "Faq" gives str_main_url +
        // "/intrebari-frecvente-mobile/", while "faq" keeps the default page. A null intent makes
        // getStringExtra throw, which is logged, and the default page is loaded.
        try{
            String product_action = intent.getStringExtra("action");
            if (product_action != null){
                if (product_action.compareTo("TermsAndConditions") == 0) {
                    url = str_main_url+"/termeni-si-conditii-de-utilizare-mobile/";
                }
                else if (product_action.compareTo("Faq") == 0) {
                    url = str_main_url+"/intrebari-frecvente-mobile/";
                }
                else if (product_action.compareTo("Contact") == 0) {
                    url = str_main_url+"/contact-relatii-clienti-mobile/";
                }
                else if (product_action.compareTo("InchideContul") == 0) {
                    url = str_main_url+"/inchide_contul_mobile/";
                }
                else if (product_action.compareTo("InfoCardPrivatra") == 0) {

                    // Without a customer_id extra the default -1 is used, so the URL ends with
                    // "?customer_id=-1".
                    int customer_id = -1;
                    try{
                        customer_id= intent.getIntExtra("customer_id", -1);
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                    url = str_main_url+"/card-privatra-mobile/?customer_id="+customer_id;
                }
            }

        }catch(Exception ex){
            Log.e(LOG_TAG, "error1: "+ex.getMessage());
        }

        myWebView.loadUrl(url);
        // On API 22 and up, all WebView cookies are removed asynchronously after the load has
        // started; the callback only logs whether any were removed.
        CookieManager cookieManager = CookieManager.getInstance();
         if (Build.VERSION.SDK_INT >= 22) {
            cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                        @Override
                        public void onReceiveValue(Boolean value) {
                            Log.d(LOG_TAG, "Cookie removed: " + value);
                        }
                    }
                );
            }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(LOG_TAG, "onKeyDown: "+keyCode);
        // Back first steps through pages opened inside the WebView and closes the activity only
        // when there is no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && myWebView.canGoBack()) {
            myWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public class WebAppInterface {
        Context mContext;

        WebAppInterface(Context c, Activity activity) {
            mContext = c;
            mActivity = activity;
        }
    }

    public class JavaScriptInterface{
        Context mContext;

        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void openHome() { finish();}

        @JavascriptInterface
        public void openMail(String mail_value) {
            Intent intent = new Intent(Intent.ACTION_SEND);

            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_EMAIL,
                    new String[] { mail_value });
            startActivity(Intent.createChooser(intent,
                    "Send mail..."));
        }

        @JavascriptInterface
        public void showCardReduceriCategory() {
            Log.d(LOG_TAG, "showCardReduceriCategory");

            // Calling finish() after starting the category screen means back from there does not
            // return to this page.
            final Intent intent_card_privatra = new Intent(InfoDeliveryActivity.this, ProductsFromCategory.class);
            intent_card_privatra.putExtra("category","Card Privatra");
            startActivity(intent_card_privatra);
            finish();
        }


        @JavascriptInterface
        public void goToDeleteAccount() {
            Log.d(LOG_TAG, "goToDeleteAccount");

            try {
                    String hash="";
                    try{
                        // If the token cannot be built, hash stays empty and the request is still
                        // sent; a null obj_user_data also makes the call below throw, which the
                        // outer catch logs before finishing without a result.
                        TokenGenerator obj_token = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id());
                        hash = obj_token.get_token();
                    }catch (Exception e){
                        Log.e(LOG_TAG,"Error: " + e.getMessage());
                    }

                    // enqueue sends the request off the calling thread, and Retrofit calls
                    // onResponse or onFailure later on the main thread, so finish waits for the
                    // server's answer.
                    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                    Call<MagazinApiResponse> callBackData = apiInterface.delete_account(obj_user_data.get_email(), obj_user_data.get_session_id(), hash);
                    callBackData.enqueue(new retrofit2.Callback<MagazinApiResponse>() {
                        @Override
                        public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                            // Only a confirmed delete gives the caller RESULT_OK.
                            if (response.body() != null && "ok".equals(response.body().get_status())) {
                                setResult(RESULT_OK, myIntent);
                            }
                            finish();
                        }

                        @Override
                        public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                            Log.e(LOG_TAG, "Error onFailure: " + t.toString());
                            finish();
                        }
                    });
            }catch(Exception ex){
                Log.e(LOG_TAG,"ErrorXIII: "+ex.getMessage());
                finish();
            }
        }


        @JavascriptInterface
        public void NotDeleteAccount() {
            Log.d(LOG_TAG, "NotDeleteAccount");

            try{ setResult(RESULT_CANCELED, myIntent); } catch (Exception ex){ Log.e(LOG_TAG, "ErrorXIII: "+ex.getMessage()); }

            finish();
        }

        @JavascriptInterface
        public void openMap(String map_value) {
            MapActivity(map_value);
        }
        @JavascriptInterface
        public void openCall(String phone_number) {
            dialNumber(phone_number);
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri target = Uri.parse(url);
            Uri base = Uri.parse(str_main_url);
            if (base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                    && base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, target));
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Error: " + e.getMessage());
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progress_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the number after the tel scheme and opens the dialer with it filled in; ACTION_DIAL
     * does not place the call. If no app resolves the intent, the method only logs.
     */
    public void dialNumber(String uri_phone_number)
    {
        Log.d(LOG_TAG, "Dial: "+uri_phone_number);
        String uri = String.format("tel: %s", uri_phone_number );
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(uri));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Log.e(LOG_TAG, "Can't resolve app for ACTION_DIAL Intent.");
        }
    }

    /**
     * Asks a map app to search for free text. Uri.encode escapes it for the query, so "Str. Mare
     * 5" becomes "Str.%20Mare%205" after "geo:0,0?q=". With no map app installed, the error is
     * logged instead of crashing.
     */
    public void MapActivity(String map_value)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(map_value)));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Log.e(LOG_TAG, "Can't resolve app for geo Intent.");
        }
    }

}
