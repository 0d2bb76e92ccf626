/*
 * Shows a list of terms read from a JSON asset file. The asset and the subtitle are picked by
 * comparing the string extra "data" with darshan type ids from Constants. readTermsConditions
 * parses the file into TermsCondition objects, each with an optional one-level list of sub-terms.
 * onCreate hands that list to TermsConditionAdapter in a vertical RecyclerView with equal spacing
 * between items.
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
import com.jalnevel.appConstants.Constants;
import com.jalnevel.utilities.EqualSpacingItemDecoration;
import com.jalnevel.utilities.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DarshanConditionActivity extends Activity {

    private TextView tvTitle, tvTitle1;
    private ImageView ivBack;

    private RecyclerView terms_recycler_view;
    private TermsConditionAdapter termsConditionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_termscondition);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle1 = (TextView) findViewById(R.id.tvTitle1);

        terms_recycler_view = (RecyclerView) findViewById(R.id.terms_recycler_view);

        tvTitle.setText(R.string.TermsConditions);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The asset is read and parsed on the main thread before the adapter exists. The result is
        // null when the extra is absent, the file fails to open or parse, or the array is empty,
        // and that null is passed to the adapter as is.
        ArrayList<TermsCondition> terms = readTermsConditions();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.default_margin);
        terms_recycler_view.setLayoutManager(layoutManager);
        terms_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacingInPixels));
        termsConditionAdapter = new TermsConditionAdapter(terms, this);
        terms_recycler_view.setAdapter(termsConditionAdapter);
    }

    private ArrayList<TermsCondition> readTermsConditions() {
        StringBuffer stringBuffer = new StringBuffer();
        BufferedReader reader = null;

        try {
            // Default asset, used when the extra matches none of the ids below; the final else
            // then sets the matching subtitle.
            String fileName="sreekovil_darshan_conditions.txt";
            // Matching ignores case and reads the extra again in each branch. If "data" is absent,
            // getStringExtra returns null and this call throws NullPointerException, which the
            // catch below logs before null is returned.
            if(getIntent().getStringExtra("data").equalsIgnoreCase(Constants.darshanTypeId_SpecialDarshan)){
                tvTitle1.setVisibility(View.VISIBLE);
                tvTitle1.setText(R.string.termsSplDarshan);
                fileName="special_darshan_conditions.txt";
            }
            else if(getIntent().getStringExtra("data").equalsIgnoreCase(Constants.darshanTypeId_FreeDarshan)){
                tvTitle1.setVisibility(View.VISIBLE);
                tvTitle1.setText(R.string.termsfreeDarshan);
                fileName="free_darshan_conditions.txt";
            }
            else if(getIntent().getStringExtra("data").equalsIgnoreCase("100005")){
                tvTitle1.setVisibility(View.VISIBLE);
                tvTitle1.setText(R.string.termsAccomm);
                fileName="accomm_terms.txt";
            }
            else {
                tvTitle1.setVisibility(View.VISIBLE);
                tvTitle1.setText(R.string.termsSreekovilDarshan);
            }
            reader = new BufferedReader(
                    new InputStreamReader(getAssets().open(fileName)));

            // read the whole asset file into the buffer
            String mLine;
            // readLine drops line endings, so lines are joined with nothing between them. Newlines
            // between JSON tokens are only whitespace, so parsing is unaffected, but a string
            // value split across lines would be joined without a break.
            while ((mLine = reader.readLine()) != null) {
                stringBuffer.append(mLine);
            }

            // The top level must be a JSON array; anything else throws JSONException, which is
            // caught below.
            JSONArray jsonarray = new JSONArray(stringBuffer.toString());
            if (jsonarray.length() > 0) {
                ArrayList<TermsCondition> termsConditions = new ArrayList<>();

                for (int i = 0; i < jsonarray.length(); i++) {
                    TermsCondition terms = new TermsCondition();
                    // optJSONObject gives null for an element that isn't an object. The next line
                    // then throws, the catch takes over, and the whole list is lost.
                    JSONObject jsonobject = jsonarray.optJSONObject(i);
                    // optString returns an empty string for a missing key, so title and desc are
                    // never null.
                    terms.setTitle(jsonobject.optString("title"));
                    terms.setDesc(jsonobject.optString("desc"));
                    JSONArray subTerms = jsonobject.optJSONArray("subTerms");
                    // Sub-terms stay unset when the key is missing or empty. Only one level is
                    // read, so any subTerms nested inside a sub-term are ignored.
                    if (subTerms != null && subTerms.length() > 0) {
                        ArrayList<TermsCondition> sterms = new ArrayList<TermsCondition>();
                        for (int j = 0; j < subTerms.length(); j++) {
                            TermsCondition sTerms = new TermsCondition();
                            JSONObject sJOobject = subTerms.optJSONObject(j);
                            sTerms.setTitle(sJOobject.optString("title"));
                            sTerms.setDesc(sJOobject.optString("desc"));
                            sterms.add(sTerms);
                        }
                        terms.setSubTerms(sterms);
                    }

                    termsConditions.add(terms);
                }

                return termsConditions;


            }

        } catch (Exception e) {
            // Any failure is only logged, and control falls through to return null.
            LogUtils.error("error",e.getMessage());
        } finally {
            // Runs on every path, including the early return above; an error while closing is
            // ignored.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }
}
