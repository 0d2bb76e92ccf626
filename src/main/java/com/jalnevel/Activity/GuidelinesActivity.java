/*
 * Shows guideline entries, each with a title, a description and optional nested sub-entries,
 * parsed from a JSON array in the bundled guidelines.txt asset. onCreate reads and parses the file
 * synchronously, then hands the resulting list to a GuidelinesAdapter inside a vertical
 * RecyclerView with equal spacing between items. Parsing yields null when the array is empty or
 * reading fails, and that null is passed to the adapter unchanged.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Adapter.GuidelinesAdapter;
import com.jalnevel.Model.TermsCondition;
import com.jalnevel.R;
import com.jalnevel.utilities.EqualSpacingItemDecoration;
import com.jalnevel.utilities.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Guideline detailed screen
 */
public class GuidelinesActivity extends Activity {

    private TextView tvTitle;
    private RecyclerView terms_recycler_view;
    private ImageView ivBack;
    private GuidelinesAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidelines);

        ivBack = (ImageView)findViewById(R.id.ivBack);
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        terms_recycler_view = (RecyclerView)findViewById(R.id.terms_recycler_view);

        tvTitle.setText(R.string.Guidelines);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The asset is read and parsed on the main thread before the adapter is built.
        ArrayList<TermsCondition> termsList = readGuidelines();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        // The default_margin dimension, converted to pixels, is the gap the decoration puts
        // between rows.
        int spacing = getResources().getDimensionPixelSize(R.dimen.default_margin);
        terms_recycler_view.setLayoutManager(mLayoutManager);
        terms_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacing));
        adapter = new GuidelinesAdapter(termsList, GuidelinesActivity.this);
        terms_recycler_view.setAdapter(adapter);

    }

    /**
     * reading json data from the asset file guidelines.txt and converting it to a list
     * @return the guidelines, or null if the file is empty or cannot be read
     */
    private ArrayList<TermsCondition> readGuidelines() {
        // Lines are joined without newline characters, which the JSON parser does not need between
        // tokens.
        StringBuffer sBuffer = new StringBuffer();
        BufferedReader reader = null;
        try {
            // No charset is given, so bytes are decoded with the platform default, which is UTF-8
            // on Android.
            reader = new BufferedReader(new InputStreamReader(getAssets().open("guidelines.txt")));
            String mLine;
            while ((mLine = reader.readLine()) != null) {
                sBuffer.append(mLine);
            }
            JSONArray jsonArray = new JSONArray(sBuffer.toString());

            // An empty array such as "[]" returns null instead of an empty list.
            if (jsonArray.length() > 0) {
                ArrayList<TermsCondition> policyList = new ArrayList<>();
                for (int k = 0; k < jsonArray.length(); k++) {
                    TermsCondition privacyModel = new TermsCondition();
                    // If an element is not an object, jsonObject is null, the next call throws,
                    // and the catch below returns null for the whole file.
                    JSONObject jsonObject = jsonArray.optJSONObject(k);
                    // optString gives an empty string when "title" or "desc" is missing.
                    privacyModel.setTitle(jsonObject.optString("title"));
                    privacyModel.setDesc(jsonObject.optString("desc"));
                    JSONArray subTermsArray = jsonObject.optJSONArray("subTerms");
                    // A missing or empty subTerms array leaves the model's sub-terms unset.
                    if (subTermsArray != null && subTermsArray.length() > 0) {
                        ArrayList<TermsCondition> subTerms = new ArrayList<>();
                        for (int i = 0; i < subTermsArray.length(); i++) {
                            TermsCondition subModel = new TermsCondition();
                            JSONObject object = subTermsArray.optJSONObject(i);
                            subModel.setTitle(object.optString("title"));
                            subModel.setDesc(object.optString("desc"));
                            subTerms.add(subModel);
                        }
                        privacyModel.setSubTerms(subTerms);
                    }
                    policyList.add(privacyModel);
                }
                return policyList;
            } else {
                return null;
            }
        } catch (Exception ex) {
            // Any failure, such as a missing asset or malformed JSON, is logged and turned into a
            // null result.
            LogUtils.error("error", ex.getMessage());
            return null;
        } finally {
            if (reader != null) {
                try {
                    // A failure while closing is ignored, because the result has already been
                    // decided.
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
