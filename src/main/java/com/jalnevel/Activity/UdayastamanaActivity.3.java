package com.jalnevel.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.jalnevel.Model.Country;
import com.jalnevel.Model.Districts;
import com.jalnevel.Model.IdProofType;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.Model.Pooja;
import com.jalnevel.Model.Star;
import com.jalnevel.Model.State;
import com.jalnevel.R;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.utilities.SharedPreferenceClass;

import java.util.ArrayList;

public class UdayastamanaActivity extends Activity implements View.OnClickListener, DataListener
{
    /**
     * Each index is -1 until a country or state is picked. The suffix matches the tvC*, tvP*,
     * tvNC* and tvNP* views, so each address block keeps its own selection.
     */
    private int countrySelC=-1, stateSelC=-1, countrySelP=-1, stateSelP=-1;
    private int countrySelNC=-1, stateSelNC=-1, countrySelNP=-1, stateSelNP=-1;

    private ArrayList<Country> countries;
    private ArrayList<State> states;
    private ArrayList<Districts> districts;
    private ArrayList<Star> stars;
    private ArrayList<MasterPilgrim> masterPilgrims;
    private ArrayList<IdProofType> idProofTypes;
    private SharedPreferenceClass sPref;

    @Override
    protected void onDestroy()
    {
        unregisterReceiver(finish_activity);
        super.onDestroy();
    }

    /**
     * Lets another screen close this one by broadcasting the action "finish_activity".
     */
    BroadcastReceiver finish_activity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("finish_activity")) {
                finish();
            }
        }
    };

    @Override
    public void onClick(View v)
    {
        // A tap on a picker whose list has not loaded yet starts the request instead of opening
        // the chooser, so the user has to tap again once the data arrives.
        switch (v.getId())
        {
            case R.id.tvInfo:
                showAlert2();
                break;

            case R.id.btnClear:
                clearFields();
                break;

            case R.id.btnAddToWishlist:
                validateDevoteeDetails();
                break;

            case R.id.ivBack:
                alertDataLose(false);
                break;

            case R.id.tvDevotee:
            case R.id.tvGuardian:
            case R.id.tvNominee:
            case R.id.tvCAddress:
            case R.id.tvPAddress:
            case R.id.tvNPAddress:
            case R.id.tvNCAddress:
                expendViews(v);
                break;

            case R.id.tvCCountry:
                // Countries need no parent id, so an empty or null list always triggers a fetch.
                if(countries!=null && countries.size() > 0)
                    showCountries(getString(R.string.ChooseCountry), countries, (TextView)v);
                else
                    callWebService();
                break;

            case R.id.tvCState:
                // One states list is shared by all four address blocks. Once it is loaded it is
                // shown as is and not fetched again for this block's country.
                if(states!=null && states.size() > 0)
                    showStates(getString(R.string.ChooseState), states, (TextView)v);
                else if(countries != null && countries.size() > 0 && countrySelC >= 0)
                    callStateService(countries.get(countrySelC).getId());
                break;

            case R.id.tvCCity:
                if(districts!=null && districts.size() > 0)
                    showCities(getString(R.string.ChooseDistrict), districts, (TextView)v);
                else if(states != null && states.size() > 0 && stateSelC >= 0)
                    callCityService(states.get(stateSelC).getId());
                break;

            case R.id.tvPCountry:
                if(countries!=null && countries.size() > 0)
                    showPCountries(getString(R.string.ChooseCountry), countries, (TextView)v);
                else
                    callWebService();
                break;

            case R.id.tvPState:
                if(states!=null && states.size() > 0)
                    showPStates(getString(R.string.ChooseState), states, (TextView)v);
                else if(countries != null && countries.size() > 0 && countrySelP >= 0)
                    callStateService(countries.get(countrySelP).getId());
                break;

            case R.id.tvPCity:
                if(districts!=null && districts.size() > 0)
                    showPCities(getString(R.string.ChooseDistrict), districts, (TextView)v);
                else if(states != null && states.size() > 0 && stateSelP >= 0)
                    callCityService(states.get(stateSelP).getId());
                break;

            case R.id.tvNCCountry:
                if(countries!=null && countries.size() > 0)
                    showNCCountries(getString(R.string.ChooseCountry), countries, (TextView)v);
                else
                    callWebService();
                break;

            case R.id.tvNCState:
                if(states!=null && states.size() > 0)
                    showNCStates(getString(R.string.ChooseState), states, (TextView)v);
                else if(countries != null && countries.size() > 0 && countrySelNC >= 0)
                    callStateService(countries.get(countrySelNC).getId());
                break;

            case R.id.tvNCCity:
                if(districts!=null && districts.size() > 0)
                    showNCCities(getString(R.string.ChooseDistrict), districts, (TextView)v);
                else if(states != null && states.size() > 0 && stateSelNC >= 0)
                    callCityService(states.get(stateSelNC).getId());
                break;

            case R.id.tvNPCountry:
                if(countries!=null && countries.size() > 0)
                    showNPCountries(getString(R.string.ChooseCountry), countries, (TextView)v);
                else
                    callWebService();
                break;

            case R.id.tvNPState:
                if(states!=null && states.size() > 0)
                    showNPStates(getString(R.string.ChooseState), states, (TextView)v);
                else if(countries != null && countries.size() > 0 && countrySelNP >= 0)
                    callStateService(countries.get(countrySelNP).getId());
                break;

            case R.id.tvNPCity:
                if(districts!=null && districts.size() > 0)
                    showNPCities(getString(R.string.ChooseDistrict), districts, (TextView)v);
                else if(states != null && states.size() > 0 && stateSelNP >= 0)
                    callCityService(states.get(stateSelNP).getId());
                break;

            case R.id.tvGender:
            case R.id.tvGenderN:
                case R.id.tvGenderG:
                showGenders(getString(R.string.ChooseGender), (TextView)v);
                break;

                case R.id.tvStar:
                    case R.id.tvStarG:
                    case R.id.tvStarN:
                // The devotee, guardian and nominee star fields all share one stars list.
                if(stars!=null && stars.size()>0)
                    showStars(getString(R.string.ChooseStar), stars, (TextView)v);
                else
                    callStarService();
                break;

                case R.id.tvKnowStar:
                startActivity(new Intent(this, StarsActivity.class));
                break;

                case R.id.tvPilgrimList:
                case R.id.tvPilgrimListG:
                case R.id.tvPilgrimListN:
                // A null list and an empty list are treated differently. Null shows the
                // no-master-list alert, while an empty list requests the data again.
                if(masterPilgrims!=null && masterPilgrims.size()>0)
                    showMasterList(getString(R.string.masterList), masterPilgrims, (TextView)v);
                else if(masterPilgrims == null)
                    showMasterAlert(R.string.noMasterList, false);
                else
                    callgetMasterListData();
                break;

                case R.id.tvDOB:
                showDatePicker((TextView)v);
                break;

                case R.id.tvDOBG:
                showDatePickerG((TextView)v);
                break;

                case R.id.tvDOBN:
                showDatePickerN((TextView)v);
                break;

                case R.id.tvIdProof:
                // idProofTypes is passed as is and is not fetched here when it is missing.
                showIdProofTypes(getString(R.string.ChooseIdProofType), idProofTypes, (TextView)v);
                break;

                case R.id.tvIdProofG:
                showIdProofTypesG(getString(R.string.ChooseIdProofType), idProofTypes, (TextView)v);
                break;

                case R.id.tvIdProofN:
                showIdProofTypesN(getString(R.string.ChooseIdProofType), idProofTypes, (TextView)v);
                break;

                case R.id.tvPrivileges:
                ViewPrivileges();
                break;

                case R.id.tvTermsndCondtion:
                Intent intent = new Intent(this, PoojaTermsActivity.class);
                intent.putExtra("data", "10001");
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Each call* method below follows the same pattern. A true return from CommonBL means the
     * request started, so the loader is shown. False means nothing was sent and the no-internet
     * message is shown. Results come back through DataListener because this activity is passed as
     * the listener.
     */
    private void callStarService()
    {
        CommonBL commonBL = new CommonBL(this, this);
        if(commonBL.getAllStarDetails())
            showLoader();
        else
            showNoInternet();
    }

    private void callPoojaTypes()
    {
        CommonBL commonBL = new CommonBL(this, this);
        if(commonBL.getAhassuSubTypes(sPref.getUserToken(), "10001"))
            showLoader();
        else
            showNoInternet();
    }

    private void callgetMasterListData()
    {
        CommonBL commonBL = new CommonBL(this, this);
        if(commonBL.getDisplayMasterList(sPref.getUserToken()))
            showLoader();
        else
            showNoInternet();
    }

    /**
     * The token is read with getPrefValue("userToken") here, while the list calls use
     * getUserToken().
     */
    private void callAddToWishList(Pooja pooja)
    {
        String userToken = sPref.getPrefValue("userToken");
        CommonBL commonBL = new CommonBL(this, this);
        if(commonBL.addToWishListUdaya(userToken, pooja))
            showLoader();
        else
            showNoInternet();
    }

    private void callEditWishList(Pooja pooja)
    {
        String userToken = sPref.getPrefValue("userToken");
        CommonBL commonBL = new CommonBL(this, this);
        if(commonBL.EditWishListUdaya(userToken, pooja))
            showLoader();
        else
            showNoInternet();
    }

    private void callWebService()
    {
        CommonBL commonBL = new CommonBL(this, this);
        if(commonBL.getAllCountryDetails())
            showLoader();
        else
            showNoInternet();
    }

    private void callStateService(String id)
    {
        CommonBL commonBL = new CommonBL(this, this);
        if(commonBL.getAllStateDetails(id))
            showLoader();
        else
            showNoInternet();
    }

    private void callCityService(String id)
    {
        CommonBL commonBL = new CommonBL(this, this);
        if(commonBL.getAllCityDetails(id))
            showLoader();
        else
            showNoInternet();
    }
}
