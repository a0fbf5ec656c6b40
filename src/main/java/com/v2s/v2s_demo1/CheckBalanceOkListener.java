/*
 * OK button handler that dismisses the dialog and then finishes CheckMemberBalance, so one tap
 * closes both the popup and the screen.
 */
package com.v2s.v2s_demo1;

import android.app.Dialog;
import android.view.View;

class CheckBalanceOkListener implements View.OnClickListener {
    final CheckMemberBalance checkBalanceActivity;
    final Dialog dialog;
    CheckBalanceOkListener(CheckMemberBalance checkBalanceActivity, Dialog dialog){
        this.checkBalanceActivity=checkBalanceActivity;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        checkBalanceActivity.finish();
    }
}
