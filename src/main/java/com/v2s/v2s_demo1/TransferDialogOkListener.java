/*
 * Dismisses its dialog and then finishes the transfer screen. Dismissing first keeps the dialog
 * from outliving the activity it belongs to.
 */
package com.v2s.v2s_demo1;

import android.app.Dialog;
import android.view.View;

class TransferDialogOkListener implements View.OnClickListener {

    final TransferMemberBalanceActivity activity;
    final Dialog dialog;

    TransferDialogOkListener(TransferMemberBalanceActivity activity, Dialog dialog){
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
