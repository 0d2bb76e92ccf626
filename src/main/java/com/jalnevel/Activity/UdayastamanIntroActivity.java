package com.jalnevel.Activity;

import com.jalnevel.R;

/**
 * Udayasthamana Pooja notes, then the Udayasthamana booking.
 */
public class UdayastamanIntroActivity extends ServiceIntroActivity {

    public UdayastamanIntroActivity() {
        super(R.string.Udayasthamana, "udayastamana_notes.txt", UdayastamanaActivity.class);
    }
}
