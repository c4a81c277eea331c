/*
 * Shows one of the shop's mobile info pages in a WebView, chosen from the launching intent's
 * "action" extra, and hands every link clicked on it to InfoCarouselWebView instead of following
 * it in place. The page's script can call openMap and openCall through the object registered as
 * "Android", and these route to MapActivity and dialNumber. The back key steps back through
 * WebView history before closing the activity.
 */
package ro.privatra.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

public class InfoDeliveryActivityContact extends AppCompatActivity {

    private String LOG_TAG = "InfoDeliveryActivityContact";
    private WebView myWebView = null;
    private ProgressBar progress_bar = null;
    private Activity mActivity = null;
    /**
     * Base of every page URL built in onCreate, also the prefix removed from PDF links.
     */
    private String     str_main_url = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        str_main_url = "https://shop.example";

        progress_bar = findViewById(R.id.id_progress_bar);

        myWebView = findViewById(R.id.webview);
        myWebView.addJavascriptInterface(new JavaScriptInterface(this), "Android");
        myWebView.setWebViewClient(new MyWebViewClient());
        // true clears both the in-memory cache and cached files on disk before the first load.
        myWebView.clearCache(true);
        myWebView.clearHistory();
        myWebView.getSettings().setJavaScriptEnabled(true);
        // Lets the page's script open windows, for example through window.open, without a user
        // gesture.
        myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        myWebView.getSettings().setUserAgentString("okhttp/3.8.0");

        // Default page, used when no action extra is present or the action matches none below.
        String url= str_main_url+"/livrarea-comenzilor-mobile";

        Intent intent = null;
        try{
            intent = getIntent();

        }catch(Exception ex){
            Log.e(LOG_TAG, "error0: "+ex.getMessage());
        }

        // Actions must match exactly, including case: "regulamente_campanii" gives str_main_url +
        // "/regulamente-campanii/". A null intent makes getStringExtra throw, which is logged, and
        // the default page is loaded.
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
                else if (product_action.compareTo("regulamente_campanii") == 0) {
                    url = str_main_url+"/regulamente-campanii/";
                }
            }

        }catch(Exception ex){
            Log.e(LOG_TAG, "error1: "+ex.getMessage());
        }

         myWebView.loadUrl(url);
    }

    /**
     * Opens the dialer with the number filled in, without placing the call. A missing dialer app,
     * or any exception while building the intent, is only logged.
     */
    public void dialNumber(String phone_number)
    {
        try{
            String uri = String.format("tel: %s", phone_number );
            Log.d(LOG_TAG, "phone_number: "+phone_number);
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(uri));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Log.e(LOG_TAG, "Can't resolve app for ACTION_DIAL Intent.");
            }
        }catch(Exception ex){
            Log.e(LOG_TAG,"Error dial number: "+ex.getMessage());
        }
    }

    public void MapActivity(String map_value)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(map_value)));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Log.e(LOG_TAG, "Can't resolve app for geo Intent.");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(LOG_TAG, "onKeyDown: "+keyCode);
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
            // Every clicked link, on any host, is passed to InfoCarouselWebView in the
            // "append_url" extra and true is returned, so the link never loads in this WebView.
            Log.d(LOG_TAG, "URL123: "+url);
            String url_origin = url;

            // PDF links are handed on relative to the site root
            if(url_origin.endsWith(".pdf")){
                String txt_to_replace = "https://shop.example/";
                url_origin = url_origin.replace(txt_to_replace, "");
            }

            Log.d(LOG_TAG, "Here:InfoCarouselWebView!");
            Intent intent = new Intent(InfoDeliveryActivityContact.this, InfoCarouselWebView.class);
            intent.putExtra("append_url", url_origin);
            startActivity(intent);
            Log.d(LOG_TAG, "Open:InfoCarouselWebView!");
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Writes the cookies held in memory to persistent storage once each page finishes
            // loading, then hides the progress bar.
            CookieManager.getInstance().flush();
            progress_bar.setVisibility(View.GONE);
        }
    }

}
