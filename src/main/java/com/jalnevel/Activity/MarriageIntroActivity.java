/*
 * Shows the marriage booking terms from a bundled asset as a scrolling list, then lets the user
 * leave or go on to booking. onCreate binds the views and calls readTermsConditions once to build
 * the list. The list goes to a PoojaTermsAdapter on a vertical RecyclerView with equal item
 * spacing. Back and cancel simply finish. Continue starts MarriageActivity and then finishes, so
 * this intro is not kept behind the booking screen.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Adapter.PoojaTermsAdapter;
import com.jalnevel.Model.PoojaTerms;
import com.jalnevel.R;
import com.jalnevel.utilities.EqualSpacingItemDecoration;
import com.jalnevel.utilities.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarriageIntroActivity extends Activity {

    private ImageView ivBack;
    private TextView tvTitle;
    private RecyclerView terms_recycler_view;
    private Button btnCancel, btnContinue;
    private PoojaTermsAdapter poojaTermsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marriage_intro);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.Marriage);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnContinue = (Button) findViewById(R.id.btnContinue);
        terms_recycler_view = (RecyclerView) findViewById(R.id.terms_recycler_view);

        // The asset is read synchronously while the screen is being created; the result is null
        // when the asset holds an empty array or when reading or parsing fails.
        ArrayList<PoojaTerms> pooja_terms_data = readTermsConditions();
        LinearLayoutManager linearlayout = new LinearLayoutManager(getApplicationContext());
        // The default_margin dimension is converted to whole pixels and handed to the decoration,
        // which applies it between list items.
        int spacing = getResources().getDimensionPixelSize(R.dimen.default_margin);
        terms_recycler_view.setLayoutManager(linearlayout);
        terms_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacing));
        poojaTermsAdapter = new PoojaTermsAdapter(pooja_terms_data, this);
        terms_recycler_view.setAdapter(poojaTermsAdapter);


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calling finish after startActivity removes this intro from the back stack, so
                // pressing back in MarriageActivity does not return here.
                startActivity(new Intent(MarriageIntroActivity.this, MarriageActivity.class));
                finish();
            }
        });

    }

    /**
     * Reads marriage_notes.txt from assets, joins its lines and parses the whole text as one JSON
     * array; each object's content string becomes the description of one PoojaTerms. Returns null,
     * not an empty list, when the array is empty or any exception occurs.
     */
    private ArrayList<PoojaTerms> readTermsConditions() {
        BufferedReader reader = null;
        try {
            StringBuffer buf = new StringBuffer();
            reader = new BufferedReader(new InputStreamReader(getAssets().open("marriage_notes.txt")));

            String mLine;
            while ((mLine = reader.readLine()) != null) {
                // readLine strips line terminators, so lines are appended directly with nothing
                // between them before the text is parsed.
                buf.append(mLine);
            }

            JSONArray jsonArray = new JSONArray(buf.toString());
            if (jsonArray.length() > 0) {
                ArrayList<PoojaTerms> terms_data = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optJSONObject yields null for entries that are not objects, and those
                    // entries are skipped instead of failing the whole list; a missing content key
                    // gives an empty description through optString.
                    JSONObject object = jsonArray.optJSONObject(i);
                    if(object != null){
                        PoojaTerms pooja = new PoojaTerms();
                        pooja.setDesc(object.optString("content"));
                        terms_data.add(pooja);
                    }
                }

                return terms_data;
            }


        } catch (Exception e) {
            // Any I/O or JSON error is only logged, and control then falls through to the final
            // return null.
            LogUtils.error("error", e.getMessage());
        } finally {
            // The reader is closed whether parsing succeeded or failed; an error while closing is
            // ignored because the text has already been read or abandoned.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }
}
