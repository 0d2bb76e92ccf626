/*
 * Binds the accommodation title, its notes file and the accommodation booking screen to the shared
 * service intro flow.
 */
package com.jalnevel.Activity;

import com.jalnevel.R;

/**
 * Accommodation notes, then the accommodation booking.
 */
public class AccommodationIntroActivity extends ServiceIntroActivity {

    public AccommodationIntroActivity() {
        super(R.string.Accommodation, "accommodation_notes.txt", AccommadationActivity.class);
    }
}
