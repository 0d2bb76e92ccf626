/*
 * Builds one publication order and hands it to the cart. onCreate asks for the group's catalogue
 * and for the delivery charges and discount bands, and every reply arrives in dataRetreived, which
 * hides the loader and picks a branch by response.method. The chosen items live in selItems, one
 * list shared by both adapters; adds and deletes come back through updateListItem and onDeleted,
 * and each change runs showTotals, which feeds updateTotalAmount to price the order against the
 * bands. validateInputData checks the items, address and terms, then sends the booking as a new or
 * an edited cart entry, and the success alert closes the screen.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Adapter.PubItemAdapter;
import com.jalnevel.Adapter.PubSummaryAdapter;
import com.jalnevel.Model.CategoryType;
import com.jalnevel.Model.DarshanAddWishRes;
import com.jalnevel.Model.Language;
import com.jalnevel.Model.PubCharge;
import com.jalnevel.Model.PubDiscount;
import com.jalnevel.Model.Publication;
import com.jalnevel.Model.PublicationBooking;
import com.jalnevel.Model.PublicationCharges;
import com.jalnevel.Model.PublicationItem;
import com.jalnevel.R;
import com.jalnevel.appConstants.Constants;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.utilities.StringUtils;
import com.jalnevel.utilities.Validate;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;

import java.util.ArrayList;

/**
 * Books, panchangams, magazines and SBV: the home tiles start it with the group's "title" and
 * "id" ("1" to "4", see Constants.Publications_*); the cart reopens it with the booking as "data"
 * to edit it. The group's catalogue is listed with an Add button (PubItemAdapter); a category and
 * then a language narrow it down. The items added are listed with a quantity each
 * (PubSummaryAdapter), with the discount and the delivery charges of the order, then the shipping
 * address and the terms go with the order to the cart.
 */
public class PublicationActivity extends Activity implements View.OnClickListener, DataListener {

    private ImageView ivBack;
    private TextView tvTitle, tvWishList, tvTotalAmount, tvTermsndCondtion, tvCategory, tvLanguage, tvSubTotal, tvDiscount,
            tvDeliveryCharges;
    private CheckBox checkbox, cbTerms;
    private EditText etName, etMobile, etEmail, etAddress1, etAddress2, etLandMark, etCity, etState, etCountry, etZipCode;
    private Button btnAddToWishlist;
    private RecyclerView rvItems, rvSelected;

    private PubItemAdapter pubItemAdapter;
    private PubSummaryAdapter pubSummaryAdapter;
    /**
     * Starts empty for a new order; loadData swaps in the booking's own list before the adapters
     * are built, and from then on this same list object is the selection.
     */
    private ArrayList<PublicationItem> selItems = new ArrayList<>();
    /**
     * The last category and language lists fetched; a dialog index picks straight into them,
     * because the names are built in list order.
     */
    private ArrayList<CategoryType> categories;
    private ArrayList<Language> languages;
    /**
     * Null until a category is picked; a language tap without one fetches the categories first.
     */
    private CategoryType selCategory;
    // the delivery charges by weight and the discounts by amount; none until the server answers
    private ArrayList<PubCharge> charges = new ArrayList<>();
    private ArrayList<PubDiscount> discounts = new ArrayList<>();

    private SharedPreferenceClass sPref;
    private ViewDialog viewDialog;
    /**
     * groupId comes from the "id" extra and goes with every catalogue request and with the
     * booking; bookingId stays null for a new order and holds the id when editing; maxItemsLimit
     * is "" until the catalogue arrives, and any text that is not all digits means no limit.
     */
    private String groupId, bookingId, maxItemsLimit = "";
    // the order's amount: the items less the discount plus the delivery charges
    private double totalAmount;
    /**
     * Sum of quantity times item weight, sent with the booking.
     */
    private int totalWeight;
    /**
     * True only when a booking came in the "data" extra; it picks the edit request and the edit
     * message, and makes the success alert report RESULT_OK.
     */
    private boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publication);
        sPref = new SharedPreferenceClass(this);
        viewDialog = new ViewDialog(this);
        // Lets other screens close this one by broadcasting "finish_activity"; onDestroy
        // unregisters it.
        registerReceiver(finish_activity, new IntentFilter("finish_activity"));

        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvWishList = (TextView) findViewById(R.id.tvWishList);
        tvTotalAmount = (TextView) findViewById(R.id.tvTotalAmount);
        tvTermsndCondtion = (TextView) findViewById(R.id.tvTermsndCondtion);
        tvCategory = (TextView) findViewById(R.id.tvCategory);
        tvLanguage = (TextView) findViewById(R.id.tvLanguage);
        tvSubTotal = (TextView) findViewById(R.id.tvSubTotal);
        tvDiscount = (TextView) findViewById(R.id.tvDiscount);
        tvDeliveryCharges = (TextView) findViewById(R.id.tvDeliveryCharges);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        cbTerms = (CheckBox) findViewById(R.id.cbTerms);
        etName = (EditText) findViewById(R.id.etName);
        etMobile = (EditText) findViewById(R.id.etMobile);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etAddress1 = (EditText) findViewById(R.id.etAddress1);
        etAddress2 = (EditText) findViewById(R.id.etAddress2);
        etLandMark = (EditText) findViewById(R.id.etLandMark);
        etCity = (EditText) findViewById(R.id.etCity);
        etState = (EditText) findViewById(R.id.etState);
        etCountry = (EditText) findViewById(R.id.etCountry);
        etZipCode = (EditText) findViewById(R.id.etZipCode);
        btnAddToWishlist = (Button) findViewById(R.id.btnAddToWishlist);
        rvItems = (RecyclerView) findViewById(R.id.rvItems);
        rvSelected = (RecyclerView) findViewById(R.id.rvSelected);

        groupId = getIntent().getStringExtra("id");
        tvTitle.setText(getIntent().getStringExtra("title"));
        tvWishList.setVisibility(View.VISIBLE);
        tvWishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDataLose(true);
            }
        });
        ivBack.setOnClickListener(this);
        tvTermsndCondtion.setOnClickListener(this);
        tvCategory.setOnClickListener(this);
        tvLanguage.setOnClickListener(this);
        btnAddToWishlist.setOnClickListener(this);

        // Ticked, the order ships to the profile address, which then cannot be edited here.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The two arrays pair by index, so a field and its profile key must be added or
                // removed together.
                EditText[] fields = {etMobile, etEmail, etAddress1, etAddress2, etLandMark, etCity, etState, etCountry, etZipCode};
                String[] keys = {"mobile", "email", "address1", "address2", "landMark", "city", "stateName", "countryName", "zipcode"};
                for (int i = 0; i < fields.length; i++) {
                    fields[i].setText(isChecked ? pref(keys[i]) : "");
                    fields[i].setEnabled(!isChecked);
                }
                // trim drops the joining space when one name is empty: first name "A" and last
                // name "" give "A".
                etName.setText(isChecked ? (pref("firstName") + " " + pref("lastName")).trim() : "");
                etName.setEnabled(!isChecked);
            }
        });
        // New orders start with the profile address; loadData below can untick it for a booking
        // that shipped elsewhere.
        checkbox.setChecked(true);

        // An incoming booking switches to edit mode; its items are the selection to start from.
        if (getIntent().hasExtra("data")) {
            PublicationBooking booking = (PublicationBooking) getIntent().getSerializableExtra("data");
            if (booking != null) {
                isEdit = true;
                // Runs before the adapters are built, so they receive the booking's item list
                // rather than the empty one.
                loadData(booking);
            }
        }

        // Starts with no catalogue, which arrives with the catalogue reply; updateSelList hands it
        // the current selection.
        pubItemAdapter = new PubItemAdapter(null, this);
        rvItems.setLayoutManager(new LinearLayoutManager(this));
        rvItems.setNestedScrollingEnabled(false);
        rvItems.setAdapter(pubItemAdapter);
        pubItemAdapter.updateSelList(selItems);

        // Both adapters hold selItems itself, so a row deleted from the summary is gone here too.
        pubSummaryAdapter = new PubSummaryAdapter(selItems, this);
        rvSelected.setLayoutManager(new LinearLayoutManager(this));
        rvSelected.setNestedScrollingEnabled(false);
        rvSelected.setAdapter(pubSummaryAdapter);
        // Charges and discounts are still empty here, so this first total is the plain item sum;
        // the charges reply runs showTotals again.
        showTotals();

        // The catalogue and the charges are requested together, and the first reply to arrive
        // hides the loader.
        callPublications();
        sent(new CommonBL(this, this).getPublicationCharges(sPref.getPrefValue("userToken")));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finish_activity);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                alertDataLose(false);
                break;
            case R.id.tvTermsndCondtion:
                // PublicationTermsActivity picks its terms file by the group id.
                Intent intent = new Intent(this, PublicationTermsActivity.class);
                intent.putExtra("data", groupId);
                startActivity(intent);
                break;
            case R.id.btnAddToWishlist:
                validateInputData();
                break;
            case R.id.tvCategory:
                // Categories are fetched on every tap, and the reply opens the picker.
                sent(new CommonBL(this, this).getCategoryTypes(sPref.getPrefValue("userToken"), groupId));
                break;
            case R.id.tvLanguage:
                // the languages are those of the category, so without one the categories come first
                if (selCategory == null)
                    sent(new CommonBL(this, this).getCategoryTypes(sPref.getPrefValue("userToken"), groupId));
                else
                    sent(new CommonBL(this, this).getLanguageTypes(sPref.getPrefValue("userToken"), selCategory.getCategoryId()));
                break;
            default:
                break;
        }
    }

    /**
     * Called by PubItemAdapter when Add is tapped; the item arrives with quantity "1".
     */
    public void updateListItem(PublicationItem data) {
        // Example: with a limit of "5" and five items chosen, a sixth Add only shows the message
        // with the limit filled in; with "" or any non-digit text, any number of items can be
        // added.
        if (maxItemsLimit.matches("[0-9]+") && selItems.size() >= Integer.parseInt(maxItemsLimit)) {
            Snackbar.make(findViewById(R.id.llDarshan), getString(R.string.pubMaxItems, maxItemsLimit), Snackbar.LENGTH_SHORT).show();
            return;
        }
        // The summary adapter adds the item to selItems itself, so the catalogue is then told the
        // new selection and the totals run again.
        pubSummaryAdapter.updatelistItem(data);
        pubItemAdapter.updateSelList(selItems);
        showTotals();
    }

    /**
     * Called by PubSummaryAdapter after it removed a row from selItems.
     */
    public void onDeleted() {
        pubItemAdapter.updateSelList(selItems);
        showTotals();
    }

    /**
     * Called by PubSummaryAdapter with the totals of every row whenever a quantity is picked. The
     * discount is the percentage of the band the discountable amount falls in, taken off that
     * amount; the delivery charges (shipping and packing) are those of the band the weight falls in.
     */
    public void updateTotalAmount(double totalAmount, int totalWeight, double totalDiscAmount) {
        // Bands are tried in order with both ends inclusive, and a later matching band overrides
        // an earlier one. Example: a discountable 1200 in a band 1000 to 1999 at 10 gives 120 off;
        // a weight of 750 in a band 501 to 1000 with shipping 50 and packing 10 gives 60; a
        // subtotal of 1500 then totals 1440.
        double discount = 0;
        for (PubDiscount band : discounts) {
            if (totalDiscAmount >= Integer.parseInt(band.getAmountFrom()) && totalDiscAmount <= Integer.parseInt(band.getAmountTo()))
                discount = totalDiscAmount * Integer.parseInt(band.getPercentage()) / 100;
        }
        int delivery = 0;
        for (PubCharge band : charges) {
            if (totalWeight >= Integer.parseInt(band.getWeightFrom()) && totalWeight <= Integer.parseInt(band.getWeightTo()))
                delivery = Integer.parseInt(band.getShippingCharges()) + Integer.parseInt(band.getPackingCharges());
        }
        // The parameter totalAmount is the subtotal before discount and delivery; the field keeps
        // the final amount that the booking sends.
        this.totalAmount = totalAmount - discount + delivery;
        this.totalWeight = totalWeight;
        tvSubTotal.setText(StringUtils.checkIntDouble(String.valueOf(totalAmount)));
        tvDiscount.setText(StringUtils.checkIntDouble(String.valueOf(discount)));
        tvDeliveryCharges.setText(String.valueOf(delivery));
        tvTotalAmount.setText(StringUtils.checkIntDouble(String.valueOf(this.totalAmount)));
    }

    private void showTotals() {
        // Recomputed here too, since an emptied or new summary may pick no quantity to report.
        double amount = 0, discountable = 0;
        int weight = 0;
        for (PublicationItem item : selItems) {
            // Rows with no quantity yet, empty or the text "null", add nothing. Example: 2 at 150
            // marked "Y" plus 1 at 100 not marked gives an amount of 400 and a discountable 300.
            if (item.getSelQuantity().length() > 0 && !item.getSelQuantity().equalsIgnoreCase("null")) {
                int qty = Integer.parseInt(item.getSelQuantity());
                amount += qty * Double.parseDouble(item.getUnitPrice());
                weight += qty * Integer.parseInt(item.getWeight());
                if ("Y".equalsIgnoreCase(item.getDiscountApplicability()))
                    discountable += qty * Double.parseDouble(item.getUnitPrice());
            }
        }
        updateTotalAmount(amount, weight, discountable);
    }

    private void loadData(PublicationBooking booking) {
        bookingId = booking.getBookingId();
        // A booking without an item list keeps the empty selection.
        if (booking.getPublicationItems() != null)
            selItems = booking.getPublicationItems();
        // The checkbox fills the fields from the profile, so the booking's values are set after it.
        checkbox.setChecked("Y".equalsIgnoreCase(booking.getShippingASRegn()));
        etName.setText(booking.getName());
        etMobile.setText(booking.getMobileNumber());
        etEmail.setText(booking.getEmailId());
        etAddress1.setText(booking.getAddress_line1());
        etAddress2.setText(booking.getAddress_line2());
        etLandMark.setText(booking.getLandmark());
        etCity.setText(booking.getCity());
        etState.setText(booking.getState());
        etCountry.setText(booking.getCountry());
        etZipCode.setText(booking.getPinCode());
    }

    private void validateInputData() {
        // valid holds the message of the first failed check, or 0 if none; the checks run in
        // screen order, with the terms last.
        int valid = 0;
        String name = etName.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        String address1 = etAddress1.getText().toString().trim();
        String city = etCity.getText().toString().trim();
        String state = etState.getText().toString().trim();
        String country = etCountry.getText().toString().trim();
        String zipCode = etZipCode.getText().toString().trim();

        if (selItems.isEmpty()) {
            valid = R.string.pubSel;
        } else if (name.isEmpty()) {
            valid = R.string.firstNameHint;
        } else if (!Validate.validateName(name)) {
            valid = R.string.validName;
        } else if (mobile.length() < 10) {
            // Fewer than 10 characters fails, with its own message when empty; longer numbers pass
            // here.
            valid = mobile.isEmpty() ? R.string.EnterMobile : R.string.mobileHint;
        } else if (address1.isEmpty()) {
            valid = R.string.address1Hint;
        } else if (!Validate.validateSpecialCharacter(address1)) {
            valid = R.string.validAddr;
        } else if (country.isEmpty()) {
            valid = R.string.countrySel;
        } else if (state.isEmpty()) {
            valid = R.string.stateSel;
        } else if (city.isEmpty()) {
            valid = R.string.citySel;
        } else if (zipCode.length() < 4 || (country.equalsIgnoreCase("India") && !zipCode.matches("[0-9]{6}"))) {
            // Indian pincodes have 6 digits; elsewhere at least 4 characters.
            valid = R.string.zipcodeHint;
        } else if (!cbTerms.isChecked()) {
            valid = R.string.checkTerms;
        }

        if (valid != 0) {
            Snackbar.make(findViewById(R.id.llDarshan), valid, Snackbar.LENGTH_SHORT).show();
            return;
        }
        PublicationBooking booking = new PublicationBooking();
        // Null for a new order, so the add request carries no booking id.
        booking.setBookingId(bookingId);
        booking.setChannelTypeId(Constants.channelTypeId);
        booking.setServiceTypeId(Constants.serviceTypeId_Publications);
        booking.setUserId(sPref.getPrefValue("userId"));
        booking.setPublicationGroupId(groupId);
        booking.setShippingASRegn(checkbox.isChecked() ? "Y" : "N");
        booking.setName(name);
        booking.setMobileNumber(mobile);
        booking.setEmailId(etEmail.getText().toString().trim());
        booking.setAddress_line1(address1);
        booking.setAddress_line2(etAddress2.getText().toString().trim());
        booking.setLandmark(etLandMark.getText().toString().trim());
        booking.setCity(city);
        booking.setState(state);
        booking.setCountry(country);
        booking.setPinCode(zipCode);
        // The total is the one last computed by updateTotalAmount, so it matches what the screen
        // shows.
        booking.setTotalPrice(StringUtils.checkIntDouble(String.valueOf(totalAmount)));
        booking.setTotalWeight(String.valueOf(totalWeight));
        // Each item carries its picked quantity in selQuantity.
        booking.setPublicationItems(selItems);

        String userToken = sPref.getPrefValue("userToken");
        CommonBL commonBL = new CommonBL(this, this);
        // isEdit picks the edit request for a booking from the cart and the add request otherwise;
        // both answer in the wish-list branch of dataRetreived.
        if (isEdit ? commonBL.EditWishListPublication(userToken, booking) : commonBL.addToWishListPublication(userToken, booking))
            showLoader();
        else
            showNoInternet();
    }

    private void callPublications() {
        sent(new CommonBL(this, this).getPublWithGroupId(sPref.getPrefValue("userToken"), groupId));
    }

    // The loader stays up while a request is out; false means there was no network.
    private void sent(boolean started) {
        if (started)
            showLoader();
        else
            showNoInternet();
    }

    private void pick(int titleId, ArrayList<String> names, DialogInterface.OnClickListener listener) {
        // A plain list: one tap closes the dialog and hands the listener the row index, which
        // matches the order in which names was built.
        new AlertDialog.Builder(this).setTitle(titleId).setItems(names.toArray(new String[0]), listener).show();
    }

    @Override
    public void dataRetreived(Response response) {
        // Hidden for every reply, so a failed request, which matches no branch below, only ends
        // the loading state.
        hideLoader();
        if (Constants.isSessionExpired && !isFinishing()) {
            Toast.makeText(this, R.string.SessionExpired, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_CategoryTypes) {
            categories = (ArrayList<CategoryType>) response.data;
            ArrayList<String> names = new ArrayList<>();
            for (CategoryType category : categories)
                names.add(category.getCategoryName());
            pick(R.string.categ, names, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    selCategory = categories.get(which);
                    tvCategory.setText(selCategory.getCategoryName());
                    // The old language belonged to the previous category, so it is cleared and the
                    // new category's languages are requested at once.
                    tvLanguage.setText("");
                    sent(new CommonBL(PublicationActivity.this, PublicationActivity.this)
                            .getLanguageTypes(sPref.getPrefValue("userToken"), selCategory.getCategoryId()));
                }
            });
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_Language) {
            languages = (ArrayList<Language>) response.data;
            ArrayList<String> names = new ArrayList<>();
            for (Language language : languages)
                names.add(language.getLanguageName());
            // the items of the category in the language picked replace the group's catalogue
            pick(R.string.Language, names, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    tvLanguage.setText(languages.get(which).getLanguageName());
                    // The reply comes back as WS_BookTypes and replaces the catalogue in the
                    // branch it shares with the group catalogue.
                    sent(new CommonBL(PublicationActivity.this, PublicationActivity.this).getBookCdTypes(
                            sPref.getPrefValue("userToken"), selCategory.getCategoryId(), languages.get(which).getLanguageId()));
                }
            });
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_PubCharges) {
            // A part sent as null keeps the list already held, and showTotals prices the current
            // selection again with the new bands.
            PublicationCharges publicationCharges = (PublicationCharges) response.data;
            if (publicationCharges.getPubChargeArrayList() != null)
                charges = publicationCharges.getPubChargeArrayList();
            if (publicationCharges.getPubDiscountArrayList() != null)
                discounts = publicationCharges.getPubDiscountArrayList();
            showTotals();
        } else if (response != null && !response.isError
                && (response.method == ServiceMethods.WS_GetPublWithGroupId || response.method == ServiceMethods.WS_BookTypes)) {
            if (response.data instanceof Publication) {
                Publication publication = (Publication) response.data;
                // Either reply resets the limit, so whichever came last decides it.
                maxItemsLimit = publication.getMaxItemsLimit();
                pubItemAdapter.updatelist(publication.getPublicationItems());
            }
        } else if (response != null && !response.isError
                && (response.method == ServiceMethods.WS_DarshanAddToWishList || response.method == ServiceMethods.WS_EditDarshanWishList)) {
            // The add and edit replies of this screen are recognised by these two wish-list
            // methods.
            if (response.data instanceof DarshanAddWishRes) {
                DarshanAddWishRes wishRes = (DarshanAddWishRes) response.data;
                // A null error message or the literal text "null" means success.
                if (wishRes.getErrorMsg() == null || wishRes.getErrorMsg().equalsIgnoreCase("null"))
                    showAlert(isEdit ? R.string.editedToWish : R.string.addedToWish);
                else
                    Snackbar.make(findViewById(R.id.llDarshan), wishRes.getErrorMsg(), Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    // Profile values may be missing or the literal text "null"; both give "".
    private String pref(String key) {
        String value = sPref.getPrefValue(key);
        return value == null || value.equalsIgnoreCase("null") ? "" : value;
    }

    private void showLoader() {
        if (viewDialog != null)
            viewDialog.showDialog();
    }

    private void hideLoader() {
        if (viewDialog != null)
            viewDialog.hideDialog();
    }

    private void showNoInternet() {
        Snackbar.make(findViewById(R.id.llDarshan), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Ok closes the screen; an edit reports RESULT_OK so the cart reloads.
     */
    private void showAlert(int resId) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(false);
        alert.setMessage(resId);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (isEdit)
                    setResult(RESULT_OK, new Intent());
                finish();
            }
        });
        alert.show();
    }

    BroadcastReceiver finish_activity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("finish_activity")) {
                finish();
            }
        }
    };

    /**
     * Back asks first instead of closing straight away.
     */
    @Override
    public void onBackPressed() {
        alertDataLose(false);
    }

    /**
     * Back, the back arrow and the cart icon ask first, because leaving discards the order; the
     * cart icon then opens a fresh cart.
     */
    private void alertDataLose(final boolean isWishList) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.Warning));
        alert.setCancelable(false);
        alert.setMessage(R.string.WarningMsg);
        // Leave is the negative button; Stay on page is the positive one, which only closes the
        // dialog and keeps the order.
        alert.setNegativeButton(R.string.Leave, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (isWishList) {
                    sendBroadcast(new Intent("finish_wishList"));
                    startActivity(new Intent(PublicationActivity.this, MyWishListActivity.class));
                }
                // Leave always closes this screen, dropping the unsent order.
                finish();
            }
        });
        alert.setPositiveButton(R.string.StayOnPage, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        alert.show();
    }
}
