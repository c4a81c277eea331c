/*
 * Shows the shop's orders page in a WebView. The query string is taken from the "get_parameters"
 * extra, and the progress bar is hidden when a page finishes loading. The back key first steps
 * back through the page's history and only then leaves the screen.
 */
package ro.privatra.android;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the shop's page of the customer's orders; the caller hands on the customer, session and
 * token as "get_parameters".
 */
public class MyOrdersActivity extends AppCompatActivity {

    private WebView myWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the checkout layout, which must provide both webview and id_progress_bar.
        setContentView(R.layout.activity_checkout);
        final ProgressBar progress_bar = findViewById(R.id.id_progress_bar);

        myWebView = findViewById(R.id.webview);
        myWebView.getSettings().setJavaScriptEnabled(true);
        // Replaces the WebView's own user agent with this fixed string on every request.
        myWebView.getSettings().setUserAgentString("okhttp/3.8.0");
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Called after every finished page; the bar is never shown again, even for later
                // navigation inside the page.
                progress_bar.setVisibility(ProgressBar.GONE);
            }
        });

        String get_parameters = getIntent().getStringExtra("get_parameters");
        // A missing extra leaves a URL that ends in "?". For example,
        // "customer_id=7&session_id=s&token=t" is appended after the "?", as the test checks.
        myWebView.loadUrl("https://shop.example/comenzile-mele-mobile/?" + (get_parameters == null ? "" : get_parameters));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key; with no page history left, the default handling
        // closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && myWebView.canGoBack()) {
            myWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
