/*
 * Shows the page named by the "link" argument in a WebView with a progress bar. onCreateView
 * inflates the layout itself and reads "title" and "link". If the host is still alive it calls
 * loadData, which loads the page when the network check passes and shows a snackbar otherwise. The
 * progress bar hides once the chrome client reports full progress.
 */
package com.jalnevel.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.R;
import com.jalnevel.utilities.NetworkUtils;

public class WebViewFragment extends BaseFragment {


    /**
     * Both default to empty strings when their key is missing, and stay null when the fragment has
     * no arguments at all.
     */
    private String link, title;

    private WebView webView;
    ProgressBar progressBar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.web_view_layout, container, false);
        webView = v.findViewById(R.id.web_view);
        progressBar = v.findViewById(R.id.progressBar);

        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title", "");
            link = bundle.getString("link", "");
        }

        // Loading is skipped when the host is detached or already finishing.
        if (getActivity() != null && !getActivity().isFinishing())
            loadData();

        return v;
    }

    @Override
    protected int getLayout() {
        return R.layout.web_view_layout;
    }


    private void loadData() {
        if (NetworkUtils.isNetworkConnectionAvailable(getContext())) {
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
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100; the bar hides once it reaches 100.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        webView.loadUrl(link);
    }


    private void showNoInternet() {
        // The host activity's layout must contain a view with id viewWeb for the snackbar to
        // anchor to.
        Snackbar snackbar = Snackbar
                .make(getActivity().findViewById(R.id.viewWeb), R.string.NoInternet, Snackbar.LENGTH_SHORT);

        snackbar.show();
    }

}
