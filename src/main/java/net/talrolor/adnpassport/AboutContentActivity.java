package net.talrolor.adnpassport;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page at the uri extra, a bundled asset or a web page, under the title extra.
 */
public class AboutContentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("net.talrolor.adnpassport.AboutContentActivity.extras.title"));

        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("net.talrolor.adnpassport.AboutContentActivity.extras.uri"));
    }
}
