/*
 * Shows the terms and conditions for one booking type as a spaced vertical list. onCreate calls
 * readTermsConditions, which reads the type id from the "data" extra, picks a title and a JSON
 * asset file, parses it and turns each object's "content" field into a PoojaTerms item. The
 * resulting list is null when the array is empty or reading fails, and it is passed to
 * PoojaTermsAdapter either way.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Adapter.PoojaTermsAdapter;
import com.jalnevel.Model.PoojaTerms;
import com.jalnevel.R;
import com.jalnevel.appConstants.Constants;
import com.jalnevel.utilities.EqualSpacingItemDecoration;
import com.jalnevel.utilities.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/* Activity to display Terms of Conditions for a Pooja Booking */
public class PoojaTermsActivity extends Activity {

    /**
     * Holds the terms, laid out vertically with equal spacing between items.
     */
    private RecyclerView terms_recycler_view;
    private ImageView ivBack;
    private TextView tvTitle;
    private PoojaTermsAdapter poojaTermsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pooja_terms);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        terms_recycler_view = findViewById(R.id.terms_recycler_view);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This runs after tvTitle is found, because the reader sets the screen title; the list it
        // returns may be null.
        ArrayList<PoojaTerms> arrayList = readTermsConditions();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        // The default_margin dimension is converted to pixels and used as the gap that
        // EqualSpacingItemDecoration adds.
        int spacing = getResources().getDimensionPixelSize(R.dimen.default_margin);
        terms_recycler_view.setLayoutManager(linearLayoutManager);
        terms_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacing));

        poojaTermsAdapter = new PoojaTermsAdapter(arrayList, this);
        terms_recycler_view.setAdapter(poojaTermsAdapter);
    }

    // 100007 - Marriage
    // 100004 - Donation
    //120000 - Annaprasam
//    10001 - Udayasthamana
    //10002 - Pooja
    //10003 - Ashassu
    //100011-Vilakku;
    //100010- krishnanattam;
    /*Read the file to get the contents of  TOC and decide from which JSON the Terms need to be displayed.(Pooja ,Ashassu, Udayasthamana,Marriage,Donation,Annaprasam,Vilakku,Krishnanattam)*/
    private ArrayList<PoojaTerms> readTermsConditions() {
        // Declared outside the try so the finally block can close it however the method exits.
        BufferedReader bufferedReader = null;
        try {
            StringBuffer buffer = new StringBuffer();

            // unknown types fall back to the pooja terms file and keep the current title
            String DATA = "pooja_terms.txt";
            // The pooja id keeps the default file and only sets the title. If the "data" extra is
            // missing, getStringExtra returns null and the call throws here; the catch logs it and
            // the method returns null.
            if (getIntent().getStringExtra("data").equalsIgnoreCase(Constants.serviceTypeId_Pooja)) {
                tvTitle.setText(R.string.termsPooja);
            } else if (getIntent().getStringExtra("data").equalsIgnoreCase(Constants.serviceTypeId_Ahassu)) {
                tvTitle.setText(R.string.termsAhassu);
                DATA = "ahassu_terms.txt";
            } else if (getIntent().getStringExtra("data").equalsIgnoreCase(Constants.id_Annaprasam)) {
                tvTitle.setText(R.string.termsAnnaprasam);
                DATA = "annaprasam_terms.txt";
            } else if (getIntent().getStringExtra("data").equalsIgnoreCase(Constants.serviceTypeId_Udaystamana)) {
                tvTitle.setText(R.string.termsUdayasthamana);
                DATA = "udayastamana_terms.txt";
            } else if (getIntent().getStringExtra("data").equalsIgnoreCase(Constants.serviceTypeId_Marriage)) {
                tvTitle.setText(R.string.termsMarriage);
                DATA = "marriage_terms.txt";
            } else if (getIntent().getStringExtra("data").equalsIgnoreCase(Constants.serviceTypeId_Donation)) {
                tvTitle.setText(R.string.termsDonation);
                DATA = "donation_terms.txt";
            } else if (getIntent().getStringExtra("data").equalsIgnoreCase(Constants.serviceTypeId_Vilakku)) {
                tvTitle.setText(R.string.termsVilakku);
                DATA = "vilakku_terms.txt";
            } else if (getIntent().getStringExtra("data").equalsIgnoreCase(Constants.serviceTypeId_Krishnanattam)) {
                tvTitle.setText(R.string.termsKrishnanattam);
                DATA = "krishnanattam_terms.txt";
            }
            // The chosen asset must hold a JSON array; a missing file throws IOException, which
            // the catch below handles.
            bufferedReader = new BufferedReader(new InputStreamReader(getAssets().open(DATA)));

            // do reading, usually loop until end of file reading
            String mLine;
            while ((mLine = bufferedReader.readLine()) != null) {
                // readLine strips line breaks, so lines are joined directly; the JSON still parses
                // because breaks between tokens are only whitespace.
                buffer.append(mLine);
            }
            JSONArray jsonArray = new JSONArray(buffer.toString());
            // An empty array skips building the list, so the method returns null rather than an
            // empty list.
            if (jsonArray != null && jsonArray.length() > 0) {
                ArrayList<PoojaTerms> arrayList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    // Elements that are not objects are skipped; an object without "content" gives
                    // an empty description, because optString defaults to an empty string.
                    if (jsonObject != null) {
                        PoojaTerms poojaTerms = new PoojaTerms();
                        poojaTerms.setDesc(jsonObject.optString("content"));
                        arrayList.add(poojaTerms);
                    }
                }
                return arrayList;
            }

        } catch (Exception e) {
            //log the exception
            LogUtils.error("error",e.getMessage());
        } finally {
            // Errors while closing are ignored so they cannot replace the method's result.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }
}
