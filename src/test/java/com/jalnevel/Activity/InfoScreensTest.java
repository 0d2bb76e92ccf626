/*
 * Checks the information screens. Four screens are built from JSON asset files, and each list must
 * hold one row per asset entry under the right title. The stars list is filled from the server,
 * and the contact screen's number and address open dial and mail intents. showsAsset reads the
 * same asset the screen reads and compares the count and the first title, so a change to an asset
 * changes the expectation with it.
 */
package com.jalnevel.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.R;
import com.jalnevel.StandIn;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** FAQ, guidelines, terms, privacy policy (assets), stars (the stand-in) and contact us. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /** Opens the screen and checks that its list shows the asset's entries, first title first. */
    private static void showsAsset(Class<? extends Activity> screen, String data, String asset, int title) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // The data extra is optional; with "PrivacyPolicy" the terms screen shows the privacy
        // policy instead.
        if (data != null) {
            intent.putExtra("data", data);
        }
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        JSONArray entries;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset)) {
            // The \\A delimiter makes next() return the whole stream as one string, which is
            // parsed as a JSON array.
            entries = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
        RecyclerView list = activity.findViewById(R.id.terms_recycler_view);
        // Waits until at least one row is laid out, because getChildAt(0) is read below.
        StandIn.idleUntil(() -> list.getChildCount() > 0);
        assertEquals(activity.getString(title), ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // The counts match, so the screen drops no entry from the asset.
        assertEquals(entries.length(), list.getAdapter().getItemCount());
        // (the terms number their titles)
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString()
                .endsWith(entries.getJSONObject(0).getString("title")));
    }

    @Test
    public void infoScreensShowTheirContent() throws Exception {
        // Started here rather than in a @Before hook, before the stars list, which loads from the
        // server.
        StandIn.server();
        showsAsset(FaqActivity.class, null, "faq.txt", R.string.FAQs);
        showsAsset(GuidelinesActivity.class, null, "guidelines.txt", R.string.Guidelines);
        showsAsset(TermsConditionActivity.class, null, "terms_conditions.txt", R.string.TermsConditions);
        showsAsset(TermsConditionActivity.class, "PrivacyPolicy", "privacy_policy.txt", R.string.PrivacyPol);

        StarsActivity stars = Robolectric.setupActivity(StarsActivity.class);
        RecyclerView starList = stars.findViewById(R.id.stars_recycler_view);
        StandIn.idleUntil(() -> starList.getChildCount() > 0);
        // Four stars; the first shows both its Malayalam and Sanskrit names.
        assertEquals(4, starList.getAdapter().getItemCount());
        assertEquals("Aswathy", ((TextView) starList.getChildAt(0).findViewById(R.id.tvMalayalam)).getText().toString());
        assertEquals("Ashvini", ((TextView) starList.getChildAt(0).findViewById(R.id.tvSanskrit)).getText().toString());

        // contact us: a number is dialled, the address mailed
        ContactUsActivity contact = Robolectric.setupActivity(ContactUsActivity.class);
        contact.findViewById(R.id.tvContact1).performClick();
        Intent dial = shadowOf(contact).getNextStartedActivity();
        // The number is passed as a tel: URI with ACTION_DIAL, which opens the dialer rather than
        // placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
        assertEquals(((TextView) contact.findViewById(R.id.tvContact1)).getText().toString(), dial.getData().getSchemeSpecificPart());
        contact.findViewById(R.id.tvEmail1).performClick();
        // The email tap starts an intent whose data carries the address as its scheme-specific
        // part.
        assertEquals("contact@example.com", shadowOf(contact).getNextStartedActivity().getData().getSchemeSpecificPart());
    }
}
