/*
 * Click handler for a dialog's OK button: it dismisses the dialog, has AskNumberActivity open its
 * next screen, then finishes that activity.
 */
package com.v2s.v2s_demo1;

import android.app.Dialog;
import android.view.View;

class AskNumberOkListener implements View.OnClickListener {

    final AskNumberActivity activity;
    final Dialog dialog;

    AskNumberOkListener(AskNumberActivity activity, Dialog dialog){
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.openNextScreen();
        activity.finish();
    }
}
