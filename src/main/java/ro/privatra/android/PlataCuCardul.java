/*
 * Opens a card payment page in a WebView and hands the payment result back to the calling
 * activity. onCreate reads the customer, session and order ids from the intent, builds a token
 * from the session and customer ids, and loads the shop payment URL. MyWebViewClient keeps every
 * navigation inside the WebView and records the page now loading in mPageUrl. The page reports the
 * outcome through the "AndroidFunction" JavaScript bridge, which is obeyed only while that page is
 * on the shop host. It then sets result code 2 with an OK or KO message and closes the activity.
 */
package ro.privatra.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ro.privatra.android.model.TokenGenerator;

public class PlataCuCardul extends AppCompatActivity {

    private String LOG_TAG = "PlataCuCardul";
    private WebView myWebView = null;
    private ProgressBar progress_bar = null;

    private Activity mActivity = null;

    /**
     * Written by the WebView client on the UI thread and read by bridge methods, which WebView
     * calls on its own background thread, so it is volatile to keep the latest value visible to
     * both.
     */
    private volatile String mPageUrl = null;

    /**
     * Reads the volatile field once into a local so that the null check and the parse see the same
     * value; the bridge counts as trusted only for an https URL whose host is shop.example,
     * compared ignoring case.
     */
    private boolean isShopPage() {
        String url = mPageUrl;
        if (url == null) return false;
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme()) && "shop.example".equalsIgnoreCase(uri.getHost());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(LOG_TAG,"onCreateOK!");

        setContentView(R.layout.activity_plata_cu_cardul);

        progress_bar = findViewById(R.id.id_progress_bar);

        // Make action bar clickable
        try {
            // Any exception here, such as no framework action bar being present, is only logged
            // and the screen still loads.
            getActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error: " + e.getMessage());
        }

        /*
         CODE FOR LAOD WEBVIEW
         */
        myWebView = findViewById(R.id.webview);
        // The client is set before any load so that the first page already passes through it and
        // fills in mPageUrl; JavaScript must be on for the page to reach the bridge.
        myWebView.setWebViewClient(new MyWebViewClient());
        myWebView.getSettings().setJavaScriptEnabled(true);


        /*
        ADAUGARE ANTI-CACHE
         */
        myWebView.clearHistory();
        myWebView.clearFormData();
        // Passing false clears only the in-memory cache and keeps WebView cache files on disk.
        myWebView.clearCache(false);
          /*
        adaugare coding pentru a putea interactiona cu datele din WebView
         */
        myWebView.addJavascriptInterface(new PlataCuCardul.WebAppInterface(this, this), "AndroidFunction");

        /*
        get the intentj data needed
         */
        Intent intent= null;
        try {
            intent = getIntent();
        }
        catch (Exception ex1) {
            Log.e(LOG_TAG, "error0: " + ex1.getMessage());
        }
        String customerdata = "";
        String session_id = "";
        String order_id = "";
        try {
            // A missing customer or session extra falls back to "-11" or "-1"; if reading the
            // intent throws, both keep the empty string set above.
            customerdata = intent.getStringExtra("customer_id");
            if (customerdata == null) customerdata = "-11";
            session_id = intent.getStringExtra("session_id");
            if (session_id == null) session_id = "-1";
            order_id = intent.getStringExtra("order_id");
        }
        catch (Exception ex1) {
            Log.e(LOG_TAG, "error1: " + ex1.getMessage());
        }

        // build the token and load the URL
        String token = "";
        try {
            // The token input is the session id followed by the customer id, e.g. "-1" + "-11" =
            // "-1-11" when both extras are missing; on failure the token stays empty and the page
            // is still loaded.
            TokenGenerator tokenGenerator = new TokenGenerator((session_id + customerdata));
            token = tokenGenerator.get_token();
        }
        catch (Exception e) {
            Log.e(LOG_TAG, "Error: " + e.getMessage());
        }
        // The ids are appended as plain query values without encoding, in the order token,
        // order_id, session_id, customer_id.
        myWebView.loadUrl("https://shop.example/appcardpay?token=" + token + "&order_id=" + order_id + "&session_id=" + session_id + "&customer_id=" + customerdata );

        // LOAD URL IN ADDRESS BAR
        TextView web_address = findViewById(R.id.web_address);
        web_address.setText("https://shop.example/appcardpay/");
        // The address bar only shows the location and cannot be edited; onPageFinished may replace
        // its text.
        web_address.setEnabled(false);

        //remove cookies
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Removal runs asynchronously and only on API 22 and later; the callback just logs
            // whether any cookie was removed.
            cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {
                    Log.d(LOG_TAG, "Cookie removed: " + value);
                }
            });
        }



    }

    public class WebAppInterface {
        Context mContext;

        /** Instantiate the interface and set the context */
        WebAppInterface(Context c, Activity activity) {
            mContext = c;
            // Sets the outer activity's mActivity field, so creating the bridge also fills that
            // shared state.
            mActivity = activity;
        }

        /*
        PAYMENT SUCESSFUL FINISHED
         */
        @JavascriptInterface
        public void payment_finished_ok() {
            // A call from any page other than the shop host is logged and ignored, so such pages
            // cannot close the activity or set a result.
            if (!isShopPage()) {
                Log.w(LOG_TAG, "payment_finished_ok ignored for page: " + mPageUrl);
                return;
            }
            Log.d(LOG_TAG, "Payent finished OK!");

            //proceed in the app
            Intent intent = new Intent();
            intent.putExtra("MESSAGE", "OK");
            // The caller tells success from failure by the MESSAGE extra, since both outcomes use
            // result code 2.
            setResult(2, intent);
            PlataCuCardul.this.finish();
        }

        @JavascriptInterface
        public void payment_finished_ko() {
            if (!isShopPage()) {
                Log.w(LOG_TAG, "payment_finished_ko ignored for page: " + mPageUrl);
                return;
            }
            Log.d(LOG_TAG, "Payent finished KO!");

            //proceed in the app
            Intent intent = new Intent();
            intent.putExtra("MESSAGE", "KO");
            setResult(2, intent);
            PlataCuCardul.this.finish();
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Stored before the page runs any script, so the bridge checks see the page now
            // loading.
            mPageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs containing "finalizeaza-comanda" are left to the WebView's default handling;
            // all others are loaded here and marked as handled, so either way navigation stays in
            // this WebView.
            if (url.contains("finalizeaza-comanda")) {
                //don't overwrite this URL
                return false;
            }
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView hookWebView, String url) {
            // The address bar switches to the original URL only when it contains "librapay" and is
            // under 80 characters; otherwise the fixed text set in onCreate stays.
            TextView web_address = findViewById(R.id.web_address);
            // LOAD URL IN ADDRESS BAR
            if ((myWebView.getOriginalUrl().contains("librapay"))&&(myWebView.getOriginalUrl().length() < 80))
                web_address.setText(myWebView.getOriginalUrl());

            // Hidden once any page finishes and never shown again by this class.
            progress_bar.setVisibility(View.GONE);
        }
    }

    /*
    MAGIC LOGIC FOR RETURNING ACTION
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(LOG_TAG,"onKeyDown: " + keyCode);
        // Back first steps back through the WebView history; only when none is left does the
        // default handling close the activity.
        if(keyCode == KeyEvent.KEYCODE_BACK && myWebView.canGoBack()){
            myWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
