/*
 * Shows the signed-in user's transaction history as thirteen lists, each a RecyclerView with its
 * own TransactionsAdapter and header TextView, and lets the user cancel bookings. onCreate wires
 * up the lists and starts twelve history requests through CommonBL, each keyed by the stored user
 * token. Every reply comes back through dataRetreived, which picks a branch by response.method,
 * fills the matching adapter and reveals its header. One ViewDialog loader is shared by all
 * requests, and selService holds the filter chosen in showServiceTypes; that filter decides
 * whether headers appear as data arrives and which lists switchViews leaves visible. Cancellation
 * has two flows: a yes/no dialog that leads to callCancelService, and an accommodation eligibility
 * check that leads to a custom confirmation dialog and callAccommCancelService; after a successful
 * cancellation the affected list is refreshed.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Adapter.TransactionsAdapter;
import com.jalnevel.Model.CancelService;
import com.jalnevel.Model.PublicationTrans;
import com.jalnevel.R;
import com.jalnevel.appConstants.Constants;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.EqualSpacingItemDecoration;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;

import java.util.ArrayList;

/**
 * Passed as the DataListener to every CommonBL it creates, so all replies, whether history lists
 * or cancellation results, arrive in the single dataRetreived method and must be told apart there
 * by response.method.
 */
public class TransactionHistoryActivity extends Activity implements DataListener, View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    /**
     * One list per section. The publications reply is split into books and magazines, so there are
     * thirteen lists but only twelve history requests.
     */
    private RecyclerView other_recycler_view, pooja_recycler_view,donation_recycler_view,membership_recycler_view,books_recycler_view
                            ,magazine_recycler_view,hundi_recycler_view,prasadam_recycler_view,accom_recycler_view,marriage_recycler_view,annaprasam_recycler_view
                            ,vilakku_recycler_view,krishnanattam_recycler_view;
    /**
     * Each adapter pairs with the list of the same section. They start with a null list and
     * receive rows later through updatelist, so these fields must keep referring to the same
     * adapters that were set on the views.
     */
    private TransactionsAdapter mOtherAdapter, mPoojaAdapter, mdonationAdapter,mMembershipAdapter,mbooksAdapter,mMagazineAdapter,mHundiAdapter,mPrasadamAdapter
                                    ,mAccomAdapter,mMarriageAdapter,mAnnaprasamAdapter,mVilakkuAdapter,mKrishnanattamAdapter;
    /**
     * Source of the "userToken" value. Every call method reads it again at the moment it sends a
     * request instead of caching it.
     */
    private SharedPreferenceClass sPref;
    /**
     * A single loader shared by every request in flight; showLoader and hideLoader check isShown,
     * so repeated calls neither stack dialogs nor fail when it is already hidden.
     */
    private ViewDialog viewDialog;
    /**
     * tvServiceType opens the filter dialog; the other thirteen are section headers whose
     * visibility depends both on the filter and on whether that section received any rows.
     */
    private TextView tvServiceType, tvOther, tvPooja, tvPrasadam, tvAccommodation,tvPublications,tvDonation
            ,tvMembership,tvHundi,tvOtherServices,tvMagazines,tvAnnaprasam,tvVilakkuSeva,tvKrishnanattam;
    /**
     * Index of the chosen entry in R.array.serviceTypes. 0 means every section is shown; 1 to 12
     * select a single section through switchViews. Starting at 0 lets headers appear as each reply
     * arrives.
     */
    private int selService=0;
    /**
     * Scrolled back to the top after each filter change so the newly visible section starts in
     * view.
     */
    private NestedScrollView nsView;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, which would otherwise return null because
        // the views would not exist yet.
        this.setContentView(R.layout.activity_trans_history);

        sPref = new SharedPreferenceClass(getApplicationContext());
        viewDialog = new ViewDialog(this);


        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        other_recycler_view = findViewById(R.id.other_recycler_view);
        pooja_recycler_view = findViewById(R.id.pooja_recycler_view);
        donation_recycler_view = findViewById(R.id.donation_recycler_view);
        membership_recycler_view = findViewById(R.id.membership_recycler_view);
        books_recycler_view = findViewById(R.id.books_recycler_view);
        hundi_recycler_view = findViewById(R.id.hundi_recycler_view);
        prasadam_recycler_view = findViewById(R.id.prasadam_recycler_view);
        accom_recycler_view = findViewById(R.id.accom_recycler_view);
        marriage_recycler_view = findViewById(R.id.marriage_recycler_view);
        magazine_recycler_view = findViewById(R.id.magazine_recycler_view);
        annaprasam_recycler_view = findViewById(R.id.annaprasam_recycler_view);
        vilakku_recycler_view = findViewById(R.id.vilakku_recycler_view);
        krishnanattam_recycler_view = findViewById(R.id.krishnanattam_recycler_view);
        tvServiceType = findViewById(R.id.tvServiceType);
        tvOther = findViewById(R.id.tvOther);
        tvPooja = findViewById(R.id.tvPooja);
        tvPrasadam = findViewById(R.id.tvPrasadam);
        tvAccommodation = findViewById(R.id.tvAccommodation);
        tvPublications = findViewById(R.id.tvPublications);
        tvDonation = findViewById(R.id.tvDonation);
        tvMembership = findViewById(R.id.tvMembership);
        tvHundi = findViewById(R.id.tvHundi);
        nsView = findViewById(R.id.nsView);
        tvOtherServices = findViewById(R.id.tvOtherServices);
        tvMagazines = findViewById(R.id.tvMagazines);
        tvAnnaprasam = findViewById(R.id.tvAnnaprasam);
        tvVilakkuSeva = findViewById(R.id.tvVilakkuSeva);
        tvKrishnanattam = findViewById(R.id.tvKrishnanattam);


        tvTitle.setText(R.string.TransactionHistory);

        // Only the back icon and the filter label get click handling here; both are routed to
        // onClick by view id.
        ivBack.setOnClickListener(this);
        tvServiceType.setOnClickListener(this);



        // Each RecyclerView gets its own LinearLayoutManager because a LayoutManager can be
        // attached to only one RecyclerView at a time; sharing mOtherLayoutManager across lists
        // would throw.
        LinearLayoutManager mOtherLayoutManager = new LinearLayoutManager(getApplicationContext());
        // Converted once from the default_margin dimension to pixels and reused for the spacing
        // decoration of all thirteen lists.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.default_margin);
        LinearLayoutManager mdonationLayoutManager = new LinearLayoutManager(getApplicationContext());
        LinearLayoutManager mMembershipLayoutManager = new LinearLayoutManager(getApplicationContext());
        LinearLayoutManager mPoojaLayoutManager = new LinearLayoutManager(getApplicationContext());
        LinearLayoutManager mBooksLayoutManager = new LinearLayoutManager(getApplicationContext());
        LinearLayoutManager mHundiLayoutManager = new LinearLayoutManager(getApplicationContext());
        LinearLayoutManager mPrasadamLayoutManager = new LinearLayoutManager(getApplicationContext());
        LinearLayoutManager mAccomLayoutManager = new LinearLayoutManager(getApplicationContext());
        LinearLayoutManager mMagazineLayoutManager = new LinearLayoutManager(getApplicationContext());
        LinearLayoutManager mMarriageLayoutManager = new LinearLayoutManager(getApplicationContext());
        LinearLayoutManager mAnnaPrasamLayoutManager = new LinearLayoutManager(getApplicationContext());
        LinearLayoutManager mVilakkuLayoutManager = new LinearLayoutManager(getApplicationContext());
        LinearLayoutManager mKrishnanattamLayoutManager = new LinearLayoutManager(getApplicationContext());

        // addItemDecoration appends rather than replaces, so running this setup twice on the same
        // list would add the spacing twice.
        other_recycler_view.setLayoutManager(mOtherLayoutManager);
        other_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacingInPixels));

        pooja_recycler_view.setLayoutManager(mPoojaLayoutManager);
        pooja_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacingInPixels));

        donation_recycler_view.setLayoutManager(mdonationLayoutManager);
        donation_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacingInPixels));

        membership_recycler_view.setLayoutManager(mMembershipLayoutManager);
        membership_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacingInPixels));

        books_recycler_view.setLayoutManager(mBooksLayoutManager);
        books_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacingInPixels));

        hundi_recycler_view.setLayoutManager(mHundiLayoutManager);
        hundi_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacingInPixels));

        prasadam_recycler_view.setLayoutManager(mPrasadamLayoutManager);
        prasadam_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacingInPixels));

        accom_recycler_view.setLayoutManager(mAccomLayoutManager);
        accom_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacingInPixels));

        magazine_recycler_view.setLayoutManager(mMagazineLayoutManager);
        magazine_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacingInPixels));

        marriage_recycler_view.setLayoutManager(mMarriageLayoutManager);
        marriage_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacingInPixels));

        annaprasam_recycler_view.setLayoutManager(mAnnaPrasamLayoutManager);
        annaprasam_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacingInPixels));

        vilakku_recycler_view.setLayoutManager(mVilakkuLayoutManager);
        vilakku_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacingInPixels));

        krishnanattam_recycler_view.setLayoutManager(mKrishnanattamLayoutManager);
        krishnanattam_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacingInPixels));

        // Adapters are attached empty so every list has an adapter before any reply arrives;
        // dataRetreived later pushes rows into these same instances.
        mOtherAdapter = new TransactionsAdapter(null, this);
        other_recycler_view.setAdapter(mOtherAdapter);

        mPoojaAdapter = new TransactionsAdapter(null, this);
        pooja_recycler_view.setAdapter(mPoojaAdapter);

        mPrasadamAdapter = new TransactionsAdapter(null, this);
        prasadam_recycler_view.setAdapter(mPrasadamAdapter);

        mAccomAdapter = new TransactionsAdapter(null, this);
        accom_recycler_view.setAdapter(mAccomAdapter);

        mMarriageAdapter = new TransactionsAdapter(null, this);
        marriage_recycler_view.setAdapter(mMarriageAdapter);

        mAnnaprasamAdapter = new TransactionsAdapter(null, this);
        annaprasam_recycler_view.setAdapter(mAnnaprasamAdapter);

        mdonationAdapter = new TransactionsAdapter(null, this);
        donation_recycler_view.setAdapter(mdonationAdapter);

        mMembershipAdapter = new TransactionsAdapter(null, this);
        membership_recycler_view.setAdapter(mMembershipAdapter);

        mbooksAdapter = new TransactionsAdapter(null, this);
        books_recycler_view.setAdapter(mbooksAdapter);

        mMagazineAdapter = new TransactionsAdapter(null, this);
        magazine_recycler_view.setAdapter(mMagazineAdapter);

        mHundiAdapter = new TransactionsAdapter(null, this);
        hundi_recycler_view.setAdapter(mHundiAdapter);

        mVilakkuAdapter = new TransactionsAdapter(null, this);
        vilakku_recycler_view.setAdapter(mVilakkuAdapter);

        mKrishnanattamAdapter = new TransactionsAdapter(null, this);
        krishnanattam_recycler_view.setAdapter(mKrishnanattamAdapter);



        // All twelve requests go out at once, each with the stored user token. If one cannot be
        // started, the snackbar is shown for it and the remaining requests are still attempted.
        callHundiHistory();
        // Fills the "other" list; it is also run again after a free-darshan cancellation reply so
        // that list can reflect the change.
        callTransactionHistory();
        callPoojaHistory();
        callPrasadamHistory();
        callAccomHistory();
        callMarriageHistory();
        // One request, but its reply feeds two lists: books and magazines.
        callPublicationHistory();
        callMembershipTransactions();
        callDonationTransactions();
        callAnnaprasamTransactions();
        callVilakkuTransactions();
        callKrishnanattamTransactions();


    }



    @Override
    public void onClick(View view) {

        // Dispatches on the id of the tapped view; ids other than these two are ignored.
        switch (view.getId())
        {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvServiceType:
                // The order of these labels must match the indices used by showServiceTypes and
                // switchViews: index 0 means all sections, 1 other, 2 hundi, 3 pooja, and so on up
                // to 12.
                String[] serviceTypes=getResources().getStringArray(R.array.serviceTypes);
                // The tapped TextView is passed in so the dialog can write the chosen label back
                // onto it.
                showServiceTypes(getString(R.string.SelectService), serviceTypes, (TextView)view);
                break;
        }



    }




    @Override
    protected void onDestroy() {
        // Only forwards to the superclass; no listener or request is detached here.
        super.onDestroy();

    }



/********************************************** DataListener **********************************************************************/


    @Override
    public void dataRetreived(Response response)
    {
        // Every reply hides the shared loader first. With twelve requests started together, the
        // loader disappears on the first reply even though other replies may still be pending.
        hideLoader();

        // The session check runs before any branch on response.method. Constants.isSessionExpired
        // is a shared static flag, so while it is set any reply sends the user to LoginActivity
        // and is not used. The isFinishing guard stops later replies from launching LoginActivity
        // again after finish(); those replies then fall through to the normal branches.
        if (Constants.isSessionExpired && !isFinishing())
        {
            Toast.makeText(this, R.string.SessionExpired, Toast.LENGTH_SHORT).show();

            Intent in = new Intent(this, LoginActivity.class);
            startActivity(in);
            finish();
        }
        else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetTransactionHistory)
        {
            // The instanceof check guards the raw cast below, so a payload that is not a list is
            // ignored.
            if (response != null && response.data != null && response.data instanceof ArrayList)
            {
                ArrayList otherTransArrayList=(ArrayList) response.data;
                // An empty list leaves the adapter and header untouched, so a section's header
                // appears only after at least one row has arrived.
                if(otherTransArrayList!=null && otherTransArrayList.size()>0)
                {
                    mOtherAdapter.updatelist(otherTransArrayList);
                    // With the "all" filter the header is revealed here. Under a single-section
                    // filter, switchViews has already set header visibility, so late replies do
                    // not reveal headers of sections that are hidden.
                    if(selService==0)
                        tvOther.setVisibility(View.VISIBLE);
                }

            }
        }
        else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetPoojaHistory)
        {
            if (response != null && response.data != null && response.data instanceof ArrayList)
            {
                ArrayList poojaTransArrayList=(ArrayList) response.data;
                if(poojaTransArrayList!=null && poojaTransArrayList.size()>0)
                {
                    mPoojaAdapter.updatelist(poojaTransArrayList);
                    if(selService==0)
                        tvPooja.setVisibility(View.VISIBLE);
                }

            }
        }
        else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetPrasadamHistory)
        {
            if (response != null && response.data != null && response.data instanceof ArrayList)
            {
                ArrayList prasadamTransArrayList=(ArrayList) response.data;
                if(prasadamTransArrayList!=null && prasadamTransArrayList.size()>0)
                {
                    mPrasadamAdapter.updatelist(prasadamTransArrayList);
                    if(selService==0)
                        tvPrasadam.setVisibility(View.VISIBLE);
                }

            }
        }
        else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAccomHistory)
        {
            if (response != null && response.data != null && response.data instanceof ArrayList)
            {
                ArrayList accomTransArrayList=(ArrayList) response.data;
                if(accomTransArrayList!=null && accomTransArrayList.size()>0)
                {
                    mAccomAdapter.updatelist(accomTransArrayList);
                    if(selService==0)
                        tvAccommodation.setVisibility(View.VISIBLE);
                }

            }
        }
        else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetMarriageHistory)
        {
            if (response != null && response.data != null && response.data instanceof ArrayList)
            {
                // Rows go to the marriage list but the header shown is tvOtherServices, the same
                // pairing switchViews uses for index 8.
                ArrayList marriageTransArrayList = (ArrayList) response.data;
                if (marriageTransArrayList != null && marriageTransArrayList.size() > 0) {
                    mMarriageAdapter.updatelist(marriageTransArrayList);
                    if(selService==0)
                        tvOtherServices.setVisibility(View.VISIBLE);
                }
            }
        }
        else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAnnaprasamHistory)
        {
            if (response != null && response.data != null && response.data instanceof ArrayList) {
                ArrayList annaprasamTransArrayList = (ArrayList) response.data;
                if (annaprasamTransArrayList != null && annaprasamTransArrayList.size() > 0) {
                    mAnnaprasamAdapter.updatelist(annaprasamTransArrayList);
                    if(selService==0)
                        tvAnnaprasam.setVisibility(View.VISIBLE);
                }
            }
        }
        else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetPublicationHistory)
        {
            if (response != null && response.data != null && response.data instanceof ArrayList)
            {
                // The cast assumes every element is a PublicationTrans, since getGroupId is called
                // on each one in the loop below.
                ArrayList<PublicationTrans> publicationTransArrayList=(ArrayList<PublicationTrans>) response.data;
                if(publicationTransArrayList!=null && publicationTransArrayList.size()>0)
                {

                    // Group id "3" marks magazines; everything else is listed under books
                    ArrayList booksArrayList = new ArrayList<>();
                    ArrayList magazinesArrayList = new ArrayList<>();

                    for(PublicationTrans transaction : publicationTransArrayList)
                    {
                        // Example: group ids "1", "3", "3" give one book and two magazines, and
                        // with the "all" filter both tvPublications and tvMagazines become
                        // visible.
                        if(!transaction.getGroupId().equals("3"))
                            booksArrayList.add(transaction);
                        else
                            magazinesArrayList.add(transaction);
                    }
                    // Each half is pushed only when it is non-empty, so a reply containing only
                    // magazines leaves the books list and tvPublications as they were.
                    if(booksArrayList.size()>0)
                    {
                        mbooksAdapter.updatelist(booksArrayList);
                        if(selService==0)
                            tvPublications.setVisibility(View.VISIBLE);
                    }
                    if(magazinesArrayList.size()>0)
                    {
                        mMagazineAdapter.updatelist(magazinesArrayList);
                        if(selService==0)
                            tvMagazines.setVisibility(View.VISIBLE);
                    }

                }

            }
        }
        else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetDonationTransactions)
        {
            if (response != null && response.data != null && response.data instanceof ArrayList)
            {
                ArrayList donationTransArrayList=(ArrayList) response.data;
                if(donationTransArrayList!=null && donationTransArrayList.size()>0)
                {
                    mdonationAdapter.updatelist(donationTransArrayList);
                    if(selService==0)
                        tvDonation.setVisibility(View.VISIBLE);
                }

            }
        }
        else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetMemberTransactions)
        {
            if (response != null && response.data != null && response.data instanceof ArrayList)
            {
                ArrayList membershipTransArrayList=(ArrayList) response.data;
                if(membershipTransArrayList!=null && membershipTransArrayList.size()>0)
                {
                    mMembershipAdapter.updatelist(membershipTransArrayList);
                    if(selService==0)
                         tvMembership.setVisibility(View.VISIBLE);
                }

            }
        }
        else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetHundiTransactions)
        {
            if (response != null && response.data != null && response.data instanceof ArrayList)
            {
                ArrayList hundiArrayList=(ArrayList) response.data;
                if(hundiArrayList!=null && hundiArrayList.size()>0)
                {
                    mHundiAdapter.updatelist(hundiArrayList);
                    if(selService==0)
                        tvHundi.setVisibility(View.VISIBLE);
                }

            }
        }
        else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetVilakkuHistory)
        {
            if (response != null && response.data != null && response.data instanceof ArrayList) {
                ArrayList vilakkuTransArrayList = (ArrayList) response.data;
                if (vilakkuTransArrayList != null && vilakkuTransArrayList.size() > 0) {
                    mVilakkuAdapter.updatelist(vilakkuTransArrayList);
                    if(selService==0)
                        tvVilakkuSeva.setVisibility(View.VISIBLE);
                }
            }
        }
        else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetKrishnanattamkuHistory)
        {
            if (response != null && response.data != null && response.data instanceof ArrayList) {
                ArrayList krishnanattamTransArrayList = (ArrayList) response.data;
                if (krishnanattamTransArrayList != null && krishnanattamTransArrayList.size() > 0) {
                    mKrishnanattamAdapter.updatelist(krishnanattamTransArrayList);
                    if(selService==0)
                        tvKrishnanattam.setVisibility(View.VISIBLE);
                }
            }
        }
        else if (response != null && !response.isError && response.method == ServiceMethods.WS_CancelService)
        {
            if (response != null && response.data != null && response.data instanceof CancelService) {
                CancelService cancelService = (CancelService) response.data;
                // Success is recognised only when the status equals "Cancelled Successfully",
                // ignoring case. The confirmation alert is shown and the "other" list is requested
                // again.
                if (cancelService != null && cancelService.getStatus().equalsIgnoreCase("Cancelled Successfully")) {
                    showCancelledAlert();
                    callTransactionHistory();
                } else if (cancelService != null && cancelService.getErrorMessage().length() > 0 && !cancelService.getErrorMessage().equalsIgnoreCase("null")) {
                    showAlert(cancelService.getErrorMessage());
                    callTransactionHistory();
                }

            }
        }
        else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAccommCancelEligibility)
        {
            if (response != null && response.data != null && response.data instanceof CancelService) {
                CancelService cancelService = (CancelService) response.data;
                // A status of "Eligible" opens the confirmation dialog, which holds the cart and
                // booking ids needed to cancel; any other status gets a plain alert built from the
                // booking id, availing date and refund amount.
                if (cancelService != null && cancelService.getStatus().equalsIgnoreCase("Eligible")) {
                    showCancellationAlert(cancelService);
                } else if (cancelService != null)
                    showAlert("Cancellation of Booking ID : " + cancelService.getBookingId() + " Availing Date : " + cancelService.getAccommDate() + " , Refund Amount : " + cancelService.getRefundAmount() + " , is Not Eligible for cancellation.");

            }
        }
        else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAccommCancellation)
        {
            if (response != null && response.data != null && response.data instanceof CancelService)
            {
                CancelService cancelService=(CancelService)response.data;
                // A successful accommodation cancellation refreshes only the accommodation list; a
                // failure shows the message without a refresh.
                if(cancelService!=null && cancelService.getStatus().equalsIgnoreCase("Cancelled Successfully"))
                {
                    showCancelledAlert();
                    callAccomHistory();
                }
                else if(cancelService!=null && cancelService.getErrorMessage().length()>0 && !cancelService.getErrorMessage().equalsIgnoreCase("null"))
                    showAlert(cancelService.getErrorMessage());

            }
        }
    }


    /**
     * Pattern shared by every call method below: build a new CommonBL with this activity as both
     * context and listener, then send the request with the token read from preferences at that
     * moment. A true result means the request was started and the loader is shown; false shows the
     * NoInternet snackbar and no reply is expected.
     */
    private void callTransactionHistory()
    {
        CommonBL commonBL = new CommonBL(TransactionHistoryActivity.this, this);
        if (commonBL.getTransactionHistory(sPref.getPrefValue("userToken")))
        {
            showLoader();
        }
        else
        {
            showNoInternet();
        }
    }

    /**
     * Requests hundi transactions using the same start, loader and snackbar steps as
     * callTransactionHistory.
     */
    private void callHundiHistory()
    {
        CommonBL commonBL = new CommonBL(TransactionHistoryActivity.this, this);
        if (commonBL.getHundiTransactions(sPref.getPrefValue("userToken")))
            {
                showLoader();
            }
            else
            {
                showNoInternet();
            }
    }

    /**
     * Requests pooja history; follows the same pattern as callTransactionHistory.
     */
    private void callPoojaHistory()
    {
        CommonBL commonBL = new CommonBL(TransactionHistoryActivity.this, this);
        if (commonBL.getPoojaHistory(sPref.getPrefValue("userToken")))
            {
                showLoader();
            }
            else
            {
                showNoInternet();
            }
    }

    private void callPrasadamHistory()
    {
        CommonBL commonBL = new CommonBL(TransactionHistoryActivity.this, this);
        if (commonBL.getPrasadamHistory(sPref.getPrefValue("userToken")))
        {
            showLoader();
        }
        else
        {
            showNoInternet();
        }
    }

    /**
     * Called at startup and again after a successful accommodation cancellation, so the
     * accommodation list is fetched once more.
     */
    private void callAccomHistory()
    {
        CommonBL commonBL = new CommonBL(TransactionHistoryActivity.this, this);
        if (commonBL.getAccomHistory(sPref.getPrefValue("userToken")))
        {
            showLoader();
        }
        else
        {
            showNoInternet();
        }
    }

    /**
     * Its rows are shown under the tvOtherServices header.
     */
    private void callMarriageHistory()
    {
        CommonBL commonBL = new CommonBL(TransactionHistoryActivity.this, this);
        if (commonBL.getMarriageHistory(sPref.getPrefValue("userToken")))
        {
            showLoader();
        }
        else
        {
            showNoInternet();
        }
    }


    private void callAnnaprasamTransactions()
    {
        CommonBL commonBL = new CommonBL(TransactionHistoryActivity.this, this);
        if (commonBL.getAnnaprasamHistory(sPref.getPrefValue("userToken")))
        {
            showLoader();
        }
        else
        {
            showNoInternet();
        }
    }
    /**
     * A single request whose reply is split into books and magazines by group id in dataRetreived.
     */
    private void callPublicationHistory()
    {
        CommonBL commonBL = new CommonBL(TransactionHistoryActivity.this, this);
        if (commonBL.getPublicationHistory(sPref.getPrefValue("userToken")))
        {
            showLoader();
        }
        else
        {
            showNoInternet();
        }
    }
    private void callDonationTransactions()
    {
        CommonBL commonBL = new CommonBL(TransactionHistoryActivity.this, this);
        if (commonBL.getDonationTransactions(sPref.getPrefValue("userToken")))
        {
            showLoader();
        }
        else
        {
            showNoInternet();
        }
    }

    private void callVilakkuTransactions()
    {
        CommonBL commonBL = new CommonBL(TransactionHistoryActivity.this, this);
        if (commonBL.getVilakkuHistory(sPref.getPrefValue("userToken")))
        {
            showLoader();
        }
        else
        {
            showNoInternet();
        }
    }

    private void callKrishnanattamTransactions()
    {
        CommonBL commonBL = new CommonBL(TransactionHistoryActivity.this, this);
        if (commonBL.getKrishnanattamHistory(sPref.getPrefValue("userToken")))
        {
            showLoader();
        }
        else
        {
            showNoInternet();
        }
    }

    private void callMembershipTransactions()
    {
        CommonBL commonBL = new CommonBL(TransactionHistoryActivity.this, this);
        if (commonBL.getMembershipTransactions(sPref.getPrefValue("userToken")))
        {
            showLoader();
        }
        else
        {
            showNoInternet();
        }
    }

    private void callBooksTransactions()
    {
        CommonBL commonBL = new CommonBL(TransactionHistoryActivity.this, this);
        if (commonBL.getBooksTransactions(sPref.getPrefValue("userToken")))
        {
            showLoader();
        }
        else
        {
            showNoInternet();
        }
    }


    /**
     * Reached within this class only from the Yes button of showConfirmationAlert. The three ids
     * are passed to CommonBL unchanged, together with the user token.
     */
    private void callCancelService(String transId,String darshanTypeId,String bookingNo)
    {
        CommonBL commonBL = new CommonBL(TransactionHistoryActivity.this, this);
        if (commonBL.cancelService(sPref.getPrefValue("userToken"), transId, darshanTypeId,  bookingNo))
        {
            showLoader();
        }
        else
        {
            showNoInternet();
        }
    }

    /**
     * Reached through the public callEligibilityService. This is the first step of accommodation
     * cancellation: only a reply with status "Eligible" leads on to the confirmation dialog.
     */
    private void callAccommCancelEligibility(String CartId,String BookingId)
    {
        CommonBL commonBL = new CommonBL(TransactionHistoryActivity.this, this);
        if (commonBL.getAccommCancelEligibility(sPref.getPrefValue("userToken"), CartId, BookingId))
            {
                showLoader();
            }
            else
            {
                showNoInternet();
            }
    }

    /**
     * Reached only from the OK button of showCancellationAlert, that is, after the eligibility
     * check reported "Eligible" for the same cart and booking ids.
     */
    private void callAccommCancelService(String CartId,String BookingId)
    {
        CommonBL commonBL = new CommonBL(TransactionHistoryActivity.this, this);
        if (commonBL.getAccommCancelService(sPref.getPrefValue("userToken"), CartId, BookingId))
            {
                showLoader();
            }
            else
            {
                showNoInternet();
            }
    }



    /**
     * Shows the filter as a single-choice dialog. Choosing index 0 restores every list and the
     * headers that have rows; any other index hands off to switchViews. The label is then written
     * onto the tapped view and the scroll view returns to the top.
     */
    private void showServiceTypes(String title, final String[] serviceTypes, final TextView serviceTypeView)
    {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle(title);
        // selService is passed as the checked item, so reopening the dialog highlights the current
        // filter; which is the index of the tapped entry in serviceTypes.
        builder.setSingleChoiceItems(serviceTypes, selService, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selService=which;
                serviceTypeView.setText(serviceTypes[selService]);
                // Index 0 makes all thirteen lists visible again, undoing any earlier switchViews
                // call.
                if(selService==0)
                {
                    other_recycler_view.setVisibility(View.VISIBLE);
                    donation_recycler_view.setVisibility(View.VISIBLE);
                    membership_recycler_view.setVisibility(View.VISIBLE);
                    books_recycler_view.setVisibility(View.VISIBLE);
                    magazine_recycler_view.setVisibility(View.VISIBLE);
                    hundi_recycler_view.setVisibility(View.VISIBLE);
                    pooja_recycler_view.setVisibility(View.VISIBLE);
                    prasadam_recycler_view.setVisibility(View.VISIBLE);
                    accom_recycler_view.setVisibility(View.VISIBLE);
                    marriage_recycler_view.setVisibility(View.VISIBLE);
                    annaprasam_recycler_view.setVisibility(View.VISIBLE);
                    vilakku_recycler_view.setVisibility(View.VISIBLE);
                    krishnanattam_recycler_view.setVisibility(View.VISIBLE);

                    // Headers hidden by switchViews come back only if their adapter holds rows,
                    // the same rule dataRetreived applies when the filter is 0.
                    if(mOtherAdapter.getItemCount()>0)
                        tvOther.setVisibility(View.VISIBLE);
                    if(mPoojaAdapter.getItemCount()>0)
                        tvPooja.setVisibility(View.VISIBLE);
                    if(mPrasadamAdapter.getItemCount()>0)
                        tvPrasadam.setVisibility(View.VISIBLE);
                    if(mAccomAdapter.getItemCount()>0)
                        tvAccommodation.setVisibility(View.VISIBLE);
                    if(mbooksAdapter.getItemCount()>0)
                        tvPublications.setVisibility(View.VISIBLE);
                    if(mMagazineAdapter.getItemCount()>0)
                        tvMagazines.setVisibility(View.VISIBLE);
                    if(mMarriageAdapter.getItemCount()>0)
                        tvOtherServices.setVisibility(View.VISIBLE);
                    if(mdonationAdapter.getItemCount()>0)
                        tvDonation.setVisibility(View.VISIBLE);
                    if(mMembershipAdapter.getItemCount()>0)
                        tvMembership.setVisibility(View.VISIBLE);
                    if(mHundiAdapter.getItemCount()>0)
                        tvHundi.setVisibility(View.VISIBLE);
                    if(mAnnaprasamAdapter.getItemCount()>0)
                        tvAnnaprasam.setVisibility(View.VISIBLE);
                    if(mVilakkuAdapter.getItemCount()>0)
                        tvVilakkuSeva.setVisibility(View.VISIBLE);
                    if(mKrishnanattamAdapter.getItemCount()>0)
                        tvKrishnanattam.setVisibility(View.VISIBLE);
                }
                else
                {
                    // Any non-zero index goes to switchViews, which hides everything and then
                    // shows one section.
                    switchViews(selService);
                }
                // Posted rather than run directly so the scroll happens after the visibility
                // changes above have been laid out; scrolling at once would work on the old
                // content.
                nsView.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        nsView.fullScroll(NestedScrollView.FOCUS_UP);
                    }
                });
                // Tapping a single-choice item does not close an AlertDialog by itself, so the
                // dialog is dismissed here.
                dialog.dismiss();

            }
        });
        builder.show();
    }
    /**
     * Showing confirmation message with yes / no option
     */
    public void showConfirmationAlert(String transId,String darshanTypeId,String bookingNo)
    {
        // The message comes from R.string.CancelFreeDarshan. Yes passes the three ids unchanged to
        // callCancelService; No only closes the dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(getString(R.string.CancelFreeDarshan));
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                callCancelService(transId,darshanTypeId,bookingNo);
            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }

    /**
     * Showing service cancelled message with OK option
     */
    public void showCancelledAlert()
    {
        // Shown for both kinds of successful cancellation, just before the matching list is
        // requested again.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(getString(R.string.serviceCanceled));
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        alertDialog.show();
    }

    /**
     * Showing message with OK option
     */
    public void showAlert(String message)
    {
        // Plain message dialog used for server error texts and for the not-eligible explanation;
        // OK only closes it.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        alertDialog.show();
    }


    /**
     * The isShown check means the twelve start-up requests produce a single loader dialog rather
     * than twelve.
     */
    private void showLoader() {
        if (viewDialog != null && !viewDialog.isShown()) {
            viewDialog.showDialog();
        }
    }

    private void hideLoader() {
        // Called at the top of every reply, so it must tolerate the loader already being hidden,
        // which the isShown check ensures.
        if (viewDialog != null && viewDialog.isShown()) {
            viewDialog.hideDialog();
        }
    }

    private void showNoInternet()
    {

        // The snackbar is anchored on the view with id llWishList, looked up in the current
        // content view each time this runs.
        Snackbar.make(findViewById(R.id.llWishList), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }




    /**
     * Confirmation step for accommodation cancellation. The message repeats the booking id,
     * availing date and refund amount from the eligibility reply, and the same cart and booking
     * ids are used when the user confirms.
     */
    public void showCancellationAlert(CancelService cancelService)
    {
        String alertMessage="Cancellation of Booking ID : "+cancelService.getBookingId()+" Availing Date : "+cancelService.getAccommDate()
                +" , Refund Amount : "+cancelService.getRefundAmount()+" , Are you sure want to cancel Accommodation Booking?";

        // Uses the platform AlertDialog with a custom layout, unlike the other dialogs here, which
        // use the androidx builder's own message and buttons.
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);

        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.activity_accomm_info_alert, null);
        alertDialogBuilder.setView(dialogView);
        // Not cancelable, so back and outside taps do nothing; only the two buttons in the
        // inflated layout can close it.
        alertDialogBuilder.setCancelable(false);

        final android.app.AlertDialog alert = alertDialogBuilder.create();
        alert.show();
        // setLayout is called after show(), once the dialog window exists, so the full-width,
        // wrap-content size applies to the displayed dialog.
        alert.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The views are looked up on the inflated dialogView, not on the activity, because they
        // belong to the dialog's layout.
        TextView tvHeading = (TextView) dialogView.findViewById(R.id.tvHeading);
        TextView tvMess = (TextView) dialogView.findViewById(R.id.tvMess);
        Button tvOk = (Button) dialogView.findViewById(R.id.tvOk);
        Button tvCancel = (Button) dialogView.findViewById(R.id.tvCancel);

        tvHeading.setText("Cancellation");
        tvMess.setVisibility(View.VISIBLE);
        tvMess.setTextSize(16);
        tvMess.setTypeface(tvMess.getTypeface(), Typeface.BOLD);
        tvMess.setText(alertMessage);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the cancellation request before closing the dialog; the outcome arrives
                // later in dataRetreived.
                callAccommCancelService(cancelService.getCartId(),cancelService.getBookingId());
                alert.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });


    }

    /**
     * Public entry point for accommodation cancellation; it only forwards to the private
     * eligibility request, which begins the two-step flow.
     */
    public void callEligibilityService(String cartId, String bookingId)
    {
        callAccommCancelEligibility(cartId, bookingId);
    }

    /**
     * Makes exactly one section visible. All thirteen headers and lists are hidden first, then the
     * pair for selSer is shown, whether or not it has rows. For example, selSer 5 leaves only
     * tvAccommodation and the accommodation list visible.
     */
    private void switchViews(int selSer)
    {
        tvOther.setVisibility(View.GONE);
        tvPublications.setVisibility(View.GONE);
        tvMagazines.setVisibility(View.GONE);
        tvDonation.setVisibility(View.GONE);
        tvMembership.setVisibility(View.GONE);
        tvPooja.setVisibility(View.GONE);
        tvPrasadam.setVisibility(View.GONE);
        tvAccommodation.setVisibility(View.GONE);
        tvHundi.setVisibility(View.GONE);
        tvOtherServices.setVisibility(View.GONE);
        tvAnnaprasam.setVisibility(View.GONE);
        tvVilakkuSeva.setVisibility(View.GONE);
        tvKrishnanattam.setVisibility(View.GONE);
        other_recycler_view.setVisibility(View.GONE);
        hundi_recycler_view.setVisibility(View.GONE);
        pooja_recycler_view.setVisibility(View.GONE);
        prasadam_recycler_view.setVisibility(View.GONE);
        accom_recycler_view.setVisibility(View.GONE);
        donation_recycler_view.setVisibility(View.GONE);
        membership_recycler_view.setVisibility(View.GONE);
        books_recycler_view.setVisibility(View.GONE);
        magazine_recycler_view.setVisibility(View.GONE);
        marriage_recycler_view.setVisibility(View.GONE);
        annaprasam_recycler_view.setVisibility(View.GONE);
        vilakku_recycler_view.setVisibility(View.GONE);
        krishnanattam_recycler_view.setVisibility(View.GONE);

        // Mapping from filter index to section. Indices outside 1 to 12 leave everything hidden,
        // and the membership list and header appear only under index 0.
        switch (selSer)
        {
            case 1:
                tvOther.setVisibility(View.VISIBLE);
                other_recycler_view.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvHundi.setVisibility(View.VISIBLE);
                hundi_recycler_view.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvPooja.setVisibility(View.VISIBLE);
                pooja_recycler_view.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvPrasadam.setVisibility(View.VISIBLE);
                prasadam_recycler_view.setVisibility(View.VISIBLE);
                break;
            case 5:
                tvAccommodation.setVisibility(View.VISIBLE);
                accom_recycler_view.setVisibility(View.VISIBLE);
                break;
            case 6:
                tvPublications.setVisibility(View.VISIBLE);
                books_recycler_view.setVisibility(View.VISIBLE);
                break;
            case 7:
                tvMagazines.setVisibility(View.VISIBLE);
                magazine_recycler_view.setVisibility(View.VISIBLE);
                break;
            // Index 8 shows the marriage list under the tvOtherServices header, the same pairing
            // used in dataRetreived.
            case 8:
                tvOtherServices.setVisibility(View.VISIBLE);
                marriage_recycler_view.setVisibility(View.VISIBLE);
                break;
            case 9:
                tvAnnaprasam.setVisibility(View.VISIBLE);
                annaprasam_recycler_view.setVisibility(View.VISIBLE);
                break;
            case 10:
                tvDonation.setVisibility(View.VISIBLE);
                donation_recycler_view.setVisibility(View.VISIBLE);
                break;
            case 11:
                tvVilakkuSeva.setVisibility(View.VISIBLE);
                vilakku_recycler_view.setVisibility(View.VISIBLE);
                break;
            case 12:
                tvKrishnanattam.setVisibility(View.VISIBLE);
                krishnanattam_recycler_view.setVisibility(View.VISIBLE);
                break;
        }
    }

}
