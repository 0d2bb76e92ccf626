package com.jalnevel.Activity;

import com.jalnevel.R;

/**
 * Annaprasam notes, then the Annaprasam booking.
 */
public class AnnaprasamIntroActivity extends ServiceIntroActivity {

    public AnnaprasamIntroActivity() {
        super(R.string.Annaprasam, "annaprasam_notes.txt", AnnaprasamActivity.class);
    }
}
