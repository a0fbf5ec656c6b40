/*
 * No-button handler for RetailerDashboard's exit prompt; it dismisses the prompt, so the dashboard
 * stays open.
 */
package com.v2s.v2s_demo1;

import android.content.DialogInterface;

class RetailerExitCancelListener implements DialogInterface.OnClickListener {

    final RetailerDashboard dashboard;

    RetailerExitCancelListener(RetailerDashboard dashboard){
        this.dashboard=dashboard;
    }

    @Override
    public void onClick(DialogInterface alertDialog, int which) {
        alertDialog.dismiss();
    }
}
