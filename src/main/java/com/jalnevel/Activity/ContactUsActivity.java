/*
 * Contact screen whose phone and email text views act on their own displayed text: a tap opens the
 * dialer or a mail app with exactly what is shown, so editing a number in the layout changes what
 * gets dialed. The back arrow finishes the activity.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevel.R;

public class ContactUsActivity extends Activity {

    private TextView tvTitle;
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);

        ivBack =  (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.ContactUs);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each listener casts the tapped view to TextView and reads its text. The seven phone
        // entries all go through makeCall and the single email entry goes through makeEmail.
        findViewById(R.id.tvContact1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeCall(((TextView) v).getText().toString());
            }
        });

        findViewById(R.id.tvContact2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeCall(((TextView) v).getText().toString());
            }
        });

        findViewById(R.id.tvGQContact1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeCall(((TextView) v).getText().toString());
            }
        });

        findViewById(R.id.tvGQContact2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeCall(((TextView) v).getText().toString());
            }
        });

        findViewById(R.id.tvGHContact1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeCall(((TextView) v).getText().toString());
            }
        });

        findViewById(R.id.tvGHContact2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeCall(((TextView) v).getText().toString());
            }
        });

        findViewById(R.id.tvGHContact3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeCall(((TextView) v).getText().toString());
            }
        });

        findViewById(R.id.tvEmail1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeEmail(((TextView) v).getText().toString());
            }
        });

    }


    private void makeCall(String no) {
        // ACTION_DIAL only opens the dialer with the number filled in; no call is placed, so no
        // call permission is involved. Uri.fromParts encodes the text as the scheme-specific part,
        // so spaces or dashes in it are kept.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", no, null));
        startActivity(intent);
    }

    private void makeEmail(String eMail) {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email addresses.
        // Neither helper checks for a handling app first, so startActivity throws
        // ActivityNotFoundException when none is installed.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", eMail, null));
        startActivity(emailIntent);
    }
}
