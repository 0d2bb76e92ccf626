/*
 * Shows a list of frequently asked questions read from the bundled asset faq.txt. readFaqs parses
 * that file as a JSON array and turns each entry into a Question with id, title and answer.
 * onCreate hands the list to a FaqsAdapter shown in a vertical RecyclerView with equal item
 * spacing.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Adapter.FaqsAdapter;
import com.jalnevel.Model.Question;
import com.jalnevel.R;
import com.jalnevel.utilities.EqualSpacingItemDecoration;
import com.jalnevel.utilities.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FaqActivity extends Activity {

    private TextView tvTitle;
    private ImageView ivBack;
    private FaqsAdapter faqsAdapter;
    private RecyclerView terms_recycler_view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);

        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        terms_recycler_view = findViewById(R.id.terms_recycler_view);

        tvTitle.setText(R.string.FAQs);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // readFaqs returns null when the asset is missing, unparsable or an empty array, and that
        // null is passed to the adapter unchanged.
        ArrayList<Question> mQuests = readFaqs();

        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.default_margin);
        terms_recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        terms_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacingInPixels));
        faqsAdapter = new FaqsAdapter(mQuests, this);
        terms_recycler_view.setAdapter(faqsAdapter);
    }

    /**
     * Joins the file's lines with no separator and parses the result as one JSON array, so the
     * file must be a single JSON array.
     */
    private ArrayList<Question> readFaqs() {
        BufferedReader in = null;
        try {
            StringBuffer sb = new StringBuffer();
            String line;
            in = new BufferedReader(new InputStreamReader(this.getAssets().open("faq.txt")));
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
            JSONArray res = new JSONArray(sb.toString());
            if (res.length() > 0) {
                ArrayList<Question> questList = new ArrayList<>();
                for (int i = 0; i < res.length(); i++) {
                    // optJSONObject gives null for an entry that is not an object. The next call
                    // then throws, and the catch makes the whole method return null.
                    JSONObject obj = res.optJSONObject(i);
                    Question mQuest = new Question();
                    // optString yields an empty string for a missing key, so an incomplete entry
                    // still becomes a Question.
                    mQuest.setId(obj.optString("id"));
                    mQuest.setTitle(obj.optString("title"));
                    mQuest.setAnswer(obj.optString("answer"));

                    questList.add(mQuest);
                }
                return questList;
            }
        } catch (Exception e) {
            // Any failure is logged and execution falls through to return null.
            LogUtils.error("error", e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

}
