/*
 * Hosts the shop's checkout page in a WebView and links it to native screens. onCreate reads
 * customer and session ids from the launching intent, derives a token from them with
 * TokenGenerator, and loads the checkout page with all three as query parameters. MyWebViewClient
 * keeps navigation on the shop's https host and closes the screen when a finished-order page
 * loads. The page calls back into WebAppInterface, exposed to JavaScript as "Android", to close
 * the screen, show the progress bar while an order is confirmed, or open a product's details.
 */
package ro.privatra.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import ro.privatra.android.model.TokenGenerator;

public class CheckoutCart extends AppCompatActivity {

    private String LOG_TAG = "CheckoutCart";
    private WebView myWebView = null;
    private ProgressBar progress_bar = null;
    /**
     * Set by the WebAppInterface constructor, not in onCreate; confirm_order needs it to reach the
     * UI thread.
     */
    private Activity mActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String session_id = "",customer_id="";

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);

        progress_bar = findViewById(R.id.id_progress_bar);

        myWebView = findViewById(R.id.webview);
        myWebView.setWebViewClient(new MyWebViewClient());
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.clearHistory();
        myWebView.clearFormData();
        myWebView.clearCache(false);
        // The bridge is registered before loadUrl so the first page load already sees the Android
        // object.
        myWebView.addJavascriptInterface(new WebAppInterface(this, this), "Android");

        Intent intent=null;
        try{
            intent=getIntent();
        } catch (Exception e) {
            Log.e(LOG_TAG,"error0: " + e.getMessage());
        }

        // If getIntent failed, intent is null, and the catch below leaves both ids at their empty
        // initial values; a missing extra instead yields the defaults -11 and -1.
        try{
            customer_id=intent.getStringExtra("customer_id");
            if(customer_id==null) {
                customer_id="-11";
            }

            session_id=intent.getStringExtra("session_id");
            if(session_id==null) {
                session_id="-1";
            }
        } catch (Exception e) {
            Log.e(LOG_TAG,"error1: " + e.getMessage());
        }

        String token = "";
        try {
            // The token input is the session id followed by the customer id, so session "abc" and
            // customer "7" give "abc7"; if generation throws, the token parameter is sent empty.
            TokenGenerator tokenGenerator=new TokenGenerator(session_id+customer_id);
            token = tokenGenerator.get_token();
        }catch (Exception e) {
            Log.e(LOG_TAG,"Error: "+e.getMessage());
        }

        myWebView.loadUrl("https://shop.store.example/appcardpay?token=" + token + "&session_id=" + session_id + "&customer_id=" + customer_id);

        CookieManager cookieManager = CookieManager.getInstance();
        // removeAllCookies with a callback is called only on API 22 and later; it runs
        // asynchronously and reports through the callback whether any cookie was removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean aBoolean) {
                    Log.d(LOG_TAG, "Cookie removed: " + aBoolean);
                }
            });
        }
    }

    /**
     * The Custom Web Client
     */
    private class MyWebViewClient extends WebViewClient {

        /**
         * Returning true consumes the navigation; returning false lets the WebView continue the
         * original request itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Pages of other hosts open in another app, never in this view with its bridge.
            Uri target = Uri.parse(url);
            // Both scheme and host must match, compared ignoring case; a failed ACTION_VIEW, such
            // as when no app handles the link, is only logged, and returning true keeps this view
            // on its current page.
            if (!"https".equalsIgnoreCase(target.getScheme()) || !"shop.store.example".equalsIgnoreCase(target.getHost())) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, target));
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Error: " + e.getMessage());
                }
                return true;
            }
            // Order-finalizing URLs go through the WebView's own navigation rather than a fresh
            // loadUrl.
            if(url.contains("finalizeaza-comanda"))
                return false;

            // Other shop URLs are loaded explicitly in this same view.
            view.loadUrl(url);

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // Every finished page hides the progress bar; a URL with the order-success marker also
            // closes the activity.
            if(url.contains("comanda-finalizata-cu-succes"))
                finish();

            progress_bar.setVisibility(View.GONE);

        }
    }

    /**
     * WebAppInterface is the bridge between JavaScript and Java
     */
    public class WebAppInterface {
        Context mContext;

        /** Instantiate the interface and set the context */
        WebAppInterface(Context c, Activity activity) {
            // mContext is the activity itself, so openProduct can start a new activity from it.
            mContext = c;
            mActivity = activity;
        }

        /** Close the checkout screen from the web page */
        @JavascriptInterface
        public void go_back(String test) {
            
            finish();

        }

        /**
         * Methods marked JavascriptInterface run on a WebView background thread, so the view
         * changes below are posted to the UI thread.
         */
        @JavascriptInterface
        public void confirm_order(String order) {
            
            Log.d(LOG_TAG,"confirm_order!: "+order);

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The page stays hidden and the bar stays visible until a later
                        // onPageFinished hides the bar.
                        myWebView.setVisibility(View.GONE);
                        progress_bar.setVisibility(View.VISIBLE);
                    }catch (Exception e) {
                        Log.e(LOG_TAG,"ERROR: myWebView, SET VISIBILITY: GONE"+e.getMessage());
                    }
                }
            });

        }

        @JavascriptInterface
        public void openProduct(String product_id) {
            Log.d(LOG_TAG,"Finish!!!");
            
            // The checkout screen is closed first, then ProductDetails starts with the page's
            // product id as the "product_id" extra.
            finish();

            Intent i = new Intent(mContext, ProductDetails.class);
            i.putExtra("product_id",product_id);
            mContext.startActivity(i);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(LOG_TAG,"onKeyDown: "+keyCode);

        // Key code 4 is KeyEvent.KEYCODE_BACK; back steps through WebView history before the
        // activity handles it.
        if(keyCode==4) {
            if ((myWebView.canGoBack())) {
                myWebView.goBack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
  
}
