/*
 * OK button handler for RetailerDashboard's untitled message dialog; it dismisses that dialog and
 * leaves the dashboard running.
 */
package com.v2s.v2s_demo1;

import android.app.Dialog;
import android.view.View;

class RetailerDialogDismissListener implements View.OnClickListener {

    final RetailerDashboard dashboard;
    final Dialog dialog;

    RetailerDialogDismissListener(RetailerDashboard dashboard, Dialog dialog){
        this.dashboard=dashboard;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
