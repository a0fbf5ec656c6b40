/*
 * Runnable that chooses the screen after the splash from the stored login flag. It then finishes
 * SplashActivity so that back does not return to it.
 */
package com.v2s.v2s_demo1;

import android.content.Intent;

import com.v2s.v2s_demo1.util.SessionPrefs;

class SplashNavigator implements Runnable {

    final SplashActivity splashActivity;

    SplashNavigator(SplashActivity activity){
        splashActivity=activity;
    }

    @Override
    public void run() {
        SessionPrefs prefs=SessionPrefs.getInstance(splashActivity);
        if(prefs.getBoolean("B2BLogIn")) {
            // The match ignores case, so "retailer" also opens the retailer dashboard; any other
            // stored type opens the distributor dashboard.
            if (prefs.getString("Key_UserType").equalsIgnoreCase("Retailer"))
                splashActivity.startActivity(new Intent(splashActivity, RetailerDashboard.class));
            else
                splashActivity.startActivity(new Intent(splashActivity, DistributorDashboardActivity.class));
        }
        else {
            splashActivity.startActivity(new Intent(splashActivity, LoginActivity.class));
        }
        splashActivity.finish();
    }
}
