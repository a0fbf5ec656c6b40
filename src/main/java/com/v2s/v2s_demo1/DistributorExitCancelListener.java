/*
 * Dismisses the dialog it is attached to when clicked, leaving the distributor dashboard it holds
 * as it is.
 */
package com.v2s.v2s_demo1;

import android.content.DialogInterface;

class DistributorExitCancelListener implements DialogInterface.OnClickListener {
    final DistributorDashboardActivity activity;

    DistributorExitCancelListener(DistributorDashboardActivity distributorDashboardActivity) {
        activity=distributorDashboardActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
