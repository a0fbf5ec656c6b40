package com.v2s.v2s_demo1;

import android.content.DialogInterface;

class DistributorDismissDialogListener implements DialogInterface.OnClickListener {
    final DistributorDashboardActivity activity;

    DistributorDismissDialogListener(DistributorDashboardActivity distributorDashboardActivity) {
        activity=distributorDashboardActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
