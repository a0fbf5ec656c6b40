/*
 * Yes-button handler for RetailerDashboard's exit prompt; it finishes the dashboard activity.
 */
package com.v2s.v2s_demo1;

import android.content.DialogInterface;

class RetailerExitOkListener implements DialogInterface.OnClickListener {

    final RetailerDashboard dashboard;

    RetailerExitOkListener(RetailerDashboard dashboard){
        this.dashboard=dashboard;
    }

    @Override
    public void onClick(DialogInterface alertDialog, int which) {
        dashboard.finish();
    }
}
