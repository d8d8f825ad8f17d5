/*
 * Shows the tutorial layout with an Up button and a 50 dp Facebook banner. The banner is added to
 * banner_container and loaded on create, then destroyed in onDestroy.
 */
package com.dalsatro.touch.my.phone.gallery.secret.photos;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class TutorialActivity extends AppCompatActivity {

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutoruial);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adView = new AdView(this, getResources().getString(R.string.fb_banner_ad_id), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // The banner is built in code and attached to the container, not declared in the layout.
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
