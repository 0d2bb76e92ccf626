/*
 * Shows the receipt for one prasadam booking. onCreate takes a PrasadamTrans from the serializable
 * "data" extra and sends its booking and transaction numbers, with the stored user token, to
 * CommonBL's PDF summary request. The loader stays up until dataRetreived. That callback fills the
 * receipt views from the PrasadamPDF response: booking and pilgrim details, a delivery line chosen
 * by deliver type and prasadam type, the line amount, optional charge rows, totals, a shipping
 * address for deliver type "3", and a barcode decoded from Base64. Without the extra or a
 * successful response, the layout keeps its defaults.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Adapter.PrasadamAdapter;
import com.jalnevel.Model.PrasadamPDF;
import com.jalnevel.Model.PrasadamTrans;
import com.jalnevel.R;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.CalendarUtils;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;
import com.jalnevel.webaccess.ServiceURLs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PrasadamPDFActivity extends Activity implements DataListener {

	private ImageView		ivBack, ivBarcode;
	private TextView		tvTitle, tvReciept, tvTransactionId, tvDateOfBooking, tvBookingId, tvDateOfOffering, tvTransactionStatus,
			tvEmailId, tvMobileNumber, tvReportingPlace, tvReportingDate, tvReportingTime, tvNoOfPersons, tvInstructions,
			tvShippingAddr, tvTotalAmount, tvAmountInWords, tvPoojaDetails, tvName, tvStar, tvGender, tvPoojaName, tvDate, tvQuantity,
			tvAmount, tvEmail, tvMobile, tvDeliverType1, tvDeliverType2, tvDeliverType3, tvShippingAmount, tvCounter, tvMeasure,
			tvContainerCharges, tvCottonBagCharges, tvTotalAmountInWords, tvInstruc_bullet;

	private PrasadamAdapter	prasadamAdapter;
	private RecyclerView	rvPrasadamDetails;

	private ViewDialog				viewDialog;
	private SharedPreferenceClass	sPref;
	/**
	 * originalDate holds the prasadam date as received, and startDate and endDate hold the
	 * delivery window derived from it, one and fifteen days later.
	 */
	private String totalAmount, originalDate, startDate, endDate;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_prasadam_pdf );

		viewDialog = new ViewDialog( this );

		sPref = new SharedPreferenceClass( getApplicationContext() );

		ivBack = findViewById( R.id.ivBack );

		tvTitle = findViewById( R.id.tvTitle );
		tvReciept = findViewById( R.id.tvReciept );
		ivBarcode = findViewById( R.id.ivBarcode );
		tvTransactionId = findViewById( R.id.tvTransactionId );
		tvDateOfBooking = findViewById( R.id.tvDateOfBooking );
		tvBookingId = findViewById( R.id.tvBookingId );
		tvTransactionStatus = findViewById( R.id.tvTransactionStatus );
		tvReportingPlace = findViewById( R.id.tvReportingPlace );
		tvReportingDate = findViewById( R.id.tvReportingDate );
		tvReportingTime = findViewById( R.id.tvReportingTime );
		tvInstructions = findViewById( R.id.tvInstructions );
		tvInstruc_bullet = findViewById( R.id.tvInstruc_bullet );
		tvNoOfPersons = findViewById( R.id.tvNoOfPersons );
		tvEmailId = findViewById( R.id.tvEmailId );
		tvMobileNumber = findViewById( R.id.tvMobileNumber );
		tvShippingAddr = findViewById( R.id.tvShippingAddr );
		tvTotalAmount = findViewById( R.id.tvTotalAmount );
		tvAmountInWords = findViewById( R.id.tvAmountInWords );
		tvPoojaDetails = findViewById( R.id.tvPoojaDetails );
		tvName = findViewById( R.id.tvName );
		tvStar = findViewById( R.id.tvStar );
		tvGender = findViewById( R.id.tvGender );
		tvPoojaName = findViewById( R.id.tvPoojaName );
		tvDate = findViewById( R.id.tvDate );
		tvQuantity = findViewById( R.id.tvQuantity );
		tvAmount = findViewById( R.id.tvAmount );
		tvEmail = findViewById( R.id.tvEmail );
		tvMobile = findViewById( R.id.tvMobile );
		tvShippingAmount = findViewById( R.id.tvShippingAmount );
		tvDeliverType1 = findViewById( R.id.tvDeliverType1 );
		tvDeliverType2 = findViewById( R.id.tvDeliverType2 );
		tvDeliverType3 = findViewById( R.id.tvDeliverType3 );
		tvCounter = findViewById( R.id.tvCounter );
		rvPrasadamDetails = findViewById( R.id.rvPrasadamDetails );
		tvMeasure = findViewById( R.id.tvMeasure );
		tvContainerCharges = findViewById( R.id.tvContainerCharges );
		tvCottonBagCharges = findViewById( R.id.tvCottonBagCharges );
		tvTotalAmountInWords = findViewById( R.id.tvTotalAmountInWords );
		tvDateOfOffering = findViewById( R.id.tvDateOfOffering );

		tvTitle.setText( R.string.Receipt );

		ivBack.setOnClickListener( new View.OnClickListener() {
			@Override public void onClick( View v ) {
				finish();
			}
		} );

		LinearLayoutManager linearLayoutManagerPrestige = new LinearLayoutManager( getApplicationContext() );
		final int itemPadding = getResources().getDimensionPixelSize( R.dimen.default_margin );

		RequestOptions options = new RequestOptions();
		options.placeholder( R.mipmap.app_logo_header );
		options.centerInside();

		// The header image is loaded from the server host with Glide; the placeholder logo shows
		// until it loads or if it fails, and thumbnail(0.5f) first shows a half-size version.
		Glide.with( this ).setDefaultRequestOptions( options ).load( ServiceURLs.HOST_URL_IP_Web + "assets/images/receipt.jpg" )
				.thumbnail( 0.5f ).into( ( ImageView ) findViewById( R.id.ivLogo ) );

		// Only the presence of the extra is checked before the cast to PrasadamTrans; a null value
		// skips the request and leaves the receipt blank.
		boolean dataFlag = getIntent().hasExtra( "data" );
		if ( dataFlag ) {
			PrasadamTrans poojaTrans = ( PrasadamTrans ) getIntent().getSerializableExtra( "data" );
			if ( poojaTrans != null ) {
				callPrasadamPDF( poojaTrans.getBookingNo(), poojaTrans.getTransactionId() );
			}
		}
	}

	private void callPrasadamPDF( String booking_no, String transaction_no ) {
		CommonBL commonBL = new CommonBL( this, this );
		// The arguments go as token, transaction number, then booking number, which is not the
		// order of this method's own parameters.
		if ( commonBL.getPrasadamPdfSummary( sPref.getUserToken(), transaction_no, booking_no ) ) {
			showLoader();
		} else {
			showNoInternet();
		}
	}

	@Override public void dataRetreived( Response response ) {
		hideLoader();
		// Only a successful WS_PrasadamPDF response carrying a PrasadamPDF fills the receipt;
		// anything else leaves the views untouched once the loader closes.
		if ( response != null && !response.isError && response.method == ServiceMethods.WS_PrasadamPDF && response.data != null && response.data instanceof PrasadamPDF ) {
			PrasadamPDF pdf = ( PrasadamPDF ) response.data;
			if ( pdf != null ) {
				tvReciept.setText( "Prasadam Receipt" );
				tvDateOfBooking.setText( pdf.getTransactionDate() );
				tvDateOfOffering.setText( pdf.getPrasadamDate() );
				tvTransactionId.setText( pdf.getTransactionId() );
				tvBookingId.setText( pdf.getPrasadamBookingId() );
				tvTransactionStatus.setText( pdf.getPrasadamBookingStatus() );
				tvEmail.setText( pdf.getEmailId() );
				tvMobile.setText( pdf.getMobileNo() );
				// getPrasadamPilgrims is read here and again for the address below, so it must be
				// non-null for the receipt to render.
				tvName.setText( pdf.getPrasadamPilgrims().getName() );
				tvStar.setText( pdf.getPrasadamPilgrims().getStarId() );
				tvGender.setText( pdf.getPrasadamPilgrims().getGender() );
				// The collection mode goes into a string resource that is rendered as HTML, so the
				// resource may carry markup.
				tvPoojaDetails.setText( Html.fromHtml( String.format( getString( R.string.prasadamGdModePdf ), pdf.getCollectionMode() ) ) );
				// Deliver type "1" shows tvDeliverType1, with text that depends on the prasadam
				// type. "2" shows only tvDeliverType2, and any other value, including "3", shows
				// only tvDeliverType3 with its layout text. getDeliverTypeId must be non-null
				// because equalsIgnoreCase is called on it.
				if ( pdf.getDeliverTypeId().equalsIgnoreCase( "1" ) ) {
					// For prasadam type ids 12, 13, 14 and 20 the line shows a date range instead
					// of a single date with timings.
					if ( pdf.getPrasadamTypeId().equalsIgnoreCase( "12" ) || pdf.getPrasadamTypeId().equalsIgnoreCase( "13" ) || pdf.getPrasadamTypeId().equalsIgnoreCase( "14" ) || pdf.getPrasadamTypeId().equalsIgnoreCase( "20" )) {
						tvDeliverType1.setVisibility( View.VISIBLE );
						tvDeliverType2.setVisibility( View.GONE );
						tvDeliverType3.setVisibility( View.GONE );
						originalDate = pdf.getPrasadamDate();
						// The prasadam date is parsed as dd-MM-yyyy and moved one day forward for
						// startDate, and Calendar.add rolls into the next month or year, so a
						// month's last day becomes the next month's first. On a parse failure the
						// exception is only printed and startDate keeps its earlier value, which
						// is null on first use.
						try {
							SimpleDateFormat format = new SimpleDateFormat( "dd-MM-yyyy" );
							Date date = format.parse( originalDate );
							Calendar calendar = Calendar.getInstance();
							calendar.setTime( date );
							calendar.add( Calendar.DAY_OF_MONTH, 1 );
							startDate = CalendarUtils.getFormattedDate( calendar.getTime(), "dd-MM-yyyy" );
						} catch (ParseException e) {
							e.printStackTrace();
						}
						// The same parse, 15 days ahead, gives endDate, so day 20 of a 30-day
						// month ends on day 5 of the next month, and the window covers days 1 to
						// 15 after the prasadam date.
						try {
							SimpleDateFormat format = new SimpleDateFormat( "dd-MM-yyyy" );
							Date date = format.parse( originalDate );
							Calendar calendar = Calendar.getInstance();
							calendar.setTime( date );
							calendar.add( Calendar.DAY_OF_MONTH, 15 );
							endDate = CalendarUtils.getFormattedDate( calendar.getTime(), "dd-MM-yyyy" );
						} catch (ParseException e) {
							e.printStackTrace();
						}
						// The prasadamDeliver resource takes two placeholders, the start date and
						// then the end date.
						tvDeliverType1.setText( String.format( getString( R.string.prasadamDeliver ), startDate, endDate ) );
					} else {
						tvDeliverType1.setVisibility( View.VISIBLE );
						tvDeliverType2.setVisibility( View.GONE );
						tvDeliverType3.setVisibility( View.GONE );
						// Other type ids show the prasadam date with the collection timings
						// instead of a range.
						tvDeliverType1.setText( String.format( getString( R.string.prasadamDeliver1 ), pdf.getPrasadamDate(), pdf.getCollectionTimings() ) );
					}
				} else if ( pdf.getDeliverTypeId().equalsIgnoreCase( "2" ) ) {
					tvDeliverType1.setVisibility( View.GONE );
					tvDeliverType2.setVisibility( View.VISIBLE );
					tvDeliverType3.setVisibility( View.GONE );
				} else {
					tvDeliverType1.setVisibility( View.GONE );
					tvDeliverType2.setVisibility( View.GONE );
					tvDeliverType3.setVisibility( View.VISIBLE );
				}
				tvPoojaName.setText( pdf.getPrasadamTypeName() );
				tvQuantity.setText( pdf.getPrasadamQuantity() );
				// The shown amount is price times quantity, computed here and not taken from the
				// response; price "50" and quantity "3" give "150". Both strings must parse as
				// int, or Integer.parseInt throws NumberFormatException.
				tvAmount.setText( String.valueOf( Integer.parseInt( pdf.getPrasadamPrice() ) *  Integer.parseInt( pdf.getPrasadamQuantity() ) ));

				// Each optional charge row is hidden only when the server sends exactly "0"; any
				// other string, such as "0.00", shows the row, and the value must be non-null.
				if ( pdf.getCottonBagCharges().equalsIgnoreCase( "0" ) ) {
					tvCottonBagCharges.setVisibility( View.GONE );
				} else {
					tvCottonBagCharges.setVisibility( View.VISIBLE );
					tvCottonBagCharges.setText( Html.fromHtml( String.format( getString( R.string.cottonBagCharges ), pdf.getCottonBagCharges() ) ) );
				}

				if ( pdf.getContainerCharges().equalsIgnoreCase( "0" ) ) {
					tvContainerCharges.setVisibility( View.GONE );
				} else {
					tvContainerCharges.setVisibility( View.VISIBLE );
					// The containerCharges resource takes two values, a fixed label and then the
					// amount.
					tvContainerCharges.setText( Html.fromHtml( String.format( getString( R.string.containerCharges ), "Container Charges", pdf.getContainerCharges() ) ) );
				}

				if ( pdf.getShippingCharges().equalsIgnoreCase( "0" ) ) {
					tvShippingAmount.setVisibility( View.GONE );
				} else {
					tvShippingAmount.setVisibility( View.VISIBLE );
					tvShippingAmount.setText( Html.fromHtml( String.format( getString( R.string.shippingAmount ), pdf.getShippingCharges() ) ) );
				}

				tvTotalAmount.setText( Html.fromHtml( String.format( getString( R.string.totalAmount ), pdf.getTotalAmount() ) ) );
				tvTotalAmountInWords.setText( Html.fromHtml( String.format( getString( R.string.amountInWords ), pdf.getTotalAmountInWords() ) ) );

				// Only deliver type "3" reveals the address, built from five pilgrim fields joined
				// with " , "; for other types the view keeps its layout visibility.
				if ( pdf.getDeliverTypeId().equalsIgnoreCase( "3" ) ) {
					tvShippingAddr.setVisibility( View.VISIBLE );
					tvShippingAddr.setText( Html.fromHtml( String.format( getString( R.string.shippingAddr ), pdf.getPrasadamPilgrims().getAddress() + " , " + pdf.getPrasadamPilgrims().getCity() + " , " + pdf.getPrasadamPilgrims().getState() + " , " + pdf.getPrasadamPilgrims().getCountry() + " , " + pdf.getPrasadamPilgrims().getPincode() ) ) );
				}

				// The barcode arrives as Base64 image bytes; BitmapFactory returns null when the
				// bytes are not a decodable image, and that clears the ImageView.
				byte[] imgBytes = Base64.decode( pdf.getBarCode(), Base64.DEFAULT );
				Bitmap bitmap = BitmapFactory.decodeByteArray( imgBytes, 0, imgBytes.length );
				ivBarcode.setImageBitmap( bitmap );

				tvInstructions.setText( R.string.Instructions );
				// String.format with no arguments still treats the resource as a format string, so
				// a literal percent sign in it has to be written as %%.
				tvInstruc_bullet.setText( Html.fromHtml( String.format( getString( R.string.prasadam_instructions_bullet ) ) ) );
			}
		}
	}

	private void hideLoader() {
		if ( viewDialog != null && viewDialog.isShown() ) {
			viewDialog.hideDialog();
		}
	}

	private void showLoader() {
		if ( viewDialog != null && !viewDialog.isShown() ) {
			viewDialog.showDialog();
		}
	}

	private void showNoInternet() {
		Snackbar.make( findViewById( R.id.llWishList ), R.string.NoInternet, Snackbar.LENGTH_SHORT ).show();
	}
}
