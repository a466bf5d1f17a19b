/*
 * Hosts one WebView. initView configures it and wires the back button, init reads the extras and
 * loads the page, and onBackPressed and onDestroy handle history and teardown. init relies on the
 * webView field that initView sets.
 */
package tlh.onlineeducation.onlineteacher.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.BaseActivity;
import tlh.onlineeducation.onlineteacher.utils.web.MyWebChromeClient;

/**
 * Shows the page in the "webUrl" extra under the "title" extra. Links open in the same view, and
 * back steps through the page history before closing. File picks from the page come back through
 * BaseActivity.onActivityResult.
 */
public class WebActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.web_view);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed rather than finish, so the toolbar button and the
                // system back key behave the same.
                onBackPressed();
            }
        });
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are switched on because a WebView disables both by default,
        // and pages relying on them would break.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Without a WebViewClient, navigation would be handed to an external browser instead of
        // staying in this view.
        webView.setWebViewClient(new WebViewClient());
        // MyWebChromeClient gets the Activity, which lets page file pickers return through
        // onActivityResult.
        webView.setWebChromeClient(new MyWebChromeClient(this));
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ((TextView) findViewById(R.id.title)).setText(bundle.getString("title"));
            String url = bundle.getString("webUrl");
            // With no "webUrl" extra, the title is still set but the view stays blank.
            if (url != null) {
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the Activity is still intact.
        webView.destroy();
        super.onDestroy();
    }
}
