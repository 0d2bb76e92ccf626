/*
 * Shows the terms and conditions for one publication category. The "data" string extra picks both
 * the screen title and the asset file; readTermsConditions reads that file as a JSON array and
 * turns each object's "content" into a PoojaTerms entry. onCreate then gives the list to
 * PoojaTermsAdapter in a vertical RecyclerView with equal spacing between items.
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
import com.jalnevel.utilities.EqualSpacingItemDecoration;
import com.jalnevel.utilities.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublicationTermsActivity extends Activity{
//code segment for displaying publication Terms and conditions
    private ImageView ivBack;
    private TextView tvTitle;
    private RecyclerView terms_recycler_view;
    private PoojaTermsAdapter poojaTermsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pooja_terms);
        //note that we are using the similar file for displaying PubTerms and Pooja terms. So we are reading diffrent text files for displaying different terms

        ivBack=(ImageView)findViewById(R.id.ivBack);
        tvTitle=(TextView)findViewById(R.id.tvTitle);
        terms_recycler_view=(RecyclerView)findViewById(R.id.terms_recycler_view);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Must run after tvTitle is bound, since reading the terms also sets the title. The result
        // is null when the file cannot be read or parsed, or holds an empty array.
        ArrayList<PoojaTerms> arrayList = readTermsConditions();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        // The default_margin dimension is converted to pixels for the spacing decoration.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.default_margin);
        terms_recycler_view.setLayoutManager(layoutManager);
        terms_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacingInPixels));
        poojaTermsAdapter = new PoojaTermsAdapter(arrayList, this);
        terms_recycler_view.setAdapter(poojaTermsAdapter);
    }


    private ArrayList<PoojaTerms> readTermsConditions(){
        BufferedReader reader = null;
        ArrayList<PoojaTerms> terms = null;
        StringBuffer poojaPdfFileContent = new StringBuffer();
        try{
            // Any value other than "1", "2" or "3" reads the books file and leaves the title as
            // the layout set it. A missing extra makes getStringExtra return null, so the first
            // comparison throws and the catch below returns null.
            String fileName="books_terms.txt";
            // "1" books, "2" calendars, "3" magazines; each has its own terms file in assets
            if(getIntent().getStringExtra("data").equalsIgnoreCase("1")){
                tvTitle.setText(R.string.termsBooks);
                fileName="books_terms.txt";
            }
            else if(getIntent().getStringExtra("data").equalsIgnoreCase("2")){
                tvTitle.setText(R.string.termsCalenders);
                fileName="calenders_terms.txt";
            } else if(getIntent().getStringExtra("data").equalsIgnoreCase("3")){
                tvTitle.setText(R.string.termsMagazine);
                fileName="magazine_terms.txt";
            }
            reader = new BufferedReader(new InputStreamReader(getAssets().open(fileName)));
            String line;
            // readLine drops line breaks and the lines are joined with no separator, which JSON
            // tolerates because breaks between tokens are only whitespace.
            while (( line = reader.readLine()) != null) {
                poojaPdfFileContent.append(line);
            }
            JSONArray jsonArray=new JSONArray(poojaPdfFileContent.toString());
            if(jsonArray.length()>0){
                terms = new ArrayList<>();
                for(int i=0;i<jsonArray.length();i++){
                    // optJSONObject yields null for entries that are not objects, and those are
                    // skipped; a missing "content" key gives an empty description.
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if(jsonObject != null) {
                        PoojaTerms poojaTerms = new PoojaTerms();
                        poojaTerms.setDesc(jsonObject.optString("content"));
                        terms.add(poojaTerms);
                    }
                }
            }
        } catch (Exception e){
            // Any read or parse failure is logged and discards entries built so far, so the caller
            // gets null rather than a partial list.
            LogUtils.error("error",e.getMessage());
            terms = null;
        } finally {
            // The asset stream is closed on every path; an error while closing is ignored.
            if(reader != null){
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return terms;
    }

}
