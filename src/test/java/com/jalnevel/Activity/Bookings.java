package com.jalnevel.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Model.CartDetails;
import com.jalnevel.Model.DarshanBooking;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.R;
import com.jalnevel.StandIn;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.utilities.CalendarUtils;
import com.jalnevel.utilities.SharedPreferenceClass;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Helpers of the darshan, cart, payment and history tests: the pickers of the booking screens, and
 * a logged-in user's cart and payments set up through the server as the screens would.
 */
final class Bookings {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the looper until every request is answered and no screen's loader is up. */
    static void settle() {
        StandIn.answered();
        StandIn.idleUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                View content = dialog.findViewById(android.R.id.content);
                if (dialog.isShowing() && content instanceof ViewGroup && ((ViewGroup) content).getChildAt(0) instanceof ProgressBar) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Waits while the screen's loader (or any dialog) is up. */
    static void awaitLoader() {
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The latest dialog. */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks a view, then waits for the server's answer. */
    static void tap(View view) {
        view.performClick();
        settle();
    }

    /** Presses a button (DialogInterface.BUTTON_...) of the latest alert, then waits for the server's answer. */
    static void press(int which) {
        Dialog dialog = dialog();
        tap(dialog instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which));
    }

    /** Chooses an item of the latest list dialog. */
    static void choose(int item) {
        Dialog dialog = dialog();
        (dialog instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) dialog).getListView()
                : ((android.app.AlertDialog) dialog).getListView()).performItemClick(null, item, item);
        settle();
    }

    /** Sets the number picker of the latest dialog and presses Done. */
    static void pickNumber(int value) {
        ((NumberPicker) dialog().findViewById(R.id.dialog_number_picker)).setValue(value);
        press(android.content.DialogInterface.BUTTON_POSITIVE);
    }

    /** In the calendar dialog, picks the day (moving on a month when needed) and presses OK. */
    static void pickDay(Calendar day) {
        Dialog calendar = dialog();
        GridView grid = calendar.findViewById(R.id.calendar_grid);
        String wanted = CalendarUtils.getFormattedDate(day.getTime());
        for (int month = 0; month < 3; month++) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (CalendarUtils.getFormattedDate((Date) grid.getAdapter().getItem(i)).equals(wanted)) {
                    grid.performItemClick(null, i, i);
                    calendar.findViewById(R.id.tvOk).performClick();
                    return;
                }
            }
            calendar.findViewById(R.id.calendar_next_button).performClick();
        }
        throw new AssertionError("no " + wanted + " in the calendar");
    }

    /** In the slots dialog, taps the slot and presses OK. */
    static void pickSlot(int slot) {
        Dialog slots = dialog();
        GridView grid = slots.findViewById(R.id.slot_grid);
        grid.getAdapter().getView(slot, null, grid).findViewById(R.id.tvSlot).performClick();
        slots.findViewById(R.id.tvOk).performClick();
    }

    /** The text of a TextView in a row or a screen. */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Types text into a field of a screen. */
    static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The row of a list, laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The day that many days from today. */
    static Calendar day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        return day;
    }

    /** The day that many days from today as the screens show it: dd-MM-yyyy. */
    static String shown(int fromToday) {
        return CalendarUtils.getFormattedDate(day(fromToday).getTime(), "dd-MM-yyyy");
    }

    /** A new user, logged in (the token is in the preferences); with a PAN number, as the self-bookings need one. */
    static JSONObject logIn() {
        JSONObject user = StandIn.newUser();
        try {
            user.put("userPannumber", "ABCDE1234F");
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        StandIn.logIn(user);
        return user;
    }

    /** The logged-in user's token. */
    static String token() {
        return new SharedPreferenceClass(app()).getUserToken();
    }

    /** Adds a darshan for the user and one more pilgrim to the cart, as DarshanActivity sends it. */
    static void addDarshan(String typeId, String slotId, int fromToday, int persons) {
        DarshanBooking booking = new DarshanBooking();
        booking.setDarshanTypeId(typeId);
        booking.setSlotId(slotId);
        booking.setDarshanDate(CalendarUtils.getFormattedDate(day(fromToday).getTime()));
        booking.setNoOfPersons(String.valueOf(persons));
        booking.setBookingSelfOther("self");
        ArrayList<MasterPilgrim> pilgrims = new ArrayList<>();
        for (int i = 0; i < persons; i++) {
            MasterPilgrim pilgrim = new MasterPilgrim();
            pilgrim.setName(i == 0 ? "Devi" : "Ravi");
            pilgrim.setDob("10-05-1985");
            pilgrim.setGender(i == 0 ? "Female" : "Male");
            pilgrim.setIdKey("10003");
            pilgrim.setIdCardNum("12341234123" + i);
            pilgrim.setStarId("1");
            pilgrims.add(pilgrim);
        }
        booking.setPilgrims(pilgrims);
        StandIn.Answer answer = new StandIn.Answer();
        new CommonBL(app(), answer).addToWishListDarshan(token(), booking);
        answer.await();
    }

    /** Opens the cart, taps the edit icon of the first row of a list and returns the screen it opens, filled in. */
    static <T extends android.app.Activity> T editFromCart(int list, Class<T> screen) {
        MyWishListActivity cart = org.robolectric.Robolectric.setupActivity(MyWishListActivity.class);
        settle();
        row(cart.findViewById(list), 0).findViewById(R.id.ivEdit).performClick();
        T edit = org.robolectric.Robolectric.buildActivity(screen,
                org.robolectric.Shadows.shadowOf(cart).getNextStartedActivityForResult().intent).setup().get();
        settle();
        return edit;
    }

    /** The user's cart as the server answers it. */
    static CartDetails cart() {
        StandIn.Answer answer = new StandIn.Answer();
        new CommonBL(app(), answer).getCartDetails(token());
        return (CartDetails) answer.await().data;
    }

    /** Pays for the user's cart on the Paynimo path with the gateway's status code; returns the transaction id. */
    static String pay(String pgStatus) {
        CartDetails cart = cart();
        StandIn.Answer opened = new StandIn.Answer();
        new CommonBL(app(), opened).createCartTransaction(token(), cart.getCartId(), "2", "CART", "request", cart.getCartTotalAmount());
        opened.await();
        StandIn.Answer saved = new StandIn.Answer();
        new CommonBL(app(), saved).saveCartTransaction(token(), cart.getCartId(), "2", pgStatus, "response", "reference",
                "01-01-2024", "B2B", "bank", cart.getCartTotalAmount());
        saved.await();
        return cart.getCartId();
    }

    /** Confirms the user's free cart; returns the transaction id. */
    static String confirmFree() {
        String cartId = cart().getCartId();
        StandIn.Answer answer = new StandIn.Answer();
        new CommonBL(app(), answer).confirmFreeDarshan(token(), cartId);
        answer.await();
        return cartId;
    }
}
