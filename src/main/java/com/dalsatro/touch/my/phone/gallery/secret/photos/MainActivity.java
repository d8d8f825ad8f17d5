package com.dalsatro.touch.my.phone.gallery.secret.photos;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * Settings screen with a banner and an interstitial. It shares its preference files with
 * GalleryFragment, so a change made on either screen is seen by the other.
 */
public class MainActivity extends AppCompatActivity {

    CheckBox cbSelfie, cbAlarm, cbG, cbGallery, cbFlash;

    ImageView ivGP;

    /**
     * Tracks the "spGallery" preference for the ivGP toggle: 1 means the service was started, 0
     * means stopped.
     */
    int galleryState = 0;

    private AdView adView;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        cbSelfie = findViewById(R.id.cbSelfie);
        cbAlarm = findViewById(R.id.cbAlarm);
        cbGallery = findViewById(R.id.cbGallery);
        cbFlash = findViewById(R.id.cbFlash);

        ivGP = findViewById(R.id.ivGP);

        cbG = findViewById(R.id.cbG);

        // The banner is built in code and added to banner_container before loading. It is released
        // in onDestroy.
        adView = new AdView(this, getResources().getString(R.string.fb_banner_ad_id), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial_ad_id));
        interstitialAd.loadAd();

        // Only MODE_ALLOWED counts as granted. Any other mode opens the usage access settings on
        // each creation of this activity.
        AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), getPackageName());
        boolean granted = mode == AppOpsManager.MODE_ALLOWED;
        if (!granted) {
            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        }

        // All restores run before the listeners are attached, so these setChecked calls do not
        // write the preferences again or start the service a second time.
        if (getSharedPreferences("spAlarm", Context.MODE_PRIVATE).getBoolean("spAlarm", false)) {
            cbAlarm.setChecked(true);
        }

        if (getSharedPreferences("spSelfie", Context.MODE_PRIVATE).getBoolean("spSelfie", false)) {
            cbSelfie.setChecked(true);
        }

        if (getSharedPreferences("spGallery", Context.MODE_PRIVATE).getBoolean("spGallery", false)) {
            cbGallery.setChecked(true);
            ivGP.setBackgroundResource(R.drawable.on);
            galleryState = 1;
            startService(new Intent(MainActivity.this, MyAppService.class));
        } else {
            stopService(new Intent(MainActivity.this, MyAppService.class));
        }

        if (getSharedPreferences("spSplash", Context.MODE_PRIVATE).getBoolean("spSplash", false)) {
            cbFlash.setChecked(true);
        }

        cbAlarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    SharedPreferences.Editor editor = getSharedPreferences("spAlarm", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("spAlarm", true);
                    editor.apply();
                } else {
                    SharedPreferences.Editor editor = getSharedPreferences("spAlarm", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("spAlarm", false);
                    editor.apply();
                }
            }
        });

        cbSelfie.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    SharedPreferences.Editor editor = getSharedPreferences("spSelfie", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("spSelfie", true);
                    editor.apply();

                } else {
                    SharedPreferences.Editor editor = getSharedPreferences("spSelfie", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("spSelfie", false);
                    editor.apply();
                }
            }
        });

        // The checkbox path persists the flag, sets galleryState and the icon as ivGP does, and
        // starts or stops the service directly. No interstitial is shown on this path.
        cbGallery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    SharedPreferences.Editor editor = getSharedPreferences("spGallery", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("spGallery", true);
                    editor.apply();

                    galleryState = 1;
                    ivGP.setBackgroundResource(R.drawable.on);
                    startService(new Intent(MainActivity.this, MyAppService.class));
                } else {
                    SharedPreferences.Editor editor = getSharedPreferences("spGallery", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("spGallery", false);
                    editor.apply();

                    galleryState = 0;
                    ivGP.setBackgroundResource(R.drawable.off);
                    stopService(new Intent(MainActivity.this, MyAppService.class));
                }
            }
        });

        ivGP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a loaded ad the click only shows it, and the toggle happens when the ad is
                // dismissed. Otherwise the click toggles at once, based on galleryState.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else if (galleryState == 0) {
                    SharedPreferences.Editor editor = getSharedPreferences("spGallery", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("spGallery", true);
                    editor.apply();

                    galleryState = 1;
                    ivGP.setBackgroundResource(R.drawable.on);
                    startService(new Intent(MainActivity.this, MyAppService.class));
                } else {
                    SharedPreferences.Editor editor = getSharedPreferences("spGallery", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("spGallery", false);
                    editor.apply();

                    galleryState = 0;
                    ivGP.setBackgroundResource(R.drawable.off);
                    // getBaseContext and MainActivity.this give the same package, so this explicit
                    // intent names the same service component that was started.
                    stopService(new Intent(getBaseContext(), MyAppService.class));
                }

                // Replaced on every click. Only the most recent listener gets the dismiss or error
                // callback.
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Mirrors the direct branch step for step, so both paths leave the
                        // preference, galleryState, icon and service consistent.
                        if (galleryState == 0) {
                            SharedPreferences.Editor editor = getSharedPreferences("spGallery", Context.MODE_PRIVATE).edit();
                            editor.putBoolean("spGallery", true);
                            editor.apply();

                            galleryState = 1;
                            ivGP.setBackgroundResource(R.drawable.on);
                            startService(new Intent(MainActivity.this, MyAppService.class));
                        } else {
                            SharedPreferences.Editor editor = getSharedPreferences("spGallery", Context.MODE_PRIVATE).edit();
                            editor.putBoolean("spGallery", false);
                            editor.apply();

                            galleryState = 0;
                            ivGP.setBackgroundResource(R.drawable.off);
                            stopService(new Intent(getBaseContext(), MyAppService.class));
                        }
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // On an ad error a StartApp ad is shown instead, and the toggle is left
                        // unchanged.
                        StartAppAd.showAd(MainActivity.this);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            }
        });

        cbFlash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    SharedPreferences.Editor editor = getSharedPreferences("spSplash", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("spSplash", true);
                    editor.apply();
                } else {
                    SharedPreferences.Editor editor = getSharedPreferences("spSplash", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("spSplash", false);
                    editor.apply();
                }

            }
        });

        // Checking and unchecking both open an image viewer. The checked state itself is never
        // stored.
        cbG.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setType("image/*");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, "No gallery app found", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Back is intercepted and super.onBackPressed is never called. The activity closes only
     * through finish() in the positive button. Cancelling the dialog leaves the screen open.
     */
    @Override
    public void onBackPressed() {

        new AlertDialog.Builder(this).setTitle("Alert!")
                .setMessage("Do you want to save these settings")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // If an ad is ready, it is shown and navigation waits for its dismissal.
                        // Otherwise InterstitialAdActivity is opened and this activity finished
                        // right away.
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        } else {
                            startActivity(new Intent(MainActivity.this, InterstitialAdActivity.class));
                            finish();
                        }


                        // Replaced each time "Yes" is tapped. The dismiss callback performs the
                        // same navigation as the no-ad branch.
                        interstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                startActivity(new Intent(MainActivity.this, InterstitialAdActivity.class));
                                finish();
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // On an ad error only the StartApp ad is shown, and this activity
                                // is not finished.
                                StartAppAd.showAd(MainActivity.this);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {

                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });

                    }
                })
                .setNegativeButton("", null).create().show();

    }

    /**
     * Releases both ad objects before the superclass teardown. The null checks cover an onCreate
     * that ended before they were created.
     */
    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
