/*
 * Builds a notes screen from a JSON asset and then hands off to a booking screen. A subclass fixes
 * the title resource, asset name and next activity class through the constructor. onCreate
 * inflates getLayout(), reads the notes with readNotes() and gives them to PoojaTermsAdapter. Back
 * and Cancel only finish this screen, while Continue goes through openNext.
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

/**
 * Notes screen shown before a booking screen, as MarriageIntroActivity does for marriage. Each
 * subclass names its title, its notes asset (a JSON array of objects with "content") and the
 * booking screen that Continue opens.
 */
public abstract class ServiceIntroActivity extends Activity {

    private final int titleRes;
    private final String notesAsset;
    private final Class<?> nextActivity;

    /**
     * Android creates an activity through its no-argument constructor, so a subclass passes fixed
     * values here before onCreate reads them.
     */
    protected ServiceIntroActivity(int titleRes, String notesAsset, Class<?> nextActivity) {
        this.titleRes = titleRes;
        this.notesAsset = notesAsset;
        this.nextActivity = nextActivity;
    }

    /**
     * A replacement layout must still hold ivBack, tvTitle, btnCancel, btnContinue and
     * terms_recycler_view, otherwise findViewById returns null and onCreate throws.
     */
    protected int getLayout() {
        return R.layout.activity_marriage_intro;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());

        ImageView ivBack = findViewById(R.id.ivBack);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(titleRes);
        Button btnCancel = findViewById(R.id.btnCancel);
        Button btnContinue = findViewById(R.id.btnContinue);
        RecyclerView terms_recycler_view = findViewById(R.id.terms_recycler_view);

        int spacing = getResources().getDimensionPixelSize(R.dimen.default_margin);
        terms_recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        terms_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacing));
        // The asset is read synchronously on the main thread during onCreate, and the adapter may
        // receive null instead of a list.
        terms_recycler_view.setAdapter(new PoojaTermsAdapter(readNotes(), this));

        // One listener serves both the back arrow and Cancel, so both close without opening
        // anything.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
        ivBack.setOnClickListener(close);
        btnCancel.setOnClickListener(close);

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNext(nextActivity);
            }
        });
    }

    /**
     * Opens the given booking screen and takes this one off the back stack.
     */
    protected void openNext(Class<?> activity) {
        startActivity(new Intent(this, activity));
        finish();
    }

    /**
     * Same reading as MarriageIntroActivity: null when the asset is missing, unparsable or empty.
     */
    private ArrayList<PoojaTerms> readNotes() {
        // Declared outside the try so the finally block can close it whether reading succeeds or
        // throws.
        BufferedReader reader = null;
        try {
            StringBuffer buf = new StringBuffer();
            // No charset is given, so the asset is decoded with the platform default charset.
            reader = new BufferedReader(new InputStreamReader(getAssets().open(notesAsset)));
            String mLine;
            while ((mLine = reader.readLine()) != null) {
                buf.append(mLine);
            }

            JSONArray jsonArray = new JSONArray(buf.toString());
            // An empty array skips this block and reaches return null, the same result as a
            // failure.
            if (jsonArray.length() > 0) {
                ArrayList<PoojaTerms> notes = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Non-object elements are skipped, and optString yields an empty string for a
                    // missing "content": [{"content":"A"}, 5, {}] gives two notes, "A" and "".
                    JSONObject object = jsonArray.optJSONObject(i);
                    if (object != null) {
                        PoojaTerms note = new PoojaTerms();
                        note.setDesc(object.optString("content"));
                        notes.add(note);
                    }
                }
                return notes;
            }
        } catch (Exception e) {
            // A missing asset or malformed JSON lands here; the error is logged and the method
            // returns null.
            LogUtils.error("error", e.getMessage());
        } finally {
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
