package com.jalnevel.Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Model.Country;
import com.jalnevel.Model.DarshanAddWishRes;
import com.jalnevel.Model.Districts;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.Model.PoojaType;
import com.jalnevel.Model.PoojaTypeMain;
import com.jalnevel.Model.Star;
import com.jalnevel.Model.State;
import com.jalnevel.R;
import com.jalnevel.appConstants.Constants;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;

import java.util.ArrayList;

/**
 * Booking form for a pooja with a main person, a guardian and a nominee, plus current and
 * permanent addresses for each. Web-service results arrive through dataRetreived, and the fields
 * are filled from the lists returned.
 */
public class UdayastamanaActivity extends Activity implements View.OnClickListener, DataListener {

    private TextView tvPoojaName, tvTotalAmount, tvDOBN, tvDOBG,
            tvIdProofN, tvGenderN, tvIdProofG, tvGenderG, tvStar, tvStarG, tvStarN,
            tvInfo, tvCCountry, tvCState, tvCCity, tvPCountry, tvPState, tvPCity,
            tvNCCountry, tvNCState, tvNCCity, tvNPCountry, tvNPState, tvNPCity;
    private LinearLayout llGuardianMain;
    private EditText etFirstNameN, etIdNumberN, etIdNumberG, etFirstNameG, etCAddress1, etCAddress2, etCState,
            etCCity, etCZipCode, etCMobile, etCEmail, etPAddress1, etPAddress2, etPState, etPCity, etPZipCode, etPMobile,
            etNCAddress1, etNCAddress2, etNCState, etNCCity, etNCZipCode, etNCMobile, etNCEmail, etNPAddress1, etNPAddress2,
            etNPState, etNPCity, etNPZipCode, etNPMobile;

    private ViewDialog viewDialog;
    private CheckBox checkbox, cbP, cbNP, cbNC, cbTerms;
    private String message, heading;
    private ArrayList<Star> stars;
    /**
     * Each of these holds a position in the matching list (stars, countries, states, districts),
     * with -1 meaning nothing is selected yet.
     */
    private int starSel = -1, starSelG = -1, starSelN = -1;
    private ArrayList<PoojaType> poojaTypes;
    private ArrayList<MasterPilgrim> masterPilgrims;
    private ArrayList<State> states;
    private ArrayList<Districts> districts;
    private ArrayList<Country> countries;
    private int countrySelC = -1, stateSelC = -1, citySelC = -1;
    private int countrySelP = -1, stateSelP = -1, citySelP = -1;
    private int countrySelNC = -1, stateSelNC = -1, citySelNC = -1;
    private int countrySelNP = -1, stateSelNP = -1, citySelNP = -1;
    private PoojaTypeMain poojaTypeMain;
    private PoojaType selPooja;

    @Override
    public void dataRetreived(Response response) {
        // Hidden before anything else so the loader is dismissed whichever branch runs, including
        // the session-expired redirect.
        hideLoader();

        // The isFinishing check keeps a second response arriving during the redirect from starting
        // LoginActivity again.
        if (Constants.isSessionExpired && !isFinishing()) {
            Toast.makeText(this, R.string.SessionExpired, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {

            // This chain handles master data, stars, pooja types and wish-list calls. The address
            // lookups below form a separate chain, but since a response has one method, at most
            // one branch across both chains runs.
            if (response != null && !response.isError && response.method == ServiceMethods.WS_GetMasterList) {
                if (response.data != null && response.data instanceof ArrayList) {
                    masterPilgrims = (ArrayList<MasterPilgrim>) response.data;
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllStarDetails) {
                if (response.data != null && response.data instanceof ArrayList) {
                    stars = (ArrayList<Star>) response.data;
                    // The star views first hold a star id, which is replaced here by its Malayalam
                    // name. Matching is by id only, so a later star list will not match a view
                    // that already shows a name. The guardian and nominee stars are resolved only
                    // when tvStar itself has text.
                    if (tvStar.getText().toString().length() > 0) {
                        for (Star star : stars) {
                            if (star.getId().equalsIgnoreCase(tvStar.getText().toString().trim())) {
                                tvStar.setText(star.getMalayalam());
                                starSel = stars.indexOf(star);
                            }
                            if (star.getId().equalsIgnoreCase(tvStarG.getText().toString().trim())) {
                                tvStarG.setText(star.getMalayalam());
                                starSelG = stars.indexOf(star);
                            }
                            if (star.getId().equalsIgnoreCase(tvStarN.getText().toString().trim())) {
                                tvStarN.setText(star.getMalayalam());
                                starSelN = stars.indexOf(star);
                            }
                        }
                    }

                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.Ws_GetAhassuTypes) {
                if (response.data != null && response.data instanceof PoojaTypeMain) {
                    poojaTypeMain = (PoojaTypeMain) response.data;
                    if (poojaTypeMain != null) {
                        poojaTypes = poojaTypeMain.getPoojaTypes();
                        // The first type is the default selection. An empty list throws
                        // IndexOutOfBoundsException here.
                        selPooja = poojaTypes.get(0);
                        // For example, a name "Udayastamana" priced at 5000 shows as "Udayastamana
                        // ( ₹ 5000 )".
                        tvPoojaName.setText(selPooja.getPoojaName()+"  ( ₹ "+selPooja.getPoojaPrice()+" )");
                        if (tvPoojaName != null && tvPoojaName.getText().toString().trim().length() > 0) {
                            tvInfo.setVisibility(View.VISIBLE);
                            tvTotalAmount.setText(selPooja.getPoojaPrice());
                            // Kept for the info popup that tvInfo makes visible.
                            message = selPooja.getPoojaDescription();
                            heading = selPooja.getPoojaName();
                        } else
                            tvInfo.setVisibility(View.GONE);
                    }
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_DarshanAddToWishList) {
                if (response.data != null && response.data instanceof DarshanAddWishRes) {
                    DarshanAddWishRes data = (DarshanAddWishRes) response.data;
                    if (data != null) {
                        // The literal text "null" from the server is treated the same as no error.
                        // Any other value, even a blank one, goes to the snackbar and skips the
                        // success alert.
                        if ((data.getErrorMsg() != null && !data.getErrorMsg().equalsIgnoreCase("null"))) {
                            Snackbar.make(findViewById(R.id.llDarshan), data.getErrorMsg(), Snackbar.LENGTH_SHORT).show();
                        } else {
                            showAlert(R.string.addedToWishUdayasthamana, false);
                        }
                    }
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_EditDarshanWishList) {
                if (response.data != null && response.data instanceof DarshanAddWishRes) {
                    DarshanAddWishRes data = (DarshanAddWishRes) response.data;
                    if (data != null) {
                        if ((data.getErrorMsg() != null && !data.getErrorMsg().equalsIgnoreCase("null"))) {
                            Snackbar.make(findViewById(R.id.llDarshan), data.getErrorMsg(), Snackbar.LENGTH_SHORT).show();
                        } else {
                            showAlert(R.string.editedToWishUdayasthamana, true);
                        }
                    }
                }
            }
            // Each address block's country view may hold either an id or a name. A match on either
            // is rewritten to the name, and its index is recorded.
            if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllCountryDetails) {
                if (response.data != null && response.data instanceof ArrayList) {
                    countries = (ArrayList<Country>) response.data;
                    if (countries != null && countries.size() > 0) {
                        for (Country country : countries) {
                            if (country.getId().equalsIgnoreCase(tvCCountry.getText().toString()) || country.getCountry_name().equalsIgnoreCase(tvCCountry.getText().toString())) {
                                countrySelC = countries.indexOf(country);
                                tvCCountry.setText(country.getCountry_name());
                                // Only country "1001" uses the state and city pickers and fetches
                                // its states. Other countries switch to free-text state and city
                                // fields. A state fetch is sent once for each block that matches,
                                // so up to four identical requests can go out.
                                if (country.getId().equalsIgnoreCase("1001")) {
                                    tvCState.setVisibility(View.VISIBLE);
                                    etCState.setVisibility(View.GONE);
                                    tvCCity.setVisibility(View.VISIBLE);
                                    etCCity.setVisibility(View.GONE);
                                    callStateService(country.getId());
                                } else {
                                    tvCState.setVisibility(View.GONE);
                                    etCState.setVisibility(View.VISIBLE);
                                    tvCCity.setVisibility(View.GONE);
                                    etCCity.setVisibility(View.VISIBLE);
                                }
                            }
                            if (country.getId().equalsIgnoreCase(tvPCountry.getText().toString()) || country.getCountry_name().equalsIgnoreCase(tvPCountry.getText().toString())) {
                                countrySelP = countries.indexOf(country);
                                tvPCountry.setText(country.getCountry_name());
                                if (country.getId().equalsIgnoreCase("1001")) {
                                    tvPState.setVisibility(View.VISIBLE);
                                    etPState.setVisibility(View.GONE);
                                    tvPCity.setVisibility(View.VISIBLE);
                                    etPCity.setVisibility(View.GONE);
                                    callStateService(country.getId());
                                } else {
                                    tvPState.setVisibility(View.GONE);
                                    etPState.setVisibility(View.VISIBLE);
                                    tvPCity.setVisibility(View.GONE);
                                    etPCity.setVisibility(View.VISIBLE);
                                }
                            }
                            if (country.getId().equalsIgnoreCase(tvNCCountry.getText().toString()) || country.getCountry_name().equalsIgnoreCase(tvNCCountry.getText().toString())) {
                                countrySelNC = countries.indexOf(country);
                                tvNCCountry.setText(country.getCountry_name());
                                if (country.getId().equalsIgnoreCase("1001")) {
                                    tvNCState.setVisibility(View.VISIBLE);
                                    etNCState.setVisibility(View.GONE);
                                    tvNCCity.setVisibility(View.VISIBLE);
                                    etNCCity.setVisibility(View.GONE);
                                    callStateService(country.getId());
                                } else {
                                    tvNCState.setVisibility(View.GONE);
                                    etNCState.setVisibility(View.VISIBLE);
                                    tvNCCity.setVisibility(View.GONE);
                                    etNCCity.setVisibility(View.VISIBLE);
                                }
                            }
                            if (country.getId().equalsIgnoreCase(tvNPCountry.getText().toString()) || country.getCountry_name().equalsIgnoreCase(tvNPCountry.getText().toString())) {
                                countrySelNP = countries.indexOf(country);
                                tvNPCountry.setText(country.getCountry_name());
                                if (country.getId().equalsIgnoreCase("1001")) {
                                    tvNPState.setVisibility(View.VISIBLE);
                                    etNPState.setVisibility(View.GONE);
                                    tvNPCity.setVisibility(View.VISIBLE);
                                    etNPCity.setVisibility(View.GONE);
                                    callStateService(country.getId());
                                } else {
                                    tvNPState.setVisibility(View.GONE);
                                    etNPState.setVisibility(View.VISIBLE);
                                    tvNPCity.setVisibility(View.GONE);
                                    etNPCity.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllStateDetails) {
                if (response.data != null && response.data instanceof ArrayList) {
                    states = (ArrayList<State>) response.data;
                    if (states != null && states.size() > 0) {
                        for (State state : states) {
                            // States are matched against the edit-field text, not the picker,
                            // because the edit field holds the stored id or name even while
                            // hidden. Both views get the name so either mode shows it, and each
                            // match triggers its own district fetch.
                            if (state.getId().equalsIgnoreCase(etCState.getText().toString()) || state.getState_name().equalsIgnoreCase(etCState.getText().toString())) {
                                etCState.setText(state.getState_name());
                                tvCState.setText(state.getState_name());
                                stateSelC = states.indexOf(state);
                                callCityService(state.getId());
                            }
                            if (state.getId().equalsIgnoreCase(etPState.getText().toString()) || state.getState_name().equalsIgnoreCase(etPState.getText().toString())) {
                                etPState.setText(state.getState_name());
                                tvPState.setText(state.getState_name());
                                stateSelP = states.indexOf(state);
                                callCityService(state.getId());
                            }
                            if (state.getId().equalsIgnoreCase(etNCState.getText().toString()) || state.getState_name().equalsIgnoreCase(etNCState.getText().toString())) {
                                etNCState.setText(state.getState_name());
                                tvNCState.setText(state.getState_name());
                                stateSelNC = states.indexOf(state);
                                callCityService(state.getId());
                            }
                            if (state.getId().equalsIgnoreCase(etNPState.getText().toString()) || state.getState_name().equalsIgnoreCase(etNPState.getText().toString())) {
                                etNPState.setText(state.getState_name());
                                tvNPState.setText(state.getState_name());
                                stateSelNP = states.indexOf(state);
                                callCityService(state.getId());
                            }
                        }
                    }
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllCityDetails) {
                if (response.data != null && response.data instanceof ArrayList) {
                    districts = (ArrayList<Districts>) response.data;
                    if (districts != null && districts.size() > 0) {
                        for (Districts distict : districts) {
                            // The current-address city matches by district id only, while the
                            // other three blocks also accept a name.
                            if (distict.getDistrictId().equalsIgnoreCase(etCCity.getText().toString())) {
                                tvCCity.setText(distict.getDistrictName());
                                etCCity.setText(distict.getDistrictName());
                                citySelC = districts.indexOf(distict);
                            }
                            if (distict.getDistrictId().equalsIgnoreCase(etPCity.getText().toString()) || distict.getDistrictName().equalsIgnoreCase(etPCity.getText().toString())) {
                                tvPCity.setText(distict.getDistrictName());
                                etPCity.setText(distict.getDistrictName());
                                citySelP = districts.indexOf(distict);
                            }
                            if (distict.getDistrictId().equalsIgnoreCase(etNCCity.getText().toString()) || distict.getDistrictName().equalsIgnoreCase(etNCCity.getText().toString())) {
                                tvNCCity.setText(distict.getDistrictName());
                                etNCCity.setText(distict.getDistrictName());
                                citySelNC = districts.indexOf(distict);
                            }
                            if (distict.getDistrictId().equalsIgnoreCase(etNPCity.getText().toString()) || distict.getDistrictName().equalsIgnoreCase(etNPCity.getText().toString())) {
                                tvNPCity.setText(distict.getDistrictName());
                                etNPCity.setText(distict.getDistrictName());
                                citySelNP = districts.indexOf(distict);
                            }
                        }
                    }
                }
            }


        }
    }

    /**
     * Both loader methods do nothing when no ViewDialog has been set.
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
     * Resets guardian and nominee details and all four address blocks. The main person's name,
     * star and starSel are not touched.
     */
    private void clearFields() {
        llGuardianMain.setVisibility(View.GONE);
        etFirstNameG.setText("");
        tvGenderG.setText("");
        tvStarG.setText("");
        tvDOBG.setText("");
        tvIdProofG.setText("");
        etIdNumberG.setText("");
        starSelG = -1;

        etFirstNameN.setText("");
        tvGenderN.setText("");
        tvStarN.setText("");
        tvDOBN.setText("");
        tvIdProofN.setText("");
        etIdNumberN.setText("");
        starSelN = -1;

        etCAddress1.setText("");
        etCAddress2.setText("");
        etCState.setText("");
        etCCity.setText("");
        tvCCountry.setText("");
        tvCState.setText("");
        tvCCity.setText("");
        etCZipCode.setText("");
        etCMobile.setText("");
        etCEmail.setText("");

        // The first checkbox goes back to checked while the others go back to unchecked.
        checkbox.setChecked(true);
        cbP.setChecked(false);
        // Only the P and NP blocks have their country, state and city indices reset here. The C
        // and NC indices keep their earlier values.
        countrySelP = -1;
        stateSelP = -1;
        citySelP = -1;
        etPAddress1.setText("");
        etPAddress2.setText("");
        etPState.setText("");
        etPCity.setText("");
        tvPCountry.setText("");
        tvPState.setText("");
        tvPCity.setText("");
        etPZipCode.setText("");
        etPMobile.setText("");


        cbNC.setChecked(false);
        etNCAddress1.setText("");
        etNCAddress2.setText("");
        etNCState.setText("");
        etNCCity.setText("");
        tvNCCountry.setText("");
        tvNCState.setText("");
        tvNCCity.setText("");
        etNCZipCode.setText("");
        etNCMobile.setText("");
        etNCEmail.setText("");

        cbNP.setChecked(false);
        countrySelNP = -1;
        stateSelNP = -1;
        citySelNP = -1;
        etNPAddress1.setText("");
        etNPAddress2.setText("");
        etNPState.setText("");
        etNPCity.setText("");
        tvNPCountry.setText("");
        tvNPState.setText("");
        tvNPCity.setText("");
        etNPZipCode.setText("");
        etNPMobile.setText("");

        // The terms box is unchecked so it must be ticked again after a reset.
        cbTerms.setChecked(false);
    }
}
