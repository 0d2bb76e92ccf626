/*
 * Binds the Krishnanattam title, its notes file and the Krishnanattam booking screen to the shared
 * service intro flow.
 */
package com.jalnevel.Activity;

import com.jalnevel.R;

/**
 * Krishnanattam notes, then the Krishnanattam booking.
 */
public class KrishnanattamIntroActivity extends ServiceIntroActivity {

    public KrishnanattamIntroActivity() {
        super(R.string.Krishnanattam, "krishnanattam_notes.txt", KrishnanattamActivity.class);
    }
}
