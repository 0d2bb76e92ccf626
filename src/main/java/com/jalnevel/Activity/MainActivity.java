package com.jalnevel.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jalnevel.Fragment.HomeFragment;
import com.jalnevel.Fragment.WebViewFragment;
import com.jalnevel.R;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.webaccess.ServiceURLs;

/**
 * Home screen: hosts HomeFragment (and WebViewFragment for the temple website) in R.id.viewWeb.
 * Started with the boolean extra "guest" for a guest; its options menu then offers only what a
 * guest can use. The menu reaches the screens that nothing else opens, and logs out.
 */
public class MainActivity extends BaseActivity {

    private TextView tvToolbarTitle;
    private boolean isGuest = false;
    private SharedPreferenceClass sPref;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sPref = new SharedPreferenceClass(this);
        isGuest = getIntent().getBooleanExtra("guest", false);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setActionBar(toolbar, R.layout.toolbar_title);
        tvToolbarTitle = getSupportActionBar().getCustomView().findViewById(R.id.tvToolbarTitle);

        // After a re-creation the fragment manager restores the fragments itself.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putBoolean("guest", isGuest);
            HomeFragment homeFragment = new HomeFragment();
            homeFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.viewWeb, homeFragment)
                    .commit();
        }
    }

    /**
     * Called by the fragments to name the page they show.
     */
    public void setToolbarTitle(String title) {
        tvToolbarTitle.setText(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Guests have no account: only feedback, FAQ, guidelines, contact, website and login.
        menu.setGroupVisible(R.id.groupUser, !isGuest);
        menu.findItem(R.id.menuLogout).setVisible(!isGuest);
        menu.findItem(R.id.menuLogin).setVisible(isGuest);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuMyProfile:
                startActivity(new Intent(this, MyProfileActivity.class));
                return true;
            case R.id.menuMyWishList:
                startActivity(new Intent(this, MyWishListActivity.class));
                return true;
            case R.id.menuTransactionHistory:
                startActivity(new Intent(this, TransactionHistoryActivity.class));
                return true;
            case R.id.menuMasterList:
                startActivity(new Intent(this, MasterListActivity.class));
                return true;
            case R.id.menuMembership:
                startActivity(new Intent(this, MembershipActivity.class));
                return true;
            case R.id.menuChangePWD:
                startActivity(new Intent(this, ChangePWDActivity.class));
                return true;
            case R.id.menuSetLoginPin:
                startActivity(new Intent(this, SetLoginPinActivity.class));
                return true;
            case R.id.menuFeedback:
                startActivity(new Intent(this, FeedBackActivity.class));
                return true;
            case R.id.menuFaq:
                startActivity(new Intent(this, FaqActivity.class));
                return true;
            case R.id.menuGuidelines:
                startActivity(new Intent(this, GuidelinesActivity.class));
                return true;
            case R.id.menuContactUs:
                startActivity(new Intent(this, ContactUsActivity.class));
                return true;
            case R.id.menuWebsite:
                showWebPage(item.getTitle().toString(), ServiceURLs.HOST_URL_IP_Web);
                return true;
            case R.id.menuLogin:
            case R.id.menuLogout:
                logout();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the page in WebViewFragment in place of the home page; Back returns to the home page.
     */
    private void showWebPage(String title, String link) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("link", link);
        WebViewFragment webViewFragment = new WebViewFragment();
        webViewFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.viewWeb, webViewFragment)
                .addToBackStack(null)
                .commit();
        setToolbarTitle(title);
    }

    /**
     * Ends the session (the preferences' logout plus the token and PIN that LoginActivity stores) and
     * opens the login screen as the only screen left.
     */
    private void logout() {
        sPref.setLogout();
        sPref.setUserToken("");
        // the PIN logs in with the saved credentials, so it goes when they do
        if (!sPref.getRemem()) {
            sPref.setPrefValue("loginPin", "");
            sPref.setPrefValue("loginPinAlert", "false");
        }
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
