/*
 * Startup screen that reads the installed version code and sends it, with platform "Android", to
 * the version-check service through CommonBL, which answers through dataRetreived. A "true" answer
 * waits two seconds, then opens LoginActivity or IntroActivity depending on the "firstRun"
 * preference and closes the splash. A "false" answer shows a non-cancelable update dialog that
 * opens the app's store listing. With no connection at either step a Snackbar appears and the
 * screen stays put.
 */
package com.jalnevel.Activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.R;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.utilities.NetworkUtils;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;

public class SplashActivity extends BaseActivity implements DataListener {

    private SharedPreferenceClass sPref;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.splash_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);

        sPref = new SharedPreferenceClass(getApplicationContext());
        try {
            // If the package lookup fails, the exception is only printed and no version check is
            // sent, so the screen stays on the splash.
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int versionNumber = pinfo.versionCode;
            callVersionCheck(versionNumber, "Android");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }


    private void openMainActivity() {

        if (NetworkUtils.isNetworkConnectionAvailable(SplashActivity.this)) {


            //call login screen if firstRun is true
            Intent intent = null;
            // Only a "firstRun" value equal to "true" (case ignored) goes to login; any other
            // value goes to the intro screen.
            if (sPref.getPrefValue("firstRun").equalsIgnoreCase("true"))
                intent = new Intent(SplashActivity.this, LoginActivity.class);
            else
                intent = new Intent(SplashActivity.this, IntroActivity.class);
            // Finishing before starting the next screen removes the splash from the back stack, so
            // pressing back there does not return here.
            finish();
            startActivity(intent);


        } else
            showNoInternet();


    }


    private void showAlert() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.UpdateAvailable));
        alert.setCancelable(false);
        alert.setMessage(getString(R.string.UpdateAvailableMsg));
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog,
                                final int whichButton) {

                //Open app in play store
                final String appPackageName = getPackageName();
                try {
                    // The market scheme needs a store app to handle it; if none is installed,
                    // ActivityNotFoundException falls back to the web listing. The activity
                    // finishes either way.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                finish();
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog,
                                final int whichButton) {
                finish();
            }
        });
        alert.show();
    }

    private void showNoInternet() {
        View rl = findViewById(R.id.rlSplash);
        Snackbar.make(rl, R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }

    //call version check api
    private void callVersionCheck(int appVersion, String platform) {
        // A false return is treated as no connectivity: it shows the Snackbar only and is never
        // retried.
        boolean isCalled = new CommonBL(SplashActivity.this, this).versionCheck(appVersion, platform);
        if (!isCalled)
            showNoInternet();
    }

    @Override
    public void dataRetreived(Response response) {
        if (response != null) {
            // Only a successful WS_VersionCheck response with String data acts. A null response,
            // an error, another method, another data type or any string other than "true" or
            // "false" leaves the user on the splash with no message.
            if (!response.isError && response.method == ServiceMethods.WS_VersionCheck) {
                if (response.data != null && response.data instanceof String) {
                    String data = (String) response.data;

                    if (data.equalsIgnoreCase("true")) {

                        // The delay is 2000 ms, and openMainActivity checks connectivity again
                        // once it runs.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                openMainActivity();
                            }
                        }, 2000);


                    } else if (data.equalsIgnoreCase("false")) {
                        showAlert();
                    }
                }

            }
        }

    }


}
