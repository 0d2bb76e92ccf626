/*
 * Lists star details fetched from the service. An adapter with a null list is attached before the
 * request is sent, and dataRetreived later hands the returned ArrayList to
 * starsAdapter.updatelist. A loader dialog is shown only when the request goes out and is hidden
 * when any response arrives.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Adapter.StarsAdapter;
import com.jalnevel.R;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.EqualSpacingItemDecoration;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;

import java.util.ArrayList;

public class StarsActivity extends Activity implements DataListener {
    private ImageView ivBack;
    private TextView tvTitle;

    private RecyclerView stars_recycler_view;
    private StarsAdapter starsAdapter;

    private ViewDialog viewDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stars);

        viewDialog = new ViewDialog(StarsActivity.this);


        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        stars_recycler_view = (RecyclerView) findViewById(R.id.stars_recycler_view);

        tvTitle.setText("Know Your Star");

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());

        // The default_margin dimension is converted to pixels and used as the spacing between
        // items.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.default_margin);
        stars_recycler_view.setLayoutManager(mLayoutManager);
        stars_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacingInPixels));


        // The adapter starts with no data; rows appear only after updatelist receives the service
        // result.
        starsAdapter = new StarsAdapter(null, StarsActivity.this);
        stars_recycler_view.setAdapter(starsAdapter);

        callStarService();


    }


    //call get stars api
    private void callStarService() {
        // The loader is shown only when the request was dispatched, which pairs it with the
        // hideLoader call in dataRetreived; a false return shows the no-internet Snackbar instead.
        boolean isCalled = new CommonBL(StarsActivity.this, this).getAllStarDetails();
        if (isCalled) {
            showLoader();
        } else
            showNoInternet();
    }


    @Override
    public void dataRetreived(Response response) {

        // Hidden before the response is inspected, so a null or error response still dismisses the
        // loader.
        hideLoader();
        if (response != null) {
            if (!response.isError && response.method == ServiceMethods.WS_GetAllStarDetails) {

                // The raw ArrayList is passed on unchecked, leaving element types to the adapter;
                // errors, other methods or other data types leave the list unchanged and show no
                // message.
                if (response.data != null && response.data instanceof ArrayList) {
                    ArrayList data = (ArrayList) response.data;
                    starsAdapter.updatelist(data);

                }

            }
        }

    }


    /**
     * The isShown check keeps a second dialog from stacking over one already visible.
     */
    private void showLoader() {//show dialog if not loading
        if (viewDialog != null && !viewDialog.isShown())
            viewDialog.showDialog();
    }

    private void hideLoader() {//dismiss dialog if loading
        if (viewDialog != null && viewDialog.isShown())
            viewDialog.hideDialog();
    }

    private void showNoInternet() {
        View rl = findViewById(R.id.llStars);
        Snackbar.make(rl, R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }

}
