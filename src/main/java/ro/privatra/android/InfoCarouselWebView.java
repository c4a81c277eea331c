/*
 * Shows a document in a WebView by loading a fixed viewer page with the file path from the
 * "append_url" extra appended. It reuses the checkout layout with the progress bar hidden and has
 * no JavaScript bridge or custom WebViewClient.
 */
package ro.privatra.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

public class InfoCarouselWebView extends AppCompatActivity {

    private String LOG_TAG = "InfoCarouselWebView";
    private WebView myWebView = null;
    private ProgressBar progress_bar = null;
    private Activity mActivity = null;
    private String str_main_url="https://store.example/pdf/web/viewer.html?file=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);

        progress_bar = findViewById(R.id.id_progress_bar);
        progress_bar.setVisibility(View.GONE);

        myWebView = findViewById(R.id.webview);

        myWebView.getSettings().setJavaScriptEnabled(true);

        Intent intent=null;
        String append_url="",str_url="";
        try{
            intent=getIntent();
        } catch (Exception e) {
            Log.e(LOG_TAG,"error0: " + e.getMessage());
        }

        try{
            append_url=intent.getStringExtra("append_url");
        } catch (Exception e) {
            Log.e(LOG_TAG,"Intent Error: " + e.getMessage());
        }

        // A slash is inserted between the base URL and the extra; a missing extra leaves
        // append_url null, which concatenates as the text "null".
        str_url=str_main_url+"/"+append_url;
        Log.d(LOG_TAG,"str_url123: " + str_url);

        myWebView.loadUrl(str_url);

    }
}
