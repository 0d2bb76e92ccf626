/*
 * Gives subclasses shared setup: onCreate inflates the layout each subclass names through
 * getLayoutResourceId, and setActionBar turns a Toolbar into the support action bar showing only a
 * custom view.
 */
package com.jalnevel.Activity;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourceId());
    }

    protected abstract int getLayoutResourceId();

    /**
     * Call it after onCreate has set the layout. The insets and elevation are set to zero so the
     * custom view spans the whole toolbar without a shadow.
     */
    protected void setActionBar(Toolbar mActionBarToolbar, int actionBarCustomViewResourceId) {
        setSupportActionBar(mActionBarToolbar);
        mActionBarToolbar.setContentInsetsAbsolute(0, 0);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(actionBarCustomViewResourceId);
        getSupportActionBar().show();
        getSupportActionBar().setElevation(0);
    }

    /**
     * The lifecycle overrides below only delegate to the superclass.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
