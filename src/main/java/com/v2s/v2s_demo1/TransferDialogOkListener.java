package com.v2s.v2s_demo1;

import android.app.Dialog;
import android.view.View;

class TransferDialogOkListener implements View.OnClickListener {

    final TransferMemberBalanceActivity activity;
    final Dialog dialog;

    TransferDialogOkListener(TransferMemberBalanceActivity a, Dialog d){
        activity=a;
        dialog=d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
