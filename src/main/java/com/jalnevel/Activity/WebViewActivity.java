package com.jalnevel.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.R;
import com.jalnevel.utilities.NetworkUtils;

/**
 * Shows the page given by the "link" extra in a WebView, with the "title" extra as the screen
 * title. TransactionsAdapter opens it for receipt files.
 */
public class WebViewActivity extends Activity {

    private String link, title;

    private TextView tvTitle;
    private ImageView ivBack;
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        webView = (WebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Missing extras fall back to empty strings, so the title stays blank and nothing loads.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title", "");
            link = bundle.getString("link", "");
        }
        if (title != null)
            tvTitle.setText(title);

        if (link != null && !link.isEmpty())
            loadData();
    }

    private void loadData() {
        // With no connection the WebView stays hidden and only the snackbar appears.
        if (NetworkUtils.isNetworkConnectionAvailable(this)) {
            webView.setVisibility(View.VISIBLE);
            loadWebView();
        } else {
            showNoInternet();
        }
    }

    private void loadWebView() {
        progressBar.setVisibility(View.VISIBLE);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView, and the progress bar goes once a page has loaded.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(link);
    }

    private void showNoInternet() {
        Snackbar.make(findViewById(R.id.llWebView), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }
}
