/*
 * Dialog button handler that finishes the LoginActivity, whatever button index is passed in.
 */
package com.v2s.v2s_demo1;

import android.content.DialogInterface;

class LoginExitListener implements DialogInterface.OnClickListener {

    final LoginActivity activity;

    LoginExitListener(LoginActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
