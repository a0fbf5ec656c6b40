/*
 * Dialog button handler that only dismisses the dialog it was clicked in; the LoginActivity stays
 * open.
 */
package com.v2s.v2s_demo1;

import android.content.DialogInterface;

class LoginDialogDismissListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    LoginDialogDismissListener(LoginActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
