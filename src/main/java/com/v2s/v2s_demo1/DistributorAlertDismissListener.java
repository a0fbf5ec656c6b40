/*
 * Button click handler that dismisses the AlertDialog given at construction. A plain View listener
 * is needed because a custom-view button does not close the dialog by itself.
 */
package com.v2s.v2s_demo1;

import android.support.v7.app.AlertDialog;
import android.view.View;

class DistributorAlertDismissListener implements View.OnClickListener {

    final DistributorDashboardActivity activity;
    final AlertDialog alertDialog;

    DistributorAlertDismissListener(DistributorDashboardActivity activity, AlertDialog alertDialog){
        this.activity=activity;
        this.alertDialog=alertDialog;
    }

    @Override
    public void onClick(View v) {
        alertDialog.dismiss();
    }
}
