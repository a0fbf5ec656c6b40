/*
 * Dialog button handler that finishes the DistributorDashboardActivity whenever it is clicked; the
 * which argument is not checked.
 */
package com.v2s.v2s_demo1;

import android.content.DialogInterface;

class DistributorExitListener implements DialogInterface.OnClickListener {

    final DistributorDashboardActivity activity;

    DistributorExitListener(DistributorDashboardActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
