/*
 * Shows the signed-in user's cart split across twelve service lists and drives checkout through a
 * chain of asynchronous web calls. Each request goes through a fresh CommonBL with this activity
 * as listener, and every reply comes back to dataRetreived, which branches on the reply's method.
 * A load runs cart details first and then item validation. Only the validation reply fills the
 * adapters and the total, so the cartDetails, validateItem and isPaymentClicked fields carry state
 * from one reply to the next. Pressing payment re-fetches the cart and opens the payment preview
 * only if the cart is unchanged and validation allows it; delete and clear replies end in a dialog
 * whose OK reloads the cart.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Adapter.CartItemAdapter;
import com.jalnevel.Model.Accommodation;
import com.jalnevel.Model.AccomodationValidate;
import com.jalnevel.Model.AnnaprasamMain;
import com.jalnevel.Model.AnnaprasamValidate;
import com.jalnevel.Model.CartDetails;
import com.jalnevel.Model.DarshanBooking;
import com.jalnevel.Model.DarshanValidate;
import com.jalnevel.Model.Donation;
import com.jalnevel.Model.DonationValidate;
import com.jalnevel.Model.Hundi;
import com.jalnevel.Model.HundiValidate;
import com.jalnevel.Model.Krishnanattam;
import com.jalnevel.Model.KrishnanattamValidate;
import com.jalnevel.Model.Marriage;
import com.jalnevel.Model.MarriageValidate;
import com.jalnevel.Model.Membership;
import com.jalnevel.Model.MembershipValidate;
import com.jalnevel.Model.Pooja;
import com.jalnevel.Model.PoojaValidate;
import com.jalnevel.Model.PrasadamValidate;
import com.jalnevel.Model.PrasadamsGd;
import com.jalnevel.Model.PublicationBooking;
import com.jalnevel.Model.PublicationValidate;
import com.jalnevel.Model.RecentTransRes;
import com.jalnevel.Model.ValidateItem;
import com.jalnevel.Model.VilakkuSeva;
import com.jalnevel.Model.VilakkuValidate;
import com.jalnevel.R;
import com.jalnevel.appConstants.Constants;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.CalendarUtils;
import com.jalnevel.utilities.EqualSpacingItemDecoration;
import com.jalnevel.utilities.LogUtils;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.utilities.StringUtils;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * Implements DataListener so that every web reply started here lands in dataRetreived. It also
 * implements OnClickListener so that the back, clear and payment views share one handler keyed on
 * view id.
 */
public class MyWishListActivity extends Activity implements DataListener,View.OnClickListener {
    private ImageView ivBack;
    private TextView  tvTitle, tvAmount;
    /**
     * One list per cart category, each bound to its own CartItemAdapter and filled from the
     * matching CartDetails collection when a validation reply arrives.
     */
    private RecyclerView darshan_recycler_view, donation_recycler_view,accom_recycler_view,pooja_recycler_view,books_recycler_view,
                        membership_recycler_view,hundi_recycler_view,prasadam_recycler_view,marriages_recycler_view,
                        annaprasam_recycler_view,vilakku_recycler_view,krishnanattam_recycler_view;
    private SharedPreferenceClass sPref;
    private ViewDialog viewDialog;
    /**
     * Last cart accepted from the server. It is null before the first reply and again after a
     * reply whose cart id is "0". The clear button, the recent-transaction check and the payment
     * preview all test it before use.
     */
    private CartDetails cartDetails;
    private CartItemAdapter mdarshanAdapter, mdonationAdapter,maccommAdapter,mpoojaAdapter,mbooksAdapter,mMembershipAdapter,
                            mHundiAdapter,mPrasadamAdapter,mMarriageAdapter,mAnnaprasamAdapter,mVilakkuAdapter,mKrishnanattamAdapter;
    private Button btnClear, btnPayment;
    /**
     * Result of the latest validation call. Its flags decide whether an amount-mismatch alert or a
     * blocked message appears, and whether a requested payment may go ahead.
     */
    private ValidateItem validateItem;
    /**
     * Set only by the payment button and cleared after the next validation reply or a changed-cart
     * reply. This way the preview opens only from a user-started refresh, not from the initial
     * load or from a reload after delete or clear.
     */
    private boolean isPaymentClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wish_list);
        // The stored "userToken" is read from these preferences and sent with every web request
        // this screen makes.
        sPref = new SharedPreferenceClass(getApplicationContext());
        viewDialog = new ViewDialog(this);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvAmount = (TextView) findViewById(R.id.tvAmount);
        darshan_recycler_view = (RecyclerView) findViewById(R.id.darshan_recycler_view);
        donation_recycler_view = (RecyclerView) findViewById(R.id.donation_recycler_view);
        accom_recycler_view = (RecyclerView) findViewById(R.id.accom_recycler_view);
        pooja_recycler_view = (RecyclerView) findViewById(R.id.pooja_recycler_view);
        books_recycler_view = (RecyclerView) findViewById(R.id.books_recycler_view);
        membership_recycler_view = (RecyclerView) findViewById(R.id.membership_recycler_view);
        hundi_recycler_view = (RecyclerView) findViewById(R.id.hundi_recycler_view);
        prasadam_recycler_view = (RecyclerView) findViewById(R.id.prasadam_recycler_view);
        marriages_recycler_view = (RecyclerView) findViewById(R.id.marriages_recycler_view);
        annaprasam_recycler_view = (RecyclerView) findViewById(R.id.annaprasam_recycler_view);
        vilakku_recycler_view = (RecyclerView) findViewById(R.id.vilakku_recycler_view);
        krishnanattam_recycler_view = (RecyclerView) findViewById(R.id.krishnanattam_recycler_view);
        btnClear = (Button) findViewById(R.id.btnClear);
        btnPayment = (Button) findViewById(R.id.btnPayment);

        tvTitle.setText(R.string.MyWishList);

        ivBack.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        btnPayment.setOnClickListener(this);

        // All twelve lists use the same item spacing taken from the default margin dimension.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.default_margin);

        // Each RecyclerView needs its own LayoutManager instance, because one manager cannot be
        // attached to two views at once; that is why eleven more are built here.
        RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getApplicationContext());
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getApplicationContext());
        RecyclerView.LayoutManager mLayoutManager3 = new LinearLayoutManager(getApplicationContext());
        RecyclerView.LayoutManager mLayoutManager4 = new LinearLayoutManager(getApplicationContext());
        RecyclerView.LayoutManager mLayoutManager5 = new LinearLayoutManager(getApplicationContext());
        RecyclerView.LayoutManager mLayoutManager6 = new LinearLayoutManager(getApplicationContext());
        RecyclerView.LayoutManager mLayoutManager7 = new LinearLayoutManager(getApplicationContext());
        RecyclerView.LayoutManager mLayoutManager8 = new LinearLayoutManager(getApplicationContext());
        RecyclerView.LayoutManager mLayoutManager9 = new LinearLayoutManager(getApplicationContext());
        RecyclerView.LayoutManager mLayoutManager10 = new LinearLayoutManager(getApplicationContext());
        RecyclerView.LayoutManager mLayoutManager11 = new LinearLayoutManager(getApplicationContext());

        darshan_recycler_view.setLayoutManager(mLayoutManager);
        darshan_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacingInPixels));
        donation_recycler_view.setLayoutManager(mLayoutManager1);
        donation_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacingInPixels));
        accom_recycler_view.setLayoutManager(mLayoutManager2);
        accom_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacingInPixels));
        pooja_recycler_view.setLayoutManager(mLayoutManager3);
        pooja_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacingInPixels));
        books_recycler_view.setLayoutManager(mLayoutManager4);
        books_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacingInPixels));
        membership_recycler_view.setLayoutManager(mLayoutManager5);
        membership_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacingInPixels));
        hundi_recycler_view.setLayoutManager(mLayoutManager6);
        hundi_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacingInPixels));
        prasadam_recycler_view.setLayoutManager(mLayoutManager7);
        prasadam_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacingInPixels));
        marriages_recycler_view.setLayoutManager(mLayoutManager8);
        marriages_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacingInPixels));
        annaprasam_recycler_view.setLayoutManager(mLayoutManager9);
        annaprasam_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacingInPixels));
        vilakku_recycler_view.setLayoutManager(mLayoutManager10);
        vilakku_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacingInPixels));
        krishnanattam_recycler_view.setLayoutManager(mLayoutManager11);
        krishnanattam_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacingInPixels));


        // Adapters start with a null list and show nothing until the first validation reply
        // supplies the real items.
        mdarshanAdapter = new CartItemAdapter(null, this);
        darshan_recycler_view.setAdapter(mdarshanAdapter);
        mdonationAdapter = new CartItemAdapter(null, this);
        donation_recycler_view.setAdapter(mdonationAdapter);
        maccommAdapter = new CartItemAdapter(null, this);
        accom_recycler_view.setAdapter(maccommAdapter);
        mpoojaAdapter = new CartItemAdapter(null, this);
        pooja_recycler_view.setAdapter(mpoojaAdapter);
        mPrasadamAdapter = new CartItemAdapter(null, this);
        prasadam_recycler_view.setAdapter(mPrasadamAdapter);
        mbooksAdapter = new CartItemAdapter(null, this);
        books_recycler_view.setAdapter(mbooksAdapter);
        mMembershipAdapter = new CartItemAdapter(null, this);
        membership_recycler_view.setAdapter(mMembershipAdapter);
        mHundiAdapter = new CartItemAdapter(null, this);
        hundi_recycler_view.setAdapter(mHundiAdapter);
        mMarriageAdapter = new CartItemAdapter(null, this);
        marriages_recycler_view.setAdapter(mMarriageAdapter);
        mAnnaprasamAdapter = new CartItemAdapter(null, this);
        annaprasam_recycler_view.setAdapter(mAnnaprasamAdapter);
        mVilakkuAdapter = new CartItemAdapter(null, this);
        vilakku_recycler_view.setAdapter(mVilakkuAdapter);
        mKrishnanattamAdapter = new CartItemAdapter(null, this);
        krishnanattam_recycler_view.setAdapter(mKrishnanattamAdapter);


        // Both receivers stay registered for the activity's whole lifetime and are released in
        // onDestroy. Unregistering a receiver that was never registered throws, so these calls and
        // the ones in onDestroy must stay paired.
        registerReceiver(finish_activity,new IntentFilter("finish_activity"));
        registerReceiver(finish_wishList,new IntentFilter("finish_wishList"));

        // Initial load. isPaymentClicked is still false here, so the validation reply that follows
        // only displays the cart and never opens the payment preview.
        callCartDetails();

    }

    /**
     * Closes this screen when any component broadcasts the "finish_activity" action; the
     * registered filter only admits that action.
     */
    BroadcastReceiver finish_activity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals("finish_activity")){
                finish();
            }
        }
    };

    /**
     * Behaves the same as the receiver above but answers the separate "finish_wishList" action, so
     * senders can close this screen under either name.
     */
    BroadcastReceiver finish_wishList = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals("finish_wishList")){
                finish();
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.btnClear:
                // The clear confirmation is offered only when a cart has been loaded and carries a
                // real id. The server marks an empty cart with the id "0", and cartDetails is null
                // once that has been seen.
                if(cartDetails!=null && cartDetails.getCartId()!=null && !cartDetails.getCartId().equalsIgnoreCase("0"))
                showConfirmationAlert();
                break;
            case R.id.btnPayment:
                // The flag must be set before the request, because it is read only when the
                // validation reply arrives two round trips later (cart details, then validation).
                isPaymentClicked = true;
                callCartDetails();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finish_activity);
        unregisterReceiver(finish_wishList);
        super.onDestroy();
    }

    @Override
    public void dataRetreived(Response mResponse) {
        // The loader is hidden on every reply; branches that chain another request, such as cart
        // details leading to validation, show it again through the call helpers.
        hideLoader();

        // The session check runs before any method branch, so an expired session sends the user to
        // login and closes this screen whatever request just returned.
        if (Constants.isSessionExpired && !isFinishing()) {
            Toast.makeText(MyWishListActivity.this, R.string.SessionExpired, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(MyWishListActivity.this, LoginActivity.class));
            finish();
        }
        else if(mResponse != null && !mResponse.isError && mResponse.method == ServiceMethods.WS_CartDetails){
            if (mResponse.data != null && mResponse.data instanceof CartDetails) {
                CartDetails data = (CartDetails) mResponse.data;
                // A cart id of "0" means the server holds no cart for this user, which sends
                // control to the reset branch below.
                if(!data.getCartId().equals("0")) {
                    // A first load and an unchanged cart are both accepted quietly and go straight
                    // on to validation.
                    if (cartDetails == null) {
                        cartDetails = data;
                        callValidateItems();
                    } else if (data.getCartId().equalsIgnoreCase(cartDetails.getCartId()) && data.getCartTotalAmount().equalsIgnoreCase(cartDetails.getCartTotalAmount())) {
                        cartDetails = data;
                        callValidateItems();
                    } else {
                        cartDetails = data;
                        callValidateItems();
                        isPaymentClicked = false;
                        Snackbar.make(findViewById(R.id.llWishList), R.string.CartUpdated, Snackbar.LENGTH_SHORT).show();
                    }
                }else{
                    // Empty cart: every list is emptied, the total reads zero, and cartDetails is
                    // cleared so the clear button does nothing. The server's error message is then
                    // shown.
                    mdonationAdapter.updatelist(null);
                    mdarshanAdapter.updatelist(null);
                    maccommAdapter.updatelist(null);
                    mpoojaAdapter.updatelist(null);
                    mPrasadamAdapter.updatelist(null);
                    mbooksAdapter.updatelist(null);
                    mMembershipAdapter.updatelist(null);
                    mHundiAdapter.updatelist(null);
                    mMarriageAdapter.updatelist(null);
                    mAnnaprasamAdapter.updatelist(null);
                    mVilakkuAdapter.updatelist(null);
                    mKrishnanattamAdapter.updatelist(null);
                    tvAmount.setText("0");
                    cartDetails = null;
                    Snackbar.make(findViewById(R.id.llWishList), data.getErrorMessage(), Snackbar.LENGTH_SHORT).show();
                }

            }
        }
        else if(mResponse != null && !mResponse.isError && mResponse.method == ServiceMethods.WS_DeleteDarshanCart){
            // A delete counts as successful when the reply text contains "true" anywhere. The
            // confirmation dialog that follows reloads the cart on OK.
            if (mResponse.data != null && mResponse.data instanceof String && ((String)mResponse.data).contains("true")) {
               cartUpdated(getString(R.string.serviceDeleted));
            }
        }
        else if(mResponse != null && !mResponse.isError && mResponse.method == ServiceMethods.WS_ClearCart){
            if (mResponse.data != null && mResponse.data instanceof String) {
                try {
                    String res = (String) mResponse.data;
                    JSONObject jobj = new JSONObject(res);
                    // optString returns an empty string when "flag" is absent, so only an explicit
                    // "true" clears the screen. A JSON parse failure is logged and leaves the
                    // screen unchanged.
                    if(jobj.optString("flag").equalsIgnoreCase("true")) {
                        mdonationAdapter.updatelist(null);
                        mdarshanAdapter.updatelist(null);
                        maccommAdapter.updatelist(null);
                        mpoojaAdapter.updatelist(null);
                        mPrasadamAdapter.updatelist(null);
                        mbooksAdapter.updatelist(null);
                        mMembershipAdapter.updatelist(null);
                        mHundiAdapter.updatelist(null);
                        mMarriageAdapter.updatelist(null);
                        mAnnaprasamAdapter.updatelist(null);
                        mVilakkuAdapter.updatelist(null);
                        mKrishnanattamAdapter.updatelist(null);
                        // The lists are emptied locally so they look empty while the dialog is up.
                        // cartDetails is not reset here; the reload's "0" cart id does that.
                        tvAmount.setText("0");

                        cartUpdated(getString(R.string.cartDeleted));
                    }
                } catch (Exception e) {
                    LogUtils.error("error",e.getMessage());
                }
            }
        }
        else if(mResponse != null && !mResponse.isError && mResponse.method == ServiceMethods.WS_RecentTransDetails){
            if (mResponse.data != null && mResponse.data instanceof RecentTransRes) {
                RecentTransRes data = (RecentTransRes) mResponse.data;
                if(data!= null){
                    // If none of the six service flags is "false", control goes straight to the
                    // payment preview.
                    if(data.getAartiFlag().equalsIgnoreCase("false") || data.getAbhishekamFlag().equalsIgnoreCase("false") ||
                        data.getCotFlag().equalsIgnoreCase("false") ||
                        data.getDarshanFlag().equalsIgnoreCase("false") ||
                        data.getRoomFlag().equalsIgnoreCase("false") ||
                        data.getSatyanarayanaFlag().equalsIgnoreCase("false")) {

                        // Builds a comma-separated list of blocking services: a service blocks
                        // only if its flag is "false" and the cart holds at least one of it.
                        // Example: darshan flag "false" with 2 darshan items, room flag "false"
                        // with 0 rooms, and aarti flag "false" with 1 aarti gives "Darshan,
                        // Aarti".
                        String mVal = "";
                        if (data.getDarshanFlag().equalsIgnoreCase("false")){
                            if ( cartDetails!= null && cartDetails.getDasrhanCount() > 0)
                            mVal = "Darshan";
                        }
                        if (data.getAartiFlag().equalsIgnoreCase("false")){
                            if ( cartDetails!= null &&cartDetails.getAartiCount() > 0) {
                                if (mVal.length() > 0)
                                    mVal = mVal + ", Aarti";
                                else
                                    mVal = "Aarti";
                            }
                        }
                        if (data.getRoomFlag().equalsIgnoreCase("false")){
                            if ( cartDetails!= null &&cartDetails.getRoomCount() > 0) {
                                if (mVal.length() > 0)
                                    mVal = mVal + ", Room Accommodation";
                                else
                                    mVal = "Room Accommodation";
                            }
                        }
                        if (data.getCotFlag().equalsIgnoreCase("false")){
                            if ( cartDetails!= null &&cartDetails.getDormitoryCount() > 0) {
                                if (mVal.length() > 0)
                                    mVal = mVal + ", Dormitory Accommodation";
                                else
                                    mVal = "Dormitory Accommodation";
                            }
                        }
                        if (data.getSatyanarayanaFlag().equalsIgnoreCase("false")){
                            if ( cartDetails!= null &&cartDetails.getSatyanaranaCount() > 0) {
                                if (mVal.length() > 0)
                                    mVal = mVal + ", Satyanarayana Pooja";
                                else
                                    mVal = "Satyanarayana Pooja";
                            }
                        }
                        if (data.getAbhishekamFlag().equalsIgnoreCase("false")){
                            if ( cartDetails!= null &&cartDetails.getAbhishekCount() > 0) {
                                if (mVal.length() > 0)
                                    mVal = mVal + ", Abhishek Pooja";
                                else
                                    mVal = "Abhishek Pooja";
                            }
                        }
                        // Services whose flag is "false" but which are absent from the cart do not
                        // block, so an empty list still leads to the preview.
                        if (mVal.length() >0){
                            showAlert("You couldn't proceed until you avail the last " + mVal + " transaction service. If you want to continue with other services you can delete " + mVal + " service and make payment.");
                        }else{
                            proceedToPaymentPreview();
                        }
                    }
                    else{
                        proceedToPaymentPreview();
                    }
                }
            }
        }
        else if(mResponse != null && mResponse.method == ServiceMethods.WS_ValidateItems){
            if (!mResponse.isError && mResponse.data != null && mResponse.data instanceof ValidateItem) {
                 validateItem = (ValidateItem) mResponse.data;
                 if(cartDetails!= null && validateItem!= null) {
                     // Each cart item is linked to its validation entry by comparing ids in a
                     // nested scan. When ids repeat, the last matching entry wins, and items with
                     // no match are left untouched. Both lists must be non-empty for the scan to
                     // run.
                     if (cartDetails.getDarshanBookings() != null && cartDetails.getDarshanBookings().size() > 0 && validateItem.getDarshanValidates() != null && validateItem.getDarshanValidates().size() > 0) {
                         for (DarshanBooking itm : cartDetails.getDarshanBookings()) {
                             for (DarshanValidate iv : validateItem.getDarshanValidates()) {
                                 if (itm.getDarshanBookingId().equals(iv.getDarshanBookingId()))
                                     itm.setDarshanValidate(iv);
                             }
                         }
                     }
                     if (cartDetails.getPoojas() != null && cartDetails.getPoojas().size() > 0 && validateItem.getPoojaValidates() != null && validateItem.getPoojaValidates().size() > 0) {
                         for (Pooja itm : cartDetails.getPoojas()) {
                             for (PoojaValidate iv : validateItem.getPoojaValidates()) {
                                 if (itm.getPoojaBookingId().equals(iv.getPoojaBookingId()))
                                     itm.setPoojaValidate(iv);
                             }
                         }
                     }
                     // Prasadam items are matched by their getPoojaBookingId value against the
                     // entry's prasadam booking id.
                     if (cartDetails.getPrasadamsGds() != null && cartDetails.getPrasadamsGds().size() > 0 && validateItem.getPrasadamValidates() != null && validateItem.getPrasadamValidates().size() > 0) {
                         for (PrasadamsGd itm : cartDetails.getPrasadamsGds()) {
                             for (PrasadamValidate iv : validateItem.getPrasadamValidates()) {
                                 if (itm.getPoojaBookingId().equals(iv.getPrasadamBookingId()))
                                     itm.setPrasadamValidate(iv);
                             }
                         }
                     }
                     if (cartDetails.getAccommodations() != null && cartDetails.getAccommodations().size() > 0 && validateItem.getAccomodationValidates() != null && validateItem.getAccomodationValidates().size() > 0) {
                         for (Accommodation itm : cartDetails.getAccommodations()) {
                             for (AccomodationValidate iv : validateItem.getAccomodationValidates()) {
                                 if (itm.getAccomBookingId().equals(iv.getAccommodationBookingId()))
                                     itm.setAccomodationValidate(iv);
                             }
                         }
                     }
                     if (cartDetails.getPublicationBookings() != null && cartDetails.getPublicationBookings().size() > 0 && validateItem.getPublicationValidates() != null && validateItem.getPublicationValidates().size() > 0) {
                         for (PublicationBooking itm : cartDetails.getPublicationBookings()) {
                             for (PublicationValidate iv : validateItem.getPublicationValidates()) {
                                 if (itm.getBookingId().equals(iv.getPublicationBookingId()))
                                     itm.setPublicationValidate(iv);
                             }
                         }
                     }
                     // Donations, and hundis below, are matched by comparing their offering id
                     // with the entry's getDarshanBookingId value. Memberships are matched by type
                     // id.
                     if (cartDetails.getDonations() != null && cartDetails.getDonations().size() > 0 && validateItem.getDonationValidates() != null && validateItem.getDonationValidates().size() > 0) {
                         for (Donation itm : cartDetails.getDonations()) {
                             for (DonationValidate iv : validateItem.getDonationValidates()) {
                                 if (itm.getOfferingId().equals(iv.getDarshanBookingId()))
                                     itm.setDonationValidate(iv);
                             }
                         }
                     }
                     if (cartDetails.getMemberships() != null && cartDetails.getMemberships().size() > 0 && validateItem.getMembershipValidates() != null && validateItem.getMembershipValidates().size() > 0) {
                         for (Membership itm : cartDetails.getMemberships()) {
                             for (MembershipValidate iv : validateItem.getMembershipValidates()) {
                                 if (itm.getMsTypeId().equals(iv.getMembershipId()))
                                     itm.setMembershipValidate(iv);
                             }
                         }
                     }
                     if (cartDetails.getHundis() != null && cartDetails.getHundis().size() > 0 && validateItem.getHundiValidates() != null && validateItem.getHundiValidates().size() > 0) {
                         for (Hundi itm : cartDetails.getHundis()) {
                             for (HundiValidate iv : validateItem.getHundiValidates()) {
                                 if (itm.getOfferingId().equals(iv.getDarshanBookingId()))
                                     itm.setHundiValidate(iv);
                             }
                         }
                     }
                     if (cartDetails.getMarriages() != null && cartDetails.getMarriages().size() > 0 && validateItem.getMarriageValidates() != null && validateItem.getMarriageValidates().size() > 0) {
                         for (Marriage itm : cartDetails.getMarriages()) {
                             for (MarriageValidate iv : validateItem.getMarriageValidates()) {
                                 if (itm.getBookingId().equals(iv.getMarriageBookingId()))
                                     itm.setMarriageValidate(iv);
                             }
                         }
                     }
                     if (cartDetails.getAnnaprasamMains() != null && cartDetails.getAnnaprasamMains().size() > 0 && validateItem.getAnnaprasamValidates() != null && validateItem.getAnnaprasamValidates().size() > 0) {
                         for (AnnaprasamMain itm : cartDetails.getAnnaprasamMains()) {
                             for (AnnaprasamValidate iv : validateItem.getAnnaprasamValidates()) {
                                 if (itm.getAnnaprasamBookingId().equals(iv.getAnnaprasamBookingId()))
                                     itm.setAnnaprasamValidate(iv);
                             }
                         }
                     }
                     if (cartDetails.getVilakkuSevas() != null && cartDetails.getVilakkuSevas().size() > 0 && validateItem.getVilakkuValidates() != null && validateItem.getVilakkuValidates().size() > 0) {
                         for (VilakkuSeva itm : cartDetails.getVilakkuSevas()) {
                             for (VilakkuValidate iv : validateItem.getVilakkuValidates()) {
                                 if (itm.getVilakkuBookingId().equals(iv.getVilakkuBookingId()))
                                     itm.setVilakkuValidate(iv);
                             }
                         }
                     }
                     if (cartDetails.getKrishnanattams() != null && cartDetails.getKrishnanattams().size() > 0 && validateItem.getKrishnanattamValidates() != null && validateItem.getKrishnanattamValidates().size() > 0) {
                         for (Krishnanattam itm : cartDetails.getKrishnanattams()) {
                             for (KrishnanattamValidate iv : validateItem.getKrishnanattamValidates()) {
                                 if (itm.getKrishnattamBookingId().equals(iv.getKrishnattamBookingId()))
                                     itm.setKrishnanattamValidate(iv);
                             }
                         }
                     }

                     // The shown total is the cart total plus the postal charge. The postal charge
                     // goes through Integer.parseInt, so it must be a whole-number string or a
                     // NumberFormatException is thrown. Example: "250.5" and "40" give 290.5, and
                     // BigDecimal.valueOf turns that into "290.5" before
                     // StringUtils.checkIntDouble formats it.
                     tvAmount.setText(StringUtils.checkIntDouble(String.valueOf(BigDecimal.valueOf(Double.parseDouble(cartDetails.getCartTotalAmount()) + Integer.parseInt(cartDetails.getTotalPostalCharge())))));
                     // The adapters are refreshed only here, after validation entries have been
                     // attached, so every row is drawn with its validation data in place.
                     mdonationAdapter.updatelist(cartDetails.getDonations());
                     maccommAdapter.updatelist(cartDetails.getAccommodations());
                     mpoojaAdapter.updatelist(cartDetails.getPoojas());
                     mPrasadamAdapter.updatelist(cartDetails.getPrasadamsGds());
                     mbooksAdapter.updatelist(cartDetails.getPublicationBookings());
                     mdarshanAdapter.updatelist(cartDetails.getDarshanBookings());
                     mMembershipAdapter.updatelist(cartDetails.getMemberships());
                     mHundiAdapter.updatelist(cartDetails.getHundis());
                     mMarriageAdapter.updatelist(cartDetails.getMarriages());
                     mAnnaprasamAdapter.updatelist(cartDetails.getAnnaprasamMains());
                     mVilakkuAdapter.updatelist(cartDetails.getVilakkuSevas());
                     mKrishnanattamAdapter.updatelist(cartDetails.getKrishnanattams());

                     // The default label is proceedToPayment. It switches to Proceed only when the
                     // darshan list has items and the cart total text equals "0.0" exactly; a
                     // total of "0" or "0.00" keeps the default, and the postal charge is not
                     // considered.
                     btnPayment.setText(R.string.proceedToPayment);
                     if (mdarshanAdapter.getItemCount() > 0 && cartDetails.getCartTotalAmount() != null && cartDetails.getCartTotalAmount().equalsIgnoreCase("0.0"))
                         btnPayment.setText(R.string.Proceed);

                     // Precedence: an amount mismatch shows an alert; otherwise a disabled payment
                     // shows the blocked message; otherwise a requested payment may go ahead. The
                     // first two appear on every load, not only after pressing payment.
                     if(validateItem.getDisablePaymentInAmountMismatch().equalsIgnoreCase("1"))
                         showAlert(getString(R.string.amountMisMatch));
                     else if(validateItem.getDisablePayment().equalsIgnoreCase("1"))
                         Snackbar.make(findViewById(R.id.llWishList), R.string.blocked, Snackbar.LENGTH_SHORT).show();
                     else{
                         // The preview opens only when the user asked to pay and the server's
                         // proceedToPay is "1". In every other case the server's error message is
                         // shown instead.
                         if(isPaymentClicked){
                             if(validateItem.getProceedToPay().equals("1")){
                                 proceedToPaymentPreview();
                             }else{
                                 Snackbar.make(findViewById(R.id.llWishList), validateItem.getErrorMessage(), Snackbar.LENGTH_SHORT).show();
                             }
                         }
                     }
                 }
            }
            // The reset keeps later reloads, such as after a delete or an activity result, from
            // opening the preview on their own.
            if(isPaymentClicked)
                isPaymentClicked = false;
        }
    }

    /**
     * Sends the current cart, serialized under the key "data", to PaymentDescriptionActivity.
     * Nothing happens when no cart is loaded.
     */
    private void proceedToPaymentPreview() {
        if(cartDetails!= null) {
            Bundle data = new Bundle();
            data.putSerializable("data", cartDetails);
            Intent i = new Intent(getApplicationContext(), PaymentDescriptionActivity.class);
            i.putExtras(data);
            startActivity(i);
        }
    }

    /**
     * CommonBL reports whether the request was sent. A false return is treated as no connection:
     * the loader is not shown and no reply is expected.
     */
    private void callCartDetails(){
        if (new CommonBL(this, this).getCartDetails(sPref.getPrefValue("userToken"))) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Validation sends only the user token, so it applies to the server-side cart. Its reply is
     * tied back to the local cartDetails purely by matching booking ids.
     */
    private void callValidateItems(){
        if (new CommonBL(this, this).validateItems(sPref.getPrefValue("userToken"))) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Requests the user's recent-transaction flags; the reply feeds the blocking-services branch
     * in dataRetreived.
     */
    private void callRecentTransactionDetails(){
        if (new CommonBL(this, this).getRecentTransactionDetails(sPref.getPrefValue("userToken"))) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Information-only dialog; its OK button just dismisses it.
     */
    private void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Asks before clearing. OK sends the clear-cart request, whose reply is handled in the
     * WS_ClearCart branch; Cancel changes nothing.
     */
    private void showConfirmationAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.clearCart);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callClearCart();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Reloads the cart when a child started with Constants.requestCode returns RESULT_OK; any
     * other result leaves the screen as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.requestCode) {
            if(resultCode == RESULT_OK){
                callCartDetails();
            }
        }
    }

    /**
     * Asks for confirmation, then sends a delete for the given booking ids. The request is posted
     * through runOnUiThread, and its reply is handled in the WS_DeleteDarshanCart branch.
     */
    public void deleteDarshanCartItem(String darshanbookid, String accbookid, String serviceTypeId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(R.string.DeletConfirm);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callDeleteDarshanCart(darshanbookid, accbookid, serviceTypeId);
                    }
                });
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * The dialog cannot be cancelled, so the user must press OK. That press reloads the cart,
     * which keeps the screen in step with the server after a delete or clear.
     */
    public void cartUpdated(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callCartDetails();
                    }
                });
            }
        });
        builder.show();
    }

    /**
     * The three ids are passed unchanged to deleteDarshanCart along with the user token.
     */
    private void callDeleteDarshanCart(String darshanbookid,String accbookid,String serviceTypeId){
        if (new CommonBL(this, this).deleteDarshanCart(sPref.getPrefValue("userToken"), darshanbookid, accbookid, serviceTypeId)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    private void callClearCart(){
        if (new CommonBL(this, this).clearCart(sPref.getPrefValue("userToken"))) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Returns true when the current time is later than enddate at endtime. An unparseable date
     * gives false, and a time without ":" means midnight. Example: "18:30" sets hour 18 and minute
     * 30. Any part after the second colon is ignored, and non-numeric parts throw
     * NumberFormatException.
     */
    private boolean checkCartEndDate(String enddate, String endtime) {
        boolean timeFlag = false;
        Calendar cal = CalendarUtils.getCalenderObj(enddate, "yyyy-MM-dd");
        if (cal != null) {
            int hour = 0;
            int minute = 0;
            if (endtime != null && endtime.contains(":")) {
                String[] timeSplit = endtime.split(":");
                hour = Integer.parseInt(timeSplit[0]);
                minute = Integer.parseInt(timeSplit[1]);
            }
            cal.set(Calendar.HOUR, hour);
            cal.set(Calendar.MINUTE, minute);

            Date d = cal.getTime();
            Date today = new Date();
            if (today.after(d)) {
                timeFlag = true;
            }
        }
        return timeFlag;
    }

    /**
     * Both loader helpers tolerate a missing dialog; viewDialog is created in onCreate before any
     * request can start.
     */
    private void showLoader() {
        if (viewDialog != null)
            viewDialog.showDialog();
    }

    private void hideLoader() {
        if (viewDialog != null)
            viewDialog.hideDialog();
    }

    /**
     * Shown whenever CommonBL declines to send a request; it is anchored to the llWishList view
     * like the other snackbars on this screen.
     */
    private void showNoInternet() {
        Snackbar.make(findViewById(R.id.llWishList), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }
}
