/*
 * Shows a web receipt and lets the user print it. onCreate reads the "id", "data", "link" and
 * "title" extras, shows the loader and loads an HTML stub into a WebView. The stub's script writes
 * the user token, the key/booking pair, the cart id and a login flag into localStorage, then
 * redirects to the portal home. A WebViewClient counts finished page loads in field i to step
 * through the loads and hides the loader on the third. The print button hands the WebView's
 * current page to the system print service.
 */
package com.jalnevel.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnevel.R;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.SharedPreferenceClass;

import org.json.JSONObject;

public class ReceiptWebActivity extends AppCompatActivity {

    private WebView webview;
    private ViewDialog viewDialog;
    private String key,bookingId,receiptUrl,cartId;
    private SharedPreferenceClass sPref;
    /**
     * Counts onPageFinished calls; it is never reset, so the sequence runs once per activity
     * instance.
     */
    private int i=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_receipt);
        sPref = new SharedPreferenceClass(this);
        viewDialog = new ViewDialog(this);
        showLoader();

        bookingId = getIntent().getStringExtra("id");
        key = getIntent().getStringExtra("data");
        receiptUrl = getIntent().getStringExtra("link");
        cartId = getIntent().getStringExtra("title");

        webview = (WebView) findViewById(R.id.web_view);
        webview.getSettings().setAllowFileAccess(true);

        // JavaScript lets the stub's script run, and DOM storage is needed for its localStorage
        // writes to take effect.
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setAppCacheEnabled(true);
        loadUrl(key, bookingId, receiptUrl);

        findViewById(R.id.btnPrint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createWebPagePrint(webview);
            }
        });
    }

    /**
     * Builds the job from the WebView's own print adapter and requests A5 paper. The job state is
     * read right after print() returns, so a toast shows only if the job is already completed or
     * failed at that moment.
     */
    public void createWebPagePrint(WebView webView) {
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
        String jobName = getString(R.string.app_name) + " Document";
        PrintAttributes.Builder builder = new PrintAttributes.Builder();
        builder.setMediaSize(PrintAttributes.MediaSize.ISO_A5);
        PrintJob printJob = printManager.print(jobName, printAdapter, builder.build());

        if (printJob.isCompleted()) {
            Toast.makeText(getApplicationContext(), "print_complete", Toast.LENGTH_LONG).show();
        } else if (printJob.isFailed()) {
            Toast.makeText(getApplicationContext(), "print_failed", Toast.LENGTH_LONG).show();
        }
    }

    private void showLoader() {
        if (viewDialog != null)
            viewDialog.showDialog();
    }

    private void hideLoader() {
        if (viewDialog != null)
            viewDialog.hideDialog();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void loadUrl(String key,String bookingId,String url){
        // The base URL gives the stub the portal's origin, so the localStorage entries it writes
        // belong to that origin and can be read by the portal pages loaded afterwards.
        webview.loadDataWithBaseURL("https://temple-portal.example/", getInjectionData(key,bookingId), "text/html", "utf-8", null);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // first load stores the session in localStorage, second opens the receipt, third is the receipt itself
                if(i==0)
                {view.loadUrl("");
                }
                else if(i==1){
                    view.loadUrl(receiptUrl);
                }
                // Every finished load counts, redirects included; loads after the third change
                // nothing because no branch matches a higher i.
                if(i==2) {
                    hideLoader();
                }
                i++;
            }
        });
    }
    private String getInjectionData(String key, String bookingId){
        // Each value goes through jsString before it is placed in the script, so quotes or
        // backslashes in the token or ids cannot end the string literal early. location.replace
        // swaps the stub out of the history instead of adding an entry.
        String data="<script type='text/javascript'>"
                +"localStorage.setItem('tof-auth-token', "+ jsString(sPref.getUserToken())+");"
                +"localStorage.setItem("+jsString(key)+", "+jsString(bookingId)+");"
                +"localStorage.setItem('cartId', "+jsString(cartId)+");"
                +"localStorage.setItem('loginSuccess', '"+"true"+"');"
                +"window.location.replace('https://temple-portal.example/');"
                + "</script>";
        return data;
    }

    // quoted, escaped JavaScript string literal for values placed in the script
    private static String jsString(String value){
        // JSONObject.quote adds the surrounding double quotes and escapes quotes, backslashes and
        // control characters; a null value becomes the string "null", not JavaScript null.
        return JSONObject.quote(String.valueOf(value));
    }
}
