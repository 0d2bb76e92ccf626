/*
 * Shows the terms and conditions, or the privacy policy when the launching intent carries "data"
 * equal to "PrivacyPolicy" (case ignored), from a JSON file in the app's assets.
 * readTermsConditions picks the file and title, reads the whole asset, and parses a top-level
 * array of objects with "title", "desc" and an optional "subTerms" array of the same shape into
 * TermsCondition objects one level deep. The resulting list feeds TermsConditionAdapter.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Adapter.TermsConditionAdapter;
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

public class TermsConditionActivity extends Activity {

    private ImageView ivBack;
    private TextView tvTitle;

    private RecyclerView terms_recycler_view;
    private TermsConditionAdapter termsConditionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_termscondition);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        terms_recycler_view = (RecyclerView) findViewById(R.id.terms_recycler_view);

        // The default title is set before readTermsConditions runs, so the privacy-policy case can
        // overwrite it.
        tvTitle.setText(R.string.TermsConditions);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // This is null when reading or parsing fails or the array is empty, and it is passed to
        // the adapter as is.
        ArrayList<TermsCondition> arrayList = readTermsConditions();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());

        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.default_margin);
        terms_recycler_view.setLayoutManager(mLayoutManager);
        terms_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacingInPixels));


        termsConditionAdapter = new TermsConditionAdapter(arrayList, TermsConditionActivity.this);
        terms_recycler_view.setAdapter(termsConditionAdapter);


    }


    private ArrayList<TermsCondition> readTermsConditions() {
        StringBuffer strBuff = new StringBuffer();
        BufferedReader br = null;
        try {

            String filename = "terms_conditions.txt";

            // hasExtra is checked first, so equalsIgnoreCase is not called on the null that
            // getStringExtra returns for a missing extra.
            if (getIntent().hasExtra("data") && getIntent().getStringExtra("data").equalsIgnoreCase("PrivacyPolicy")) {
                tvTitle.setText(R.string.PrivacyPol);
                filename = "privacy_policy.txt";
            }


            // Lines are appended without separators, which suits JSON because line breaks only
            // serve as whitespace between tokens; for example, lines "[{" and "}]" join to "[{}]".
            br = new BufferedReader(new InputStreamReader(getAssets().open(filename)));
            String temp;
            while ((temp = br.readLine()) != null)
                strBuff.append(temp);
            JSONArray jsonarray = new JSONArray(strBuff.toString());
            if (jsonarray.length() > 0) {
                ArrayList<TermsCondition> termsList = new ArrayList<>();
                for (int i = 0; i < jsonarray.length(); i++) {

                    TermsCondition termsCondition = new TermsCondition();
                    // optString returns "" for a missing key. A non-object element gives null
                    // here, so the next call throws, and the catch below turns that into a null
                    // result for the whole list.
                    JSONObject jsonObject = jsonarray.optJSONObject(i);
                    termsCondition.setTitle(jsonObject.optString("title"));
                    termsCondition.setDesc(jsonObject.optString("desc"));
                    JSONArray jsonarray1 = jsonObject.optJSONArray("subTerms");

                    // Only one level of nesting is read; any "subTerms" inside a sub-term is
                    // ignored.
                    if (jsonarray1 != null && jsonarray1.length() > 0) {

                        ArrayList<TermsCondition> subTermsList = new ArrayList<>();
                        for (int j = 0; j < jsonarray1.length(); j++) {
                            TermsCondition sTermsCondition = new TermsCondition();
                            JSONObject sJsonObject = jsonarray1.optJSONObject(j);
                            sTermsCondition.setTitle(sJsonObject.optString("title"));
                            sTermsCondition.setDesc(sJsonObject.optString("desc"));
                            subTermsList.add(sTermsCondition);
                        }
                        termsCondition.setSubTerms(subTermsList);


                    }

                    termsList.add(termsCondition);
                }


                // Returned only for a non-empty array; an empty array falls through to the final
                // null.
                return termsList;
            }

        } catch (Exception e) {
            // Any failure, such as a missing asset or malformed JSON, is only logged, and the
            // method returns null.
            LogUtils.error("error", e.getMessage());
        } finally {
            // The reader is closed on both the success and the failure path, and an error while
            // closing is ignored.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

}
