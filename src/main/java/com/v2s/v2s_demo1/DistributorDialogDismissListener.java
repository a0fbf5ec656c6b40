/*
 * Button click handler that dismisses the plain Dialog given at construction, leaving the
 * DistributorDashboardActivity open behind it.
 */
package com.v2s.v2s_demo1;

import android.app.Dialog;
import android.view.View;

class DistributorDialogDismissListener implements View.OnClickListener {
    final DistributorDashboardActivity activity;
    final Dialog dialog;

    DistributorDialogDismissListener(DistributorDashboardActivity activity, Dialog dialog)
    {
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
