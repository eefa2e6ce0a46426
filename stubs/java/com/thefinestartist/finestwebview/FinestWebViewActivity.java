/*
 * Stand-in screen of the FinestWebView library (see FinestWebView): a title bar over a WebView
 * that loads the given url.
 */
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FinestWebViewActivity extends Activity {
    private WebView webView;
    private int[] animations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        animations = getIntent().getIntArrayExtra("animations");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        title.setTextColor(getIntent().getIntExtra("titleColor", 0xFF000000));
        int toolbarColorRes = getIntent().getIntExtra("toolbarColorRes", 0);
        if (toolbarColorRes != 0) {
            title.setBackgroundColor(getResources().getColor(toolbarColorRes));
        }
        title.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        title.setTextSize(20);
        layout.addView(title);

        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (!getIntent().getBooleanExtra("backPressToClose", true) && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (animations != null) {
            overridePendingTransition(animations[2], animations[3]);
        }
    }
}
