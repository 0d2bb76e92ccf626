/*
 * Runs a card payment inside a WebView and reports the outcome to the caller as an activity
 * result. onCreate reads the RSA key extra and starts RenderView, which encrypts amount and
 * currency off the main thread. Then, on the main thread, it configures the WebView and POSTs the
 * access code, merchant id, order id, redirect and cancel URLs and the encrypted value to the
 * gateway's transaction endpoint. The WebViewClient checks each finished page URL and finishes
 * with a success or failure code; the back key finishes with the cancel code.
 */
package com.jalnevel.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnevel.R;
import com.jalnevel.appConstants.Constants;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.RSAUtility;
import com.jalnevel.utilities.ServiceUtility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PaymentWebActivity extends AppCompatActivity
{
    /**
     * RSA key text from the "rsa_key" extra; it also decides whether encryption runs at all.
     */
    private String vResponse;
    private Intent mainIntent;
    /**
     * Encrypted amount and currency. It is written in doInBackground and read in onPostExecute,
     * which AsyncTask always runs afterwards on the main thread.
     */
    private String encVal;
    private ViewDialog viewDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_sbi_payment);
        viewDialog = new ViewDialog(this);
        mainIntent = getIntent();
        vResponse = mainIntent.getStringExtra("rsa_key");
        RenderView mRenderView = new RenderView();
        mRenderView.execute();
    }

    /*Showing Progress bar Dialog */
    private void showLoader() {
        // The isShown check stops a second dialog from opening when page loads start back to back.
        if (viewDialog != null && !viewDialog.isShown()) {
            viewDialog.showDialog();
        }
    }


    /*Hide Progress  Dialog */
    private void hideLoader() {
        if (viewDialog != null) {
            viewDialog.hideDialog();
        }
    }


    private class RenderView extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoader();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Encryption happens only when the key, after ServiceUtility.chkNull, is non-empty and
            // does not contain the text "ERROR"; otherwise encVal stays unset.
            if (!(ServiceUtility.chkNull(vResponse).equals("")) && ServiceUtility.chkNull(vResponse).toString().indexOf("ERROR") == -1) {
                StringBuffer vEncVal = new StringBuffer("");
                vEncVal.append(ServiceUtility.addToPostParams("amount", mainIntent.getStringExtra("amount")));
                vEncVal.append(ServiceUtility.addToPostParams("currency", mainIntent.getStringExtra("currency")));
                // The last character of the joined parameter string is dropped before it is
                // encrypted with the key.
                encVal = RSAUtility.encrypt(vEncVal.substring(0, vEncVal.length() - 1), vResponse);  //encrypt amount and currency
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            hideLoader();
            final WebView webview = findViewById(R.id.web_view);
            webview.getSettings().setJavaScriptEnabled(true);
            webview.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(webview, url);
                    hideLoader();
                    // This test comes before the success and failure markers, so a
                    // response-handler URL never finishes the activity here; instead the page HTML
                    // is passed to a JavaScript object named HTMLOUT.
                    if (url.indexOf("/ccavResponseHandler.jsp") != -1) {
                        webview.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                    } else if (url.contains("successResponse") || url.contains("anonySuccessResponse") || url.contains("anonyAhassuSuccessResponse") ) { //Success
                        // Any of the three success markers returns PGSuccessCode with an empty
                        // intent and closes the screen.
                        Intent intent = new Intent();
                        setResult(Constants.PGSuccessCode, intent);
                        finish();

                    } else if (url.contains("transactionFailure") || url.contains("anonyFailureResponse") || url.contains("anonyAhassuFailureResponse")) {//Failure
                        // Failure markers return PGFailledCode; URLs that match none of the
                        // patterns leave the activity open.
                        Intent intent = new Intent();
                        setResult(Constants.PGFailledCode, intent);
                        finish();
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    showLoader();
                }
            });

            try {
                // Each key and value is URL-encoded as UTF-8 and joined with "&" into a form body,
                // because postUrl sends these bytes unchanged.
                String postData = URLEncoder.encode("access_code", "UTF-8") + "=" + URLEncoder.encode(mainIntent.getStringExtra("access_code"), "UTF-8")
                        + "&" + URLEncoder.encode("merchant_id", "UTF-8") + "=" + URLEncoder.encode(mainIntent.getStringExtra("merchant_id"), "UTF-8")
                        + "&" + URLEncoder.encode("order_id", "UTF-8") + "=" + URLEncoder.encode(mainIntent.getStringExtra("order_id"), "UTF-8")
                        + "&" + URLEncoder.encode("redirect_url", "UTF-8") + "=" + URLEncoder.encode(mainIntent.getStringExtra("redirect_url"), "UTF-8")
                        + "&" + URLEncoder.encode("cancel_url", "UTF-8") + "=" + URLEncoder.encode(mainIntent.getStringExtra("cancel_url"), "UTF-8")
                        + "&" + URLEncoder.encode("enc_val", "UTF-8") + "=" + URLEncoder.encode(encVal, "UTF-8");

                webview.postUrl("https://secure.ccavenue.com/transaction/initTrans", postData.getBytes());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Leaving with the back key reports PGCanceledCode to the caller instead of the default
        // result.
        setResult(Constants.PGCanceledCode, intent);
        finish();
    }
}
