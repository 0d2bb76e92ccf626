/*
 * Fills the shared service intro with the darshan title, notes file and booking screen, and swaps
 * in its own layout so a second button leads on to the Aarti booking.
 */
package com.jalnevel.Activity;

import android.os.Bundle;
import android.view.View;

import com.jalnevel.R;

/**
 * Darshan notes, then the darshan booking; a second button leads to the Aarti booking.
 */
public class DarshanIntroActivity extends ServiceIntroActivity {

    public DarshanIntroActivity() {
        super(R.string.Darshan, "darshan_notes.txt", DarshanActivity.class);
    }

    /**
     * Overridden only to supply the layout that carries the extra Aarti button looked up in
     * onCreate.
     */
    @Override
    protected int getLayout() {
        return R.layout.activity_darshan_intro;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.btnAarti).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNext(AartiActivity.class);
            }
        });
    }
}
