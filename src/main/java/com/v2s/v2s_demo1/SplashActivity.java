package com.v2s.v2s_demo1;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.v2s.v2s_demo1.util.SessionPrefs;

/**
 * The launcher: asks for the user's mobile number until it is submitted, else opens
 * the login or the dashboard after a short delay.
 */
public class SplashActivity extends AppCompatActivity {

    static final long SPLASH_DELAY_MS = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (!SessionPrefs.getInstance(this).getBoolean("isMobileSubmitted")) {
            startActivity(new Intent(this, AskNumberActivity.class));
            finish();
        } else {
            new Handler().postDelayed(new SplashNavigator(this), SPLASH_DELAY_MS);
        }
    }
}
