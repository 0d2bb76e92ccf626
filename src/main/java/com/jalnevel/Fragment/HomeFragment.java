/*
 * Builds the home screen: an intro pager that advances by itself, a menu of service links, and a
 * home text panel filled from a server request. onViewCreated reads the "guest" argument, binds
 * every link to onClick, and starts a timer that turns the pager every 3 seconds. It also asks
 * CommonBL for login content, whose answer arrives later in dataRetreived. onClick sends each link
 * to its activity, toggles the pooja or publication sub-menu, or opens LoginActivity when the
 * stored login flag is false. Guest mode opens a few screens without login and passes "guest" on,
 * and onDestroyView cancels the timer.
 */
package com.jalnevel.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.jalnevel.Activity.AccommodationIntroActivity;
import com.jalnevel.Activity.AhasuActivity;
import com.jalnevel.Activity.AnnaprasamIntroActivity;
import com.jalnevel.Activity.DarshanIntroActivity;
import com.jalnevel.Activity.DonationActivity;
import com.jalnevel.Activity.HundiActivity;
import com.jalnevel.Activity.KrishnanattamIntroActivity;
import com.jalnevel.Activity.LoginActivity;
import com.jalnevel.Activity.MainActivity;
import com.jalnevel.Activity.MarriageIntroActivity;
import com.jalnevel.Activity.PoojaActivity;
import com.jalnevel.Activity.PrasadamGdActivity;
import com.jalnevel.Activity.PublicationActivity;
import com.jalnevel.Activity.UdayastamanIntroActivity;
import com.jalnevel.Activity.VilakkuIntroActivity;
import com.jalnevel.Adapter.HomePagerAdapter;
import com.jalnevel.Model.LoginContent;
import com.jalnevel.R;
import com.jalnevel.appConstants.Constants;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the click listener for every home link and as the DataListener that receives the login
 * content request started in callLoginContent.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, DataListener {

    /**
     * llPoojaTypes and llPublicayionTypes are sub-menus expanded and collapsed in onClick; most
     * links collapse both before navigating so only one stays open.
     */
    LinearLayout llPoojaTypes, llPublicayionTypes, linear_layout;
    private TextView tvPooja, tvVazhipaadu, tvDarshan,
         tvHomeText, tvPrasadam, tvHundi,
            tvUdayasthamana, tvAccommodation, tvMarriage,
            tvPublications, tvBooks, tvPanchangams,
            tvMagazines, tvDonation, tvSBV, tvVilakku,
            tvAnnaprasam, tvKrishnanattam, tvHundiGuest,tvPoojaGuest,
            tvVazhipaaduGuset, tvAhassuGuest,tvAhassu;
    /**
     * llRegHome and llGuestHome are alternative menus, and exactly one is made visible at view
     * creation depending on isGuest; llPoojaTypesGuest is the guest counterpart of llPoojaTypes.
     */
    private LinearLayout llRegHome, llGuestHome,llPoojaTypesGuest;
    /**
     * Set once from the fragment arguments; when true, the pooja, vazhipaadu, ahassu and hundi
     * links skip the login check and the flag is forwarded to the started activity under "guest".
     */
    private boolean isGuest = false;
    /**
     * Kept as a field so onDestroyView can cancel it; without that, ticks would keep posting pager
     * updates after the view is gone.
     */
    private Timer swipeTimer;

    /**
     * getLogin() is queried at each click instead of being cached in this class.
     */
    SharedPreferenceClass sPref;

    /**
     * Loading dialog shown while the login content request runs; dataRetreived hides it.
     */
    private ViewDialog viewDialog;

    @Override
    protected int getLayout() {
        return R.layout.home;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        viewDialog = new ViewDialog(getActivity());
        // The fragment must be created with arguments, or getArguments() is null; a Bundle without
        // the "guest" key yields false, which selects the registered home.
        isGuest = getArguments().getBoolean("guest");

        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.title_guru));

        final ViewPager mViewPager = view.findViewById(R.id.viewpagerIntro);
        HomePagerAdapter mPagerAdapter = new HomePagerAdapter(getContext());
        mViewPager.setAdapter(mPagerAdapter);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(mViewPager, true);
        // The Handler is created on the main thread here, so Runnables posted to it run on the UI
        // thread; the Timer fires on its own background thread and must not touch the ViewPager
        // directly.
        final Handler handler = new Handler();
        // Advances the intro pager, jumping back to the first page without animation after the last one
        final Runnable Update = new Runnable() {
            public void run() {
                // With 4 pages, at index 3 the test 3 + 1 == 4 holds and the pager jumps to 0
                // without animation; at index 1 it scrolls to 2 with animation. The last page is
                // handled here, so the modulo in the else branch never actually wraps.
                if (mViewPager.getCurrentItem() + 1 == (mViewPager.getAdapter()
                        .getCount())) {
                    mViewPager.setCurrentItem(0, false);
                } else {
                    mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1)
                            % mViewPager.getAdapter().getCount(), true);
                }

            }
        };

        // First tick after 3000 ms, then every 3000 ms; each tick only posts Update to the
        // handler.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);

        sPref = new SharedPreferenceClass(getActivity());

        linear_layout =  view.findViewById(R.id.linear_layout);
        llPoojaTypes= view.findViewById(R.id.llPoojaTypes);
        tvVazhipaadu= view.findViewById(R.id.tvVazhipaadu);
        tvDarshan= view.findViewById(R.id.tvDarshan);
        tvAhassu= view.findViewById(R.id.tvAhassu);
        tvHundi= view.findViewById(R.id.tvHundi);
        tvUdayasthamana= view.findViewById(R.id.tvUdayasthamana);
        tvPooja= view.findViewById(R.id.tvPooja);
        tvPrasadam= view.findViewById(R.id.tvPrasadam);
        tvHomeText= view.findViewById(R.id.tvHomeText);
        tvAccommodation= view.findViewById(R.id.tvAccommodation);
        tvMarriage= view.findViewById(R.id.tvMarriage);
        tvPublications= view.findViewById(R.id.tvPublications);
        tvBooks= view.findViewById(R.id.tvBooks);
        tvPanchangams= view.findViewById(R.id.tvPanchangams);
        tvMagazines= view.findViewById(R.id.tvMagazines);
        llPublicayionTypes= view.findViewById(R.id.llPublicayionTypes);
        tvDonation= view.findViewById(R.id.tvDonation);
        tvSBV= view.findViewById(R.id.tvSBV);
        tvAnnaprasam= view.findViewById(R.id.tvAnnaprasam);
        tvVilakku= view.findViewById(R.id.tvVilakku);
        tvKrishnanattam= view.findViewById(R.id.tvKrishnanattam);

        llRegHome = view.findViewById(R.id.llRegHome);
        llGuestHome = view.findViewById(R.id.llGuestHome);
        llPoojaTypesGuest = view.findViewById(R.id.llPoojaTypesGuest);
        tvHundiGuest = view.findViewById(R.id.tvHundiGuest);
        tvPoojaGuest = view.findViewById(R.id.tvPoojaGuest);
        tvVazhipaaduGuset = view.findViewById(R.id.tvVazhipaaduGuset);
        tvAhassuGuest = view.findViewById(R.id.tvAhassuGuest);


        // Resource text is a placeholder shown until dataRetreived replaces it; LinkMovementMethod
        // makes anchor tags in the HTML respond to taps.
        tvHomeText.setText(Html.fromHtml(String.format(getString(R.string.hometext))));
        tvHomeText.setClickable(true);
        tvHomeText.setMovementMethod(LinkMovementMethod.getInstance());

        // Every link, registered and guest variants alike, is dispatched through onClick below.
        tvDarshan.setOnClickListener((View.OnClickListener) this);
        tvPooja.setOnClickListener((View.OnClickListener) this);
        tvPrasadam.setOnClickListener((View.OnClickListener) this);
        tvHundi.setOnClickListener((View.OnClickListener) this);
        tvVazhipaadu.setOnClickListener((View.OnClickListener) this);
        tvAhassu.setOnClickListener((View.OnClickListener) this);
        tvUdayasthamana.setOnClickListener((View.OnClickListener) this);
        tvAccommodation.setOnClickListener((View.OnClickListener) this);
        tvMarriage.setOnClickListener((View.OnClickListener) this);
        tvPublications.setOnClickListener((View.OnClickListener) this);
        tvBooks.setOnClickListener((View.OnClickListener) this);
        tvPanchangams.setOnClickListener((View.OnClickListener) this);
        tvMagazines.setOnClickListener((View.OnClickListener) this);
        tvDonation.setOnClickListener((View.OnClickListener) this);
        tvSBV.setOnClickListener((View.OnClickListener) this);
        tvAnnaprasam.setOnClickListener((View.OnClickListener) this);
        tvVilakku.setOnClickListener((View.OnClickListener) this);
        tvKrishnanattam.setOnClickListener((View.OnClickListener) this);
        tvHundiGuest.setOnClickListener((View.OnClickListener) this); 
        tvPoojaGuest.setOnClickListener((View.OnClickListener) this);
        tvVazhipaaduGuset.setOnClickListener((View.OnClickListener) this);
        tvAhassuGuest.setOnClickListener((View.OnClickListener) this);

        // The request runs asynchronously, so the menu visibility below is set before any content
        // arrives.
        callLoginContent();

        if (isGuest) {
            llRegHome.setVisibility(View.GONE);
            llGuestHome.setVisibility(View.VISIBLE);
        } else {
            llRegHome.setVisibility(View.VISIBLE);
            llGuestHome.setVisibility(View.GONE);
        }



    }

    @Override
    public void onClick(View v) {
        // Cases switch on resource ids, which works only while R.id values are compile-time
        // constants.
        switch (v.getId()) {
            case R.id.tvPooja:
            // Pooja expands a sub-menu instead of navigating. Guests toggle llPoojaTypesGuest with
            // no login check; registered users toggle llPoojaTypes when logged in and are
            // otherwise sent to LoginActivity. The publications menu is closed first so two menus
            // are never open together.
            case R.id.tvPoojaGuest:

                if(llPublicayionTypes.isShown()) {
                    llPublicayionTypes.setVisibility(View.GONE);
                }

                if (isGuest) {
                    if(llPoojaTypesGuest.isShown()) {
                        llPoojaTypesGuest.setVisibility(View.GONE);
                    }else {
                        llPoojaTypesGuest.setVisibility(View.VISIBLE);
                    }
                } else {
                    if(sPref.getLogin()){
                        if(llPoojaTypes.isShown()) {
                            llPoojaTypes.setVisibility(View.GONE);
                        }else {
                            llPoojaTypes.setVisibility(View.VISIBLE);
                        }
                    }else{
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }

                break;

            case R.id.tvVazhipaadu:
            case R.id.tvVazhipaaduGuset:
                // Guests bypass login here; isGuest travels under "guest" so PoojaActivity
                // receives the mode.
                if (sPref.getLogin() || isGuest) {
                    Intent intent = new Intent(getActivity(), PoojaActivity.class);
                    intent.putExtra("guest", isGuest);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;

            case R.id.tvDarshan:

                // Both sub-menus are collapsed before leaving, so the screen is in its compact
                // state when the user comes back.
                if(llPoojaTypes.isShown()) {
                    llPoojaTypes.setVisibility(View.GONE);
                }
                if(llPublicayionTypes.isShown()) {
                    llPublicayionTypes.setVisibility(View.GONE);
                }

                if(sPref.getLogin()) {
                    startActivity(new Intent(getActivity(),DarshanIntroActivity.class));
                }else{
                    startActivity(new Intent(getActivity(),LoginActivity.class));
                }
                break;

            case R.id.tvAhassu:
            case R.id.tvAhassuGuest:
                // Same gating as vazhipaadu: a logged-in user or a guest reaches AhasuActivity
                // with the mode flag, anyone else goes to login.
                if (sPref.getLogin() || isGuest) {
                    Intent ahus = new Intent(getActivity(), AhasuActivity.class);
                    ahus.putExtra("guest", isGuest);
                    startActivity(ahus);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;



            case R.id.tvHundi:
            case R.id.tvHundiGuest:

                // Hundi also closes the guest pooja menu, since this case serves the guest hundi
                // link as well.
                if(llPoojaTypes.isShown()) {
                    llPoojaTypes.setVisibility(View.GONE);
                }
                if(llPoojaTypesGuest.isShown()) {
                    llPoojaTypesGuest.setVisibility(View.GONE);
                }
                if(llPublicayionTypes.isShown()) {
                    llPublicayionTypes.setVisibility(View.GONE);
                }

                if (sPref.getLogin() || isGuest) {
                    Intent hundi = new Intent(getActivity(), HundiActivity.class);
                    hundi.putExtra("guest", isGuest);
                    startActivity(hundi);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;

            case R.id.tvUdayasthamana:
                // Udayasthamana and annaprasam navigate without collapsing any open sub-menu.
                if(sPref.getLogin()) {
                    startActivity(new Intent(getActivity(), UdayastamanIntroActivity.class));
                }else{
                    startActivity(new Intent(getActivity(),LoginActivity.class));
                }
                break;

            case R.id.tvAccommodation:
                if(llPoojaTypes.isShown()) {
                    llPoojaTypes.setVisibility(View.GONE);
                }
                if(llPublicayionTypes.isShown()) {
                    llPublicayionTypes.setVisibility(View.GONE);
                }

                if(sPref.getLogin()) {
                    startActivity(new Intent(getActivity(),AccommodationIntroActivity.class));
                }else{
                    startActivity(new Intent(getActivity(),LoginActivity.class));
                }
                break;

            case R.id.tvPublications:
                // The pooja menu closes first; the publications menu then toggles only for a
                // logged-in user, otherwise login opens.
                if(llPoojaTypes.isShown()) {
                    llPoojaTypes.setVisibility(View.GONE);
                }

                if(sPref.getLogin()) {
                    if(llPublicayionTypes.isShown()) {
                        llPublicayionTypes.setVisibility(View.GONE);
                    }else {
                        llPublicayionTypes.setVisibility(View.VISIBLE);
                    }
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;

            case R.id.tvBooks:
            case R.id.tvPanchangams:
            case R.id.tvMagazines:
            case R.id.tvSBV:


                // The four publication links share one path that differ only in a fixed category
                // id and title. For example, tvPanchangams sends id "2" with the panchangams
                // string, and PublicationActivity receives them under "id" and "title". The
                // if/else chain is needed because the case labels are merged.
                if(sPref.getLogin()) {
                    Intent intent = null;
                    String id = "", title = "";
                    if (v.getId() == R.id.tvBooks) {
                        title = getString(R.string.books);
                        id = "1";
                    } else if (v.getId() == R.id.tvPanchangams) {
                        title = getString(R.string.panchangams);
                        id = "2";
                    } else if (v.getId() == R.id.tvMagazines) {
                        title = getString(R.string.magazines);
                        id = "3";
                    } else if (v.getId() == R.id.tvSBV) {
                        title = getString(R.string.sbv);
                        id = "4";
                    }
                    intent = new Intent(getActivity(),PublicationActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;


            case R.id.tvDonation:

                if(llPoojaTypes.isShown()) {
                    llPoojaTypes.setVisibility(View.GONE);
                }
                if(llPublicayionTypes.isShown()) {
                    llPublicayionTypes.setVisibility(View.GONE);
                }

                if(sPref.getLogin()) {
                    startActivity(new Intent(getActivity(),DonationActivity.class));
                }else{
                    startActivity(new Intent(getActivity(),LoginActivity.class));
                }
                break;

            case R.id.tvAnnaprasam:
                if(sPref.getLogin()) {
                    startActivity(new Intent(getActivity(),AnnaprasamIntroActivity.class));
                }else{
                    startActivity(new Intent(getActivity(),LoginActivity.class));
                }
                break;

            case R.id.tvMarriage:
                if(llPoojaTypes.isShown()) {
                    llPoojaTypes.setVisibility(View.GONE);
                }
                if(llPublicayionTypes.isShown()) {
                    llPublicayionTypes.setVisibility(View.GONE);
                }
                // Marriage, Krishnanattam and Vilakku also finish the host activity when sending
                // the user to login, so pressing back from login does not return to this screen.
                if(sPref.getLogin()) {
                    startActivity(new Intent(getActivity(),MarriageIntroActivity.class));
                }else{
                    startActivity(new Intent(getActivity(),LoginActivity.class));
                    getActivity().finish();
                }
                break;

            case R.id.tvKrishnanattam:

                if(llPoojaTypes.isShown()) {
                    llPoojaTypes.setVisibility(View.GONE);
                }
                if(llPublicayionTypes.isShown()) {
                    llPublicayionTypes.setVisibility(View.GONE);
                }
                if(sPref.getLogin()) {
                    startActivity(new Intent(getActivity(),KrishnanattamIntroActivity.class));
                }else{
                    startActivity(new Intent(getActivity(),LoginActivity.class));
                    getActivity().finish();
                }
                break;

            case R.id.tvVilakku:
                if(llPoojaTypes.isShown()) {
                    llPoojaTypes.setVisibility(View.GONE);
                }
                if(llPublicayionTypes.isShown()) {
                    llPublicayionTypes.setVisibility(View.GONE);
                }
                if(sPref.getLogin()) {
                    startActivity(new Intent(getActivity(),VilakkuIntroActivity.class));
                }else{
                    startActivity(new Intent(getActivity(),LoginActivity.class));
                    getActivity().finish();
                }
                break;

            case R.id.tvPrasadam:
                if(llPoojaTypes.isShown()) {
                    llPoojaTypes.setVisibility(View.GONE);
                }
                if(llPublicayionTypes.isShown()) {
                    llPublicayionTypes.setVisibility(View.GONE);
                }
                if(sPref.getLogin()) {
                    startActivity(new Intent(getActivity(),PrasadamGdActivity.class));
                }else{
                    startActivity(new Intent(getActivity(),LoginActivity.class));
                }
                break;


        }

    }
    @Override
    public void onDestroyView() {
        // Cancelling stops further ticks, and clearing the field lets a recreated view start its
        // own timer.
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * A true result from getLoginContent shows the loader, which dataRetreived hides; a false
     * result is treated as no connectivity and shows the snackbar instead.
     */
    private void callLoginContent() {
        CommonBL bl = new CommonBL(getActivity(), this);
        if (bl.getLoginContent()) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Lists R.array.poojaTypes in a single-choice dialog. The picked label is written into tv and
     * compared case-insensitively against two labels: one opens AhasuActivity, while the other and
     * any remaining choice open PoojaActivity. tv is then reset to "Pooja" and the dialog is
     * cancelled.
     */
    private void showPoojatypes(String type, final TextView tv) {
        String[] strAll = getResources().getStringArray(R.array.poojaTypes);
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(getContext());
        builderSingle.setTitle(type);

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(strAll);

        // -1 means no item is preselected when the dialog opens.
        builderSingle.setSingleChoiceItems(arrayAdapter, -1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String strName = arrayAdapter.getItem(which);

                tv.setText(strName);

                if (tv.getText().toString().equalsIgnoreCase("Vazhipaadu (Pooja)")) {
                    startActivity(new Intent(getContext(), PoojaActivity.class));
                } else if (tv.getText().toString().equalsIgnoreCase("Ahassu Pooja")) {
                    startActivity(new Intent(getContext(), AhasuActivity.class));
                } else
                    startActivity(new Intent(getContext(), PoojaActivity.class));

                // The label is restored only after its text has been used for the match above.
                tv.setText("Pooja");
                dialog.cancel();
            }


        });
        builderSingle.show();
    }


    /**
     * Shows a non-cancelable information dialog with a fixed message; the leave button is the only
     * way to close it.
     */
    public void showAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = getLayoutInflater().inflate( R.layout.activity_pooja_info_alert, null);
        builder.setView(v);
        builder.setCancelable(false);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Called after show(), once the dialog window exists, so the full-width layout is applied
        // to the visible window.
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView tvHeading = v.findViewById(R.id.tvHeading);
        tvHeading.setText(Html.fromHtml(String.format(getString(R.string.poojaInfoName), "Information")));

        TextView tvMess = v.findViewById(R.id.tvMess);
        tvMess.setText(Html.fromHtml(String.format(getString(R.string.Message), " Dear Devotees, All Darshans and Marriages in temple premises are prohibited as per Kerala Government orders till further notice.")));

        Button btnLeave = v.findViewById(R.id.tvLeave);

        btnLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Same dialog layout as showAlert with a different message. On leave, mPrasadGD picks the
     * destination: true collapses both sub-menus and opens PrasadamGdActivity, false opens
     * AhasuActivity. Both are gated by login, and the dialog is dismissed in either case.
     */
    public void showAlert2(final boolean mPrasadGD) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = getLayoutInflater().inflate( R.layout.activity_pooja_info_alert, null);
        builder.setView(v);
        builder.setCancelable(false);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView tvHeading = v.findViewById(R.id.tvHeading);
        tvHeading.setText(Html.fromHtml(String.format(getString(R.string.poojaInfoName), "Information")));

        TextView tvMess = v.findViewById(R.id.tvMess);
        tvMess.setText(Html.fromHtml(String.format(getString(R.string.Message), " Dear Devotees, Prasadam distribution from temple counters is suspended till further notice as per Kerala Government guidelines. ")));

        Button btnLeave = v.findViewById(R.id.tvLeave);

        btnLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPrasadGD) {
                    if(llPoojaTypes.isShown()) {
                        llPoojaTypes.setVisibility(View.GONE);
                    }
                    if(llPublicayionTypes.isShown()) {
                        llPublicayionTypes.setVisibility(View.GONE);
                    }

                    if(sPref.getLogin()) {
                        startActivity(new Intent(getActivity(),PrasadamGdActivity.class));
                    }else{
                        startActivity(new Intent(getActivity(),LoginActivity.class));
                    }
                    alertDialog.dismiss();
                }else {
                    if(sPref.getLogin()) {
                        startActivity(new Intent(getActivity(), AhasuActivity.class));
                    }else{
                        startActivity(new Intent(getActivity(),LoginActivity.class));
                    }
                    alertDialog.dismiss();
                }



            }
        });
    }

    @Override
    public void dataRetreived(Response data) {
        // Hidden first so the loader closes on every outcome, including errors and expired
        // sessions.
        hideLoader();

        // The global session flag overrides everything: a toast, then login, then the host
        // finishes. The isFinishing check keeps this from repeating once the host is already
        // closing.
        if (Constants.isSessionExpired && !getActivity().isFinishing()) {
            Toast.makeText(getActivity(), R.string.SessionExpired, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();

        } else {
            // Only a successful WS_GetLoginContent response carrying a non-empty ArrayList
            // replaces the text; any other outcome leaves the resource text in place.
            if (data != null && data.isError == false) {
                if (data.method == ServiceMethods.WS_GetLoginContent) {
                    if (data.data != null && data.data instanceof ArrayList) {
                        // instanceof checks only for ArrayList, so the elements are assumed to be
                        // LoginContent.
                        ArrayList<LoginContent> list = (ArrayList<LoginContent>) data.data;

                        if (list != null && list.size() > 0) {
                            StringBuffer sb = new StringBuffer();
                            for (LoginContent mItem : list) {
                                // Only items whose group id is "2" are kept, and getContentGroupId
                                // must be non-null. Two matching items "A" and "B" build "-->
                                // A<br><br>--> B<br><br>". If none match, the panel becomes empty.
                                if (mItem.getContentGroupId().equalsIgnoreCase("2")) {
                                    sb.append("--> ");
                                    sb.append(mItem.getContentDescription());
                                    sb.append("<br><br>");
                                }
                            }
                            tvHomeText.setText(Html.fromHtml(sb.toString()));
                            tvHomeText.setClickable(true);
                            tvHomeText.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    }
                }
            }
        }



    }

    private void showLoader() {
        // The null guard keeps this harmless if it is called before onViewCreated creates the
        // dialog.
        if (viewDialog != null)
            viewDialog.showDialog();
    }

    private void hideLoader() {
        if (viewDialog != null)
            viewDialog.hideDialog();
    }

    private void showNoInternet() {
        // The host activity's layout must contain a view with id llHome for the snackbar to anchor
        // to.
        Snackbar snackbar = Snackbar
                .make(getActivity().findViewById(R.id.llHome), R.string.NoInternet, Snackbar.LENGTH_SHORT);

        snackbar.show();
    }
}
