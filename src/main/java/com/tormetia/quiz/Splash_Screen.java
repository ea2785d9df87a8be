/*
 * Shows the splash layout for three seconds, then opens the main screen or the login screen
 * according to the "login_app" flag in the "Login" preferences. It finishes itself in either case,
 * so Back does not return to it. The delayed task is cancelled in onDestroy.
 */
package com.tormetia.quiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

public class Splash_Screen extends AppCompatActivity {
    Intent i;
    String Login;
    Handler handler;
    /**
     * True when the delayed routing task was queued on the main looper.
     */
    boolean posted;
    SharedPreferences sharedPreferences;
    /**
     * Delay in milliseconds before routing.
     */
    private static int SPLASH_TIME_OUT=3000;
    String token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash__screen);
        getSupportActionBar().hide();

        handler = new Handler();
        posted = handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A missing flag defaults to "" and leads to login. Any case of "true" counts as
                // logged in.
                sharedPreferences=getSharedPreferences("Login",MODE_PRIVATE);
                if (sharedPreferences.getString("login_app","").equalsIgnoreCase("true")){
                    // Each branch finishes after starting its screen, which takes the splash off
                    // the back stack.
                    i = new Intent(Splash_Screen.this, MainActivity.class);
                    startActivity(i);
                    finish();
                }

                else{
                    i= new Intent(Splash_Screen.this, Login_Activity.class);
                    startActivity(i);
                    finish();
                }
            }
        }, SPLASH_TIME_OUT);

    }

    @Override
    protected void onDestroy() {
        // a splash left before the time out opens nothing
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
