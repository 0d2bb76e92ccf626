/*
 * Shows the list of prasadam items a user may choose, fetched from the server through CommonBL
 * with this activity as the DataListener. onCreate wires the views and an adapter that starts
 * empty. It then sends either the token-based request or the anonymous one, depending on the
 * "guest" extra. Each request keeps a loader up until dataRetreived hides it and, for a matching
 * successful response, hands the PrasadamTypes list to the adapter.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Adapter.PrasadamAdapter;
import com.jalnevel.Model.Prasadam;
import com.jalnevel.Model.PrasadamTypes;
import com.jalnevel.R;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.EqualSpacingItemDecoration;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;

import java.util.ArrayList;

public class PrasadamActivity extends Activity implements DataListener {

	private ImageView				ivBack;
	private RecyclerView			stars_recycler_view;
	private TextView				tvTitle;
	private PrasadamAdapter			prasadamAdapter;

	private ViewDialog				viewDialog;
	private TextView				tvCollection, tvCounter;
	private SharedPreferenceClass	sPref;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_prasadam );

		sPref = new SharedPreferenceClass( this );
		viewDialog = new ViewDialog( this );

		ivBack = findViewById( R.id.ivBack );

		tvTitle = findViewById( R.id.tvTitle );
		tvCollection = findViewById( R.id.tvCollection );
		tvCounter = findViewById( R.id.tvCounter );
		stars_recycler_view = findViewById( R.id.stars_recycler_view );

		tvTitle.setText( "Eligible Prasadam List" );
		ivBack.setOnClickListener( new View.OnClickListener() {
			@Override public void onClick( View v ) {
				finish();
			}
		} );

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager( getApplicationContext() );
		final int itemPadding = getResources().getDimensionPixelSize( R.dimen.default_margin );

		stars_recycler_view.setLayoutManager( linearLayoutManager );
		stars_recycler_view.addItemDecoration( new EqualSpacingItemDecoration( itemPadding ) );

		// The adapter starts with a null list and is filled only by updatelist when a response
		// arrives, so the list stays empty if no request succeeds.
		prasadamAdapter = new PrasadamAdapter( null, this );
		stars_recycler_view.setAdapter( prasadamAdapter );

		// A true boolean "data" extra hides the collection and counter labels and switches the
		// adapter with setFlag; a missing extra reads as false and leaves both labels visible.
		boolean dataFlag = getIntent().getBooleanExtra( "data", false );

		if ( dataFlag ) {
			tvCollection.setVisibility( View.GONE );
			tvCounter.setVisibility( View.GONE );
			prasadamAdapter.setFlag( true );
		}
		// A missing "guest" extra defaults to false, so the request with the stored user token is
		// the default path.
		boolean isGuest = getIntent().getBooleanExtra( "guest", false );
		if ( isGuest ) {
			callAnonymousPoojaPrasadamTypes( "100009" );
		} else {
			callPoojaPrasadamTypes( "100009" );
		}
	}

	private void callPoojaPrasadamTypes( String device_id ) {
		// A true return from CommonBL opens the loader until dataRetreived closes it; a false
		// return shows the NoInternet snackbar instead.
		CommonBL commonBL = new CommonBL( this, this );
		if ( commonBL.getPoojaPrasadamTypes( device_id, sPref.getUserToken() ) ) {
			showLoader();
		} else {
			showNoInternet();
		}
	}

	private void callAnonymousPoojaPrasadamTypes( String device_id ) {
		CommonBL commonBL = new CommonBL( this, this );
		if ( commonBL.getAnonymousPoojaPrasadamTypes( device_id ) ) {
			showLoader();
		} else {
			showNoInternet();
		}
	}

	@Override public void dataRetreived( Response response ) {
		// The loader is closed before any check, so it also disappears for error or unrelated
		// responses.
		hideLoader();
		// Both the signed-in and the anonymous method are accepted because either request in
		// onCreate can lead here; any other method or data type is ignored and the list stays as
		// it was.
		if ( response != null && !response.isError && ( response.method == ServiceMethods.WS_AhasuPrasadam || response.method == ServiceMethods.WS_AnonymousAhasuPrasadam ) && response.data != null && response.data instanceof PrasadamTypes ) {
			PrasadamTypes poojaTypes = ( PrasadamTypes ) response.data;
			if ( poojaTypes != null ) {
				ArrayList<Prasadam> pooj = poojaTypes.getPrasadamList();
				prasadamAdapter.updatelist( pooj );
			}
		}
	}

	private void showLoader() {
		// The isShown checks make showing and hiding repeatable without stacking dialogs or
		// dismissing twice.
		if ( viewDialog != null && !viewDialog.isShown() ) {
			viewDialog.showDialog();
		}
	}

	private void hideLoader() {
		if ( viewDialog != null && viewDialog.isShown() ) {
			viewDialog.hideDialog();
		}
	}

	private void showNoInternet() {
		Snackbar.make( findViewById( R.id.llStars ), R.string.NoInternet, Snackbar.LENGTH_SHORT ).show();
	}

}
