/*
 * Shows a size-chart web page inside a WebView. The chart is chosen by the optional "action"
 * string extra on the launching Intent. onCreate sets up the WebView, builds and loads the URL,
 * then clears cookies. MyWebViewClient keeps links on the same scheme and host inside the WebView
 * and hands every other link to another app. Page script can call JavaScriptInterface, registered
 * as the "Android" object, to close the screen, write an email, open a map or dial a number. The
 * back key steps through the WebView history before it leaves the activity.
 */
package ro.privatra.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

public class SizeChartInfo extends AppCompatActivity {

    private String LOG_TAG = "SizeChartInfo";

    private WebView myWebView = null;
    private ProgressBar progress_bar = null;
    private Activity mActivity = null;
    /**
     * Base URL of the chart page. MyWebViewClient also compares link schemes and hosts against it,
     * so changing its host changes which links stay inside the WebView.
     */
    private String str_main_url = "https://shop.example/size-info-mobile/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        progress_bar = findViewById(R.id.id_progress_bar);

        try {
            getActionBar();
        } catch (Exception ex) {
            Log.e(LOG_TAG, "Error: " + ex.getMessage());
        }

        myWebView = findViewById(R.id.webview);
        // Registered before any page loads, so script on every page shown in this WebView can call
        // the @JavascriptInterface methods of JavaScriptInterface through the name "Android".
        myWebView.addJavascriptInterface(new JavaScriptInterface(this), "Android");
        myWebView.setWebViewClient(new MyWebViewClient());

        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.clearHistory();
        myWebView.clearFormData();
        myWebView.clearCache(false);
        myWebView.getSettings().setSupportZoom(true);
        myWebView.getSettings().setBuiltInZoomControls(true);
        myWebView.getSettings().setUserAgentString("okhttp/3.8.0");

        Intent intent = null;
        // Starts as the bare base URL and stays that way when there is no "action" extra. It also
        // stays that way if reading the Intent fails, because a null intent makes getStringExtra
        // throw and the catch below only logs the error.
        String str_url = str_main_url;
        try{
            intent = getIntent();
        }catch(Exception ex){
            Log.e(LOG_TAG, "error0: " + ex.getMessage());
        }

        try{
            String str_action = intent.getStringExtra("action");

            if(str_action != null){
                // Example: action "pantofi" gives the base URL followed by
                // "?size_chart_name=pantofi&V=1.96".
                str_url = str_main_url + "?size_chart_name=" + str_action + "&V=1.96";
            }

        }catch(Exception ex){
            Log.e(LOG_TAG, "error1: " + ex.getMessage());
        }

        Log.d(LOG_TAG, "URL: " + str_url);
        myWebView.loadUrl(str_url);

        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies are removed only on API 22 and newer. The removal runs asynchronously, and the
        // callback gets true when at least one cookie was removed.
        if (Build.VERSION.SDK_INT >= 22) {
            cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {
                    Log.d(LOG_TAG, "Cookie removed: " + value);
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the home/up button, closes the activity without checking
        // which item was picked.
        finish();
        return true;
    }

    /**
     * Define o classe para receber chamadas de retorno em diferentes eventos
     * que ocorrem ao navegar em uma WebView
     */
    private class MyWebViewClient extends WebViewClient {
        /**
         * A link with the same scheme and host as str_main_url (compared ignoring case) is loaded
         * in this WebView. Any other link, including a mailto: link whose host is null, goes to
         * another app through ACTION_VIEW, and a failure there is only logged. The method always
         * returns true, so the WebView never handles a navigation by itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            Uri base = Uri.parse(str_main_url);
            if (base.getScheme() != null && base.getScheme().equalsIgnoreCase(uri.getScheme())
                    && base.getHost() != null && base.getHost().equalsIgnoreCase(uri.getHost())) {
                view.loadUrl(url);
                return true;
            }
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException ex) {
                Log.e(LOG_TAG, "Can't resolve app for URL: " + url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hidden once a page finishes loading. This class only ever hides the bar, so later
            // page loads show no progress.
            progress_bar.setVisibility(View.GONE);
        }
    }

    /* Isso permitirá um comportamento de 'navegação' na WebView */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        Log.d(LOG_TAG, "onKeyDown: " + keyCode);
        // Verifique se a tecla pressionada (KEYCODE_BACK) e a WebView
        // pode ir para trás
        if ((keyCode == KeyEvent.KEYCODE_BACK) && myWebView.canGoBack()) {
            myWebView.goBack();
            return true;
        }
        // Reached when the key is not back or the WebView has no history. Default handling then
        // runs, so back finishes the activity.
        return super.onKeyDown(keyCode, event);
    }

    public class JavaScriptInterface {

        Context mContext;

        /** Instantiate the interface and set the context */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void openHome() {
            // Closes the outer activity, the same as picking any menu item.
            finish();
        }

        @JavascriptInterface
        public void openMail(String email) {
            // Builds a plain-text send Intent with this single address as recipient, and a chooser
            // lets the user pick the app.
            Intent Email = new Intent(Intent.ACTION_SEND);
            Email.setType("text/plain");
            Email.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            startActivity(Intent.createChooser(Email, "Send mail..."));
        }

        @JavascriptInterface
        public void openMap(String location) {
            MapActivity(location);
        }

        @JavascriptInterface
        public void openCall(String phoneNumber) {
            dialNumber(phoneNumber);
        }
    }

    public void dialNumber(String phoneNumber) {
        Log.d(LOG_TAG, "Dial: " + phoneNumber);
        // Example: "123" becomes "tel: 123", with the space that the format string puts after the
        // colon.
        String phoneNo = String.format("tel: %s", phoneNumber);
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse(phoneNo));
        // Checks for a handler before starting the Intent, so with no dialer the call is only
        // logged. MapActivity instead catches ActivityNotFoundException.
        if (dialIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(dialIntent);
        } else {
            Log.e(LOG_TAG, "Can't resolve app for ACTION_DIAL Intent.");
        }

    }

    public void MapActivity(String origin_location) {
        Intent i = new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:0,0?q=" + Uri.encode(origin_location)));
        try {
            startActivity(i);
        } catch (ActivityNotFoundException ex) {
            Log.e(LOG_TAG, "Can't resolve app for geo Intent.");
        }
    }

    public class WebAppInterface {

        Context mContext;

        WebAppInterface(Context c, Activity activity) {
            mContext = c;
            // Stores the given activity in the outer mActivity field, which the whole
            // SizeChartInfo instance shares.
            mActivity = activity;
        }
    }
}
