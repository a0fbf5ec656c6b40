package com.v2s.v2s_demo1;

import android.app.Dialog;
import android.view.View;

class AskNumberOkListener implements View.OnClickListener {

    final AskNumberActivity activity;
    final Dialog dialog;

    AskNumberOkListener(AskNumberActivity a, Dialog d){
        activity=a;
        dialog=d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.openNextScreen();
        activity.finish();
    }
}
