package com.jalnevel.Activity;

import com.jalnevel.R;

/**
 * Vilakku Seva notes, then the Vilakku Seva booking.
 */
public class VilakkuIntroActivity extends ServiceIntroActivity {

    public VilakkuIntroActivity() {
        super(R.string.VilakkuSeva, "vilakku_notes.txt", VilakkuActivity.class);
    }
}
