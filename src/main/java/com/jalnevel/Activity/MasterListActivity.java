/*
 * Shows the user's master pilgrim list in a RecyclerView, opens MasterActivity to add a member,
 * and deletes a member after a Yes/No confirmation. Both the fetch and the delete go through
 * CommonBL with the stored user token. Their replies arrive later in dataRetreived and are told
 * apart by response.method. The list is fetched again on every onResume and after each successful
 * delete. deleteMasterPil carries the tapped entry across the confirmation dialog to the delete
 * request.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Adapter.MasterListAdapter;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.R;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.DeleteClickListener;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;

import java.util.ArrayList;

public class MasterListActivity extends Activity implements DataListener, DeleteClickListener {
    private ImageView ivBack;
    private TextView tvTitle,tvMasterList, tvAddMember;
    private RecyclerView rvMasterList;
    private ViewDialog viewDialog;
    private SharedPreferenceClass sPref;
    private MasterListAdapter masterListAdapter;
    /**
     * Set in onDeleteClicked and read when Yes is pressed; it is cleared only after a successful
     * delete, so answering No leaves it set until the next tap overwrites it.
     */
    private MasterPilgrim deleteMasterPil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_list);
        viewDialog = new ViewDialog(this);
        sPref = new SharedPreferenceClass(getApplicationContext());
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        rvMasterList = (RecyclerView) findViewById(R.id.rvMasterList);
        tvMasterList = (TextView) findViewById(R.id.tvMasterList);
        tvAddMember = (TextView) findViewById(R.id.tvAddMember);

        tvTitle.setText(R.string.DevotmasterList);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MasterListActivity.this.finish();
            }
        });

        rvMasterList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with a null list and only gets data through updateList when a
        // non-empty fetch result arrives.
        masterListAdapter = new MasterListAdapter(null, this);
        rvMasterList.setAdapter(masterListAdapter);
        tvAddMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent  = new Intent(MasterListActivity.this, MasterActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void dataRetreived(Response response) {
        // The loader is hidden first for every reply, including null and error responses, so a
        // failed call does not leave it on screen.
        hideLoader();
        if ((response != null) && !response.isError) {
            if (response.method == ServiceMethods.WS_GetMasterList) {
                if(response.data != null && response.data instanceof ArrayList){
                    ArrayList masterList = (ArrayList) response.data;
                    // An empty or non-list result leaves the placeholder visible and the recycler
                    // hidden, as callMasterList set them, and the adapter is not updated.
                    if(masterList != null && masterList.size() > 0){
                        tvMasterList.setVisibility(View.GONE);
                        rvMasterList.setVisibility(View.VISIBLE);
                        masterListAdapter.updateList(masterList);
                    }
                }
            } else if (response.method == ServiceMethods.WS_DeleteMasterPIlgrim) {
                if(response.data != null && response.data instanceof String){
                    String deleted = (String) response.data;
                    // Success is detected by the substring "true" in the reply text, so "true" and
                    // a quoted "\"true\"" both pass; any other reply is ignored with no message.
                    if(deleted != null && deleted.contains("true")){
                        deleteMasterPil = null;
                        // Refetching makes the removed member disappear; the confirmation alert is
                        // shown while that request is still pending.
                        callMasterList();
                        showAlert(R.string.memberDeleted);
                    }
                }
            }
        }
    }

    private void callMasterList(){
        // Each fetch first swaps back to the placeholder; only a non-empty result in dataRetreived
        // swaps the list back in.
        rvMasterList.setVisibility(View.GONE);
        tvMasterList.setVisibility(View.VISIBLE);
        // The boolean from CommonBL picks between showing the loader and the no-internet snackbar;
        // the data itself comes back through dataRetreived because this activity is passed as the
        // listener.
        boolean isConnected = new CommonBL(this, this).getDisplayMasterList(sPref.getUserToken());
        if (isConnected) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    private void callDeleteMaster(MasterPilgrim masterPil){
        boolean isNetAvailable = new CommonBL(this, this).deleteMasterPilgrim(sPref.getUserToken(), masterPil.getUserId());
        if (isNetAvailable) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on return from MasterActivity, which is how a newly added member
        // shows up without extra wiring.
        callMasterList();
    }

    @Override
    public void onDeleteClicked(int position) {
        // A null item for the position means no dialog is shown.
        deleteMasterPil = masterListAdapter.getItem(position);
        if(deleteMasterPil != null){
            showAlertConfirmation(R.string.confirmationmsg);
        }
    }

    public void showAlertConfirmation(int msgId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msgId);
        // The dialog cannot be dismissed by back or outside taps, so the user must pick Yes or No;
        // No does nothing.
        builder.setCancelable(false);
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                callDeleteMaster(deleteMasterPil);
            }
        });
        builder.show();
    }

    public void showAlert(int msgId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msgId);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.show();
    }

    private void showLoader(){
        // The isShown check keeps repeated requests from opening a second loader dialog.
        if(viewDialog != null && (!viewDialog.isShown())) {
            viewDialog.showDialog();
        }
    }

    private void hideLoader(){
        // Hiding is skipped when the loader is not showing, so replies with no pending loader are
        // harmless.
        if(viewDialog != null && viewDialog.isShown()) {
            viewDialog.hideDialog();
        }
    }

    private void showNoInternet(){
        Snackbar.make(MasterListActivity.this.findViewById(R.id.llWishList), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }
}
