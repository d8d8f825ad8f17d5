package com.dalsatro.touch.my.phone.gallery.secret.photos;

import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * Fragment form of the settings screen. Each toggle is stored in a SharedPreferences file whose
 * name equals its key, and MainActivity uses the same files, so both screens read and write the
 * same state.
 */
public class GalleryFragment extends Fragment {

    Switch cbSelfie, cbAlarm, cbFlash;
    ImageView ivGP;
    TextView tvG;

    /**
     * Mirrors the "spGallery" preference: 1 once the service is started from this screen, 0 after
     * it is stopped. Set it wherever that preference changes, because the click handlers decide
     * which way to toggle from this value alone.
     */
    int galleryState = 0;
    private InterstitialAd interstitialAd;

    SoundPool soundPool;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);

        cbSelfie = view.findViewById(R.id.cbSelfie);
        cbAlarm = view.findViewById(R.id.cbAlarm);
        cbFlash = view.findViewById(R.id.cbFlash);
        ivGP = view.findViewById(R.id.ivGP);
        tvG = view.findViewById(R.id.tvG);

        soundPool = new SoundPool(getActivity(), R.raw.click);

        // Loading starts now so an ad may be ready by the first click. Until it is, clicks toggle
        // the setting directly.
        interstitialAd = new InterstitialAd(getActivity(), getResources().getString(R.string.fb_interstitial_ad_id));
        interstitialAd.loadAd();

        // checkOpNoThrow returns a mode instead of throwing. Only MODE_ALLOWED counts as granted,
        // so MODE_DEFAULT or MODE_IGNORED sends the user to the usage access settings every time
        // this view is created, until access is given.
        AppOpsManager appOps = (AppOpsManager) getActivity().getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), getActivity().getPackageName());
        boolean granted = mode == AppOpsManager.MODE_ALLOWED;
        if (!granted) {
            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        }

        // Saved state is restored before any listener is attached. These setChecked calls
        // therefore neither write the preference back nor play the click sound.
        if (getActivity().getSharedPreferences("spAlarm", Context.MODE_PRIVATE).getBoolean("spAlarm", false)) {
            cbAlarm.setChecked(true);
        }

        if (getActivity().getSharedPreferences("spSelfie", Context.MODE_PRIVATE).getBoolean("spSelfie", false)) {
            cbSelfie.setChecked(true);
        }

        // The service is started or stopped to match the saved flag on every view creation.
        // Calling stopService when the service is not running only returns false.
        if (getActivity().getSharedPreferences("spGallery", Context.MODE_PRIVATE).getBoolean("spGallery", false)) {
            ivGP.setBackgroundResource(R.drawable.on);
            galleryState = 1;
            getActivity().startService(new Intent(getActivity(), MyAppService.class));
        } else {
            getActivity().stopService(new Intent(getActivity(), MyAppService.class));
        }

        if (getActivity().getSharedPreferences("spSplash", Context.MODE_PRIVATE).getBoolean("spSplash", false)) {
            cbFlash.setChecked(true);
        }

        cbAlarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                soundPool.startSound();
                if (isChecked) {
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("spAlarm", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("spAlarm", true);
                    editor.apply();
                } else {
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("spAlarm", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("spAlarm", false);
                    editor.apply();
                }
            }
        });

        cbSelfie.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                soundPool.startSound();
                if (isChecked) {
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("spSelfie", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("spSelfie", true);
                    editor.apply();

                } else {
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("spSelfie", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("spSelfie", false);
                    editor.apply();
                }
            }
        });

        ivGP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.startSound();
                // With an ad loaded, this click only shows the ad, and the toggle runs in
                // onInterstitialDismissed instead. Either way a click changes the state once.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else if (galleryState == 0) {
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("spGallery", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("spGallery", true);
                    editor.apply();

                    galleryState = 1;
                    ivGP.setBackgroundResource(R.drawable.on);
                    getActivity().startService(new Intent(getActivity(), MyAppService.class));
                } else {
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("spGallery", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("spGallery", false);
                    editor.apply();

                    galleryState = 0;
                    ivGP.setBackgroundResource(R.drawable.off);
                    getActivity().stopService(new Intent(getActivity(), MyAppService.class));
                }

                // Set on every click, replacing the previous listener. Only the latest one
                // receives callbacks.
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Same steps as the direct branch above, so the shown-ad and no-ad paths
                        // leave the preference, galleryState, icon and service in agreement.
                        if (galleryState == 0) {
                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("spGallery", Context.MODE_PRIVATE).edit();
                            editor.putBoolean("spGallery", true);
                            editor.apply();

                            galleryState = 1;
                            ivGP.setBackgroundResource(R.drawable.on);
                            getActivity().startService(new Intent(getActivity(), MyAppService.class));
                        } else {
                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("spGallery", Context.MODE_PRIVATE).edit();
                            editor.putBoolean("spGallery", false);
                            editor.apply();

                            galleryState = 0;
                            ivGP.setBackgroundResource(R.drawable.off);
                            getActivity().stopService(new Intent(getActivity(), MyAppService.class));
                        }
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // On an ad error a StartApp ad is shown instead. This callback does not
                        // change the toggle.
                        StartAppAd.showAd(getActivity());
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
                soundPool.startSound();
                if (isChecked) {
                    // cbFlash is stored under "spSplash", the same key read above to restore it.
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("spSplash", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("spSplash", true);
                    editor.apply();
                } else {
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("spSplash", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("spSplash", false);
                    editor.apply();
                }

            }
        });

        tvG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundPool.startSound();
                // Implicit view intent with only a MIME type and no data URI. If no installed app
                // matches it, a toast says so.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setType("image/*");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "No gallery app found", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    /**
     * A new interstitial is made each time the view is created, so the current one is released
     * with the view.
     */
    @Override
    public void onDestroyView() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroyView();
    }

}
