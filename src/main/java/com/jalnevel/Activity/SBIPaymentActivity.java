/*
 * Runs a payment page in a WebView and reports how it ended through the activity result. The start
 * URL comes from the "data" extra, and each finished page's URL is checked for a success or
 * failure marker; leaving with Back reports cancellation. Every result carries an empty Intent, so
 * callers tell outcomes apart by result code alone.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnevel.R;
import com.jalnevel.appConstants.Constants;
import com.jalnevel.controls.ViewDialog;

public class SBIPaymentActivity extends Activity{

    private WebView webView;
    private ViewDialog viewDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sbi_payment);

        webView=(WebView)findViewById(R.id.web_view);
        viewDialog = new ViewDialog(this);
        // Without the extra, or with a null URL, nothing loads and the activity stays open until
        // Back.
        if(getIntent().hasExtra("data")){
            String url = getIntent().getStringExtra("data");
            if(url != null){
                showLoader();
                webView.loadUrl(url);
                webView.getSettings().setJavaScriptEnabled(true); // enable javascript
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        hideLoader();
                        // The markers are plain substring checks on every finished URL with
                        // success tested first, so a URL containing both counts as success.
                        if(url.contains("successResponse")) {
                            Intent intent = new Intent();
                            setResult(Constants.PGSuccessCode, intent);
                            finish();
                        }
                        else if(url.contains("transactionFailure")) {
                            Intent intent = new Intent();
                            setResult(Constants.PGFailledCode, intent);
                            finish();
                        }
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        showLoader();
                        view.loadUrl(url);
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(Constants.PGCanceledCode, intent);
        finish();
    }

    private void showLoader() {
        if (viewDialog != null && !viewDialog.isShown())
            viewDialog.showDialog();
    }

    private void hideLoader() {
        if (viewDialog != null)
            viewDialog.hideDialog();
    }
}
