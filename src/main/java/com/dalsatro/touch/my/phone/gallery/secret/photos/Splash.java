/*
 * Shows a splash screen whose background is picked by "bgId" in "spTheme", then after 2 s opens
 * MainScreenActivity and finishes itself. Values 0 to 6 map to bg to bg6; any other value keeps
 * the layout's own background.
 */
package com.dalsatro.touch.my.phone.gallery.secret.photos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

public class Splash extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        RelativeLayout relativeLayout= findViewById(R.id.rlMain);
        SharedPreferences sp = getSharedPreferences("spTheme", Context.MODE_PRIVATE);
        // A missing value reads as 0, so the default bg drawable is used.
        int bg = sp.getInt("bgId",0);
        if (bg == 0) {
            relativeLayout.setBackgroundResource(R.drawable.bg);
        } else if(bg == 1) {
            relativeLayout.setBackgroundResource(R.drawable.bg1);
        }else if(bg == 2) {
            relativeLayout.setBackgroundResource(R.drawable.bg2);
        }else if(bg == 3) {
            relativeLayout.setBackgroundResource(R.drawable.bg3);
        }else if(bg == 4) {
            relativeLayout.setBackgroundResource(R.drawable.bg4);
        }else if(bg == 5) {
            relativeLayout.setBackgroundResource(R.drawable.bg5);
        }else if(bg == 6) {
            relativeLayout.setBackgroundResource(R.drawable.bg6);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(Splash.this, MainScreenActivity.class));
                // Finishing the splash keeps it out of the back stack of MainScreenActivity.
                Splash.this.finish();
            }
        },2000);
    }
}
