/*
 * Click handler for the OK button in RetailerDashboard's balance info AlertDialog. It dismisses
 * the dialog, which a custom-layout button would not do on its own.
 */
package com.v2s.v2s_demo1;

import android.support.v7.app.AlertDialog;
import android.view.View;

class RetailerAlertDismissListener implements View.OnClickListener {

    final RetailerDashboard dashboard;
    final AlertDialog alertDialog;

    RetailerAlertDismissListener(RetailerDashboard dashboard, AlertDialog alertDialog){
        this.dashboard=dashboard;
        this.alertDialog=alertDialog;
    }

    @Override
    public void onClick(View v) {
        alertDialog.dismiss();
    }
}
