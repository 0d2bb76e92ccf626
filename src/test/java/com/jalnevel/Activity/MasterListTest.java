/*
 * Tests the pilgrim master list under Robolectric: adding through MasterActivity's form, showing
 * the rows, editing, deleting, and refusing a duplicate ID proof. The @Before method signs in a
 * new user and opens the list from the home toolbar menu. It keeps the list in an
 * ActivityController that is not set up yet, so each test sets it up itself. fill completes and
 * submits the form, answer accepts the alert that follows and returns its message, and shown
 * pauses and resumes the same controller to act out a return to the list before reading its rows.
 */
package com.jalnevel.Activity;

import static com.jalnevel.Activity.Bookings.awaitLoader;
import static com.jalnevel.Activity.Bookings.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.R;
import com.jalnevel.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The pilgrim master list: list, add (star and id proof pickers), edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class MasterListTest {

    private ActivityController<MasterListActivity> list;

    @Before
    public void openTheList() {
        StandIn.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StandIn.logIn(StandIn.newUser())).setup().get();
        // The looper is idled so the home screen's startup work finishes before the toolbar menu
        // is used.
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menuMasterList, 0);
        list = Robolectric.buildActivity(MasterListActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** Taps a picker field and chooses an item of the list it offers. */
    private static void choose(View field, int item) {
        field.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The picker may be a platform AlertDialog or an AppCompat one, and the same list is read
        // from either.
        ListView items = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getListView()
                : ((androidx.appcompat.app.AlertDialog) dialog).getListView();
        // The view is null; the position also serves as the item id, and the looper is idled so
        // the choice is applied.
        items.performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the positive button of the alert the screen shows, and answers its message. */
    private static String answer() {
        // The wait covers both conditions, so the alert found is the one currently showing.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message is read before the click, because the positive button dismisses the alert.
        String message = shadowOf(alert).getMessage().toString();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    /** The list screen after the user comes back to it. */
    private RecyclerView shown() {
        // Pausing and resuming makes the list load again, as it would when the user returns from
        // the form.
        list.pause().resume();
        awaitLoader();
        RecyclerView rows = list.get().findViewById(R.id.rvMasterList);
        // The rows are read only after every adapter item has a laid-out child, so getChildAt(0)
        // is the first row.
        StandIn.idleUntil(() -> rows.getChildCount() == rows.getAdapter().getItemCount());
        return rows;
    }

    /** Fills MasterActivity's form with a name and an Aadhar number (star Bharani, 5 March 1960) and adds or saves. */
    private static MasterActivity fill(Intent intent, String name, String aadhar) {
        MasterActivity form = Robolectric.buildActivity(MasterActivity.class, intent).setup().get();
        awaitLoader();
        ((EditText) form.findViewById(R.id.etFirstName)).setText(name);
        form.findViewById(R.id.tvDOB).performClick();
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so 2 is March; the row then shows 05-03-1960.
        dob.updateDate(1960, 2, 5);
        dob.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        form.findViewById(R.id.btnFemale).performClick();
        choose(form.findViewById(R.id.tvStar), 1);
        choose(form.findViewById(R.id.tvIdProof), 3);
        ((EditText) form.findViewById(R.id.etIdNumber)).setText(aadhar);
        // btnAdd both adds a new pilgrim and saves an edited one; in edit mode its label is the
        // edit string.
        form.findViewById(R.id.btnAdd).performClick();
        return form;
    }

    @Test
    public void addEditAndDeleteAPilgrim() {
        MasterListActivity screen = list.setup().get();
        awaitLoader();
        // With no pilgrims yet, tvMasterList is visible. The end of the test expects the same
        // after the delete, with the list hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvMasterList).getVisibility());

        screen.findViewById(R.id.tvAddMember).performClick();
        MasterActivity form = fill(shadowOf(screen).getNextStartedActivity(), "Lakshmi", "123456789012");
        assertEquals(form.getString(R.string.memberAdded), answer());
        RecyclerView rows = shown();
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        assertEquals("Lakshmi", text(row, R.id.tvName));
        assertEquals("05-03-1960, Female", text(row, R.id.tvAgeGender));
        // The fourth ID proof option shows as AADHAR CARD with the number after a bar.
        assertEquals("AADHAR CARD | 123456789012", text(row, R.id.tvProof));

        // edit: the form opens filled in, the star shown by its name
        row.findViewById(R.id.ivEdit).performClick();
        MasterActivity edit = Robolectric.buildActivity(MasterActivity.class, shadowOf(screen).getNextStartedActivity())
                .setup().get();
        awaitLoader();
        // The star is saved as the second list item and must come back by its name, Bharani.
        assertEquals("Bharani", text(edit.findViewById(R.id.llMaster), R.id.tvStar));
        assertEquals(edit.getString(R.string.edit), text(edit.findViewById(R.id.llMaster), R.id.btnAdd));
        edit.findViewById(R.id.tvKnowStar).performClick();
        // getNextStartedActivity consumes the StarsActivity intent, so it does not get in the way
        // of later checks.
        assertEquals(StarsActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        ((EditText) edit.findViewById(R.id.etFirstName)).setText("Lakshmi Amma");
        edit.findViewById(R.id.btnAdd).performClick();
        assertEquals(edit.getString(R.string.memberSaved), answer());
        rows = shown();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Lakshmi Amma", text(rows.getChildAt(0), R.id.tvName));

        rows.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        // Delete first asks for confirmation, then reports the deletion, so answer() is called
        // twice, in that order.
        assertEquals(screen.getString(R.string.confirmationmsg), answer());
        assertEquals(screen.getString(R.string.memberDeleted), answer());
        awaitLoader();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvMasterList).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rvMasterList).getVisibility());
    }

    @Test
    public void aPilgrimWithTheSameIdProofIsRefused() {
        MasterListActivity screen = list.setup().get();
        awaitLoader();
        // The same intent opens both forms, so the only difference between them is the name typed
        // in.
        Intent add = new Intent(screen, MasterActivity.class);
        fill(add, "Lakshmi", "123456789012");
        answer();
        MasterActivity again = fill(add, "Lakshmi N", "123456789012");
        awaitLoader();
        // The second pilgrim shares the first one's Aadhar number and is refused with a snackbar,
        // even though the name differs. The list still has one row.
        StandIn.snackbarShows(again, "This pilgrim is already in your list");
        assertEquals(1, shown().getAdapter().getItemCount());
    }
}
