/*
 * Shows the prasadam terms and conditions from a bundled asset as a list. onCreate calls
 * readTermsConditions, which sets the title, reads the asset as a JSON array and turns each
 * object's "content" into a PoojaTerms entry. That list then goes to a PoojaTermsAdapter in a
 * spaced RecyclerView.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Adapter.PoojaTermsAdapter;
import com.jalnevel.Model.PoojaTerms;
import com.jalnevel.R;
import com.jalnevel.utilities.EqualSpacingItemDecoration;
import com.jalnevel.utilities.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrasadamTermsActivity extends Activity {

	private ImageView				ivBack;
	private RecyclerView			terms_recycler_view;
	private TextView				tvTitle;
	private PoojaTermsAdapter		poojaTermsAdapter;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_pooja_terms );

		ivBack = findViewById( R.id.ivBack );
		tvTitle = findViewById( R.id.tvTitle );
		terms_recycler_view = findViewById( R.id.terms_recycler_view );

		ivBack.setOnClickListener( new View.OnClickListener() {
			@Override public void onClick( View v ) {
				finish();
			}
		} );

		// readTermsConditions sets tvTitle, so it has to run after tvTitle is found above. It
		// returns null for an empty array or on any read or parse error, and that null is passed
		// to the adapter.
		ArrayList<PoojaTerms> list = readTermsConditions();

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager( getApplicationContext() );
		final int itemPadding = getResources().getDimensionPixelSize( R.dimen.default_margin );

		terms_recycler_view.setLayoutManager( linearLayoutManager );
		terms_recycler_view.addItemDecoration( new EqualSpacingItemDecoration( itemPadding ) );

		poojaTermsAdapter = new PoojaTermsAdapter( list, this );
		terms_recycler_view.setAdapter( poojaTermsAdapter );
	}

	@SuppressWarnings ({ "unchecked", "deprecation" }) private ArrayList<PoojaTerms> readTermsConditions( ) {
		BufferedReader reader = null;
		try {
			StringBuffer buffer = new StringBuffer();
			tvTitle.setText( R.string.termsPrasadam );
			// Open the txt file.
			reader = new BufferedReader( new InputStreamReader( getAssets().open( "prasadam_terms.txt" ) ) );
			// Read temporary per line.
			String mLine;
			// Lines are joined without separators, which still parses because JSON treats line
			// breaks between tokens as whitespace.
			while ( ( mLine = reader.readLine() ) != null ) {
				buffer.append( mLine );
			}
			JSONArray array = new JSONArray( buffer.toString() );
			if ( array.length() > 0 ) {
				ArrayList<PoojaTerms> list = new ArrayList<PoojaTerms>();
				for ( int i = 0; i < array.length(); i++ ) {
					// optJSONObject returns null for entries that are not objects, so those are
					// skipped; an object without "content" gets an empty description from
					// optString.
					JSONObject jObject = array.optJSONObject( i );
					if ( jObject != null ) {
						PoojaTerms terms = new PoojaTerms();
						terms.setDesc( jObject.optString( "content" ) );
						list.add( terms );
					}
				}
				return list;
			}
		} catch ( Exception e ) {
			// Any failure, from a missing asset to malformed JSON, is logged and falls through to
			// return null.
			LogUtils.error( "error", e.getMessage() );
		} finally {
			// The reader is closed in finally whether or not reading succeeded, and a failure to
			// close is ignored.
			if ( reader != null ) {
				try {
					reader.close();
				} catch ( IOException e ) {

				}
			}
		}
		return null;
	}

}
