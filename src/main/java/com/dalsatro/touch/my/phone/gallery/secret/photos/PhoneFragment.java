/*
 * Builds the protection page: an image that toggles protection and a switch, each saved as a
 * boolean in its own private preferences file whose key has the same name ("spPP", "spNL"). Each
 * time the view is built, the saved "spPP" flag sets the image, protectionState and whether
 * DontTouchService is started or stopped. A tap on the image either shows a loaded Facebook
 * interstitial and leaves the toggle to its dismiss callback, or toggles at once. Switching on
 * stores true, opens InterstitialAdActivity and schedules a delayed service start; switching off
 * stores false and stops the service. protectionState mirrors the stored flag and picks the
 * direction in both the click handler and the dismiss callback.
 */
package com.dalsatro.touch.my.phone.gallery.secret.photos;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class PhoneFragment extends Fragment {

    Switch cbNL;
    ImageView ivPP;
    SoundPool soundPool;
    /**
     * In-memory copy of the "spPP" flag. It is set from preferences in onCreateView and flipped in
     * every toggle branch, so the image, this field and the stored flag change together.
     */
    int protectionState = 0;                    // 0 for Off -- 1 for On

    /**
     * Created and loaded in onCreateView and released in onDestroyView, so each view has its own
     * instance.
     */
    private InterstitialAd interstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone, container, false);

        cbNL = view.findViewById(R.id.cbNL);
        ivPP = view.findViewById(R.id.ivPP);


        interstitialAd = new InterstitialAd(getActivity(), getResources().getString(R.string.fb_interstitial_ad_id));
        interstitialAd.loadAd();

        soundPool = new SoundPool(getActivity(),R.raw.click);

        // protection button state
        SharedPreferences sh = getActivity().getSharedPreferences("spPP", Context.MODE_PRIVATE);
        // The default of false means that when nothing has been saved yet, the page starts Off and
        // the service is stopped.
        boolean isServiceChecked = sh.getBoolean("spPP", false);
        if (isServiceChecked){
            ivPP.setBackgroundResource(R.drawable.on);
            protectionState = 1;
            // startService is issued again on every view creation while protection is on, so the
            // service follows the stored flag whenever this page is rebuilt.
            getActivity().startService(new Intent(getActivity(), DontTouchService.class));
        }else {
            protectionState =0;
            ivPP.setBackgroundResource(R.drawable.off);
            getActivity().stopService(new Intent(getActivity(), DontTouchService.class));
        }

        SharedPreferences sharedPreferences= getActivity().getSharedPreferences("spNL", Context.MODE_PRIVATE);
        boolean isNightModeChecked = sharedPreferences.getBoolean("spNL",false);
        // The saved state is restored before the listener is attached at the next step, so
        // restoring it plays no sound and writes nothing back.
        if (isNightModeChecked)
            cbNL.setChecked(true);


        cbNL.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches write the new checked state under "spNL"; they differ only in the
                // boolean stored.
                soundPool.startSound();
                if (isChecked){
                     SharedPreferences.Editor editor= getActivity().getSharedPreferences("spNL", Context.MODE_PRIVATE).edit();
                     editor.putBoolean("spNL", true);
                     editor.apply();

                } else {
                    SharedPreferences.Editor editor= getActivity().getSharedPreferences("spNL", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("spNL", false);
                    editor.apply();
                }
            }
        });

        ivPP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.startSound();
                // While an ad is loaded, a tap only shows the ad, and the toggle runs later in
                // onInterstitialDismissed. Otherwise protectionState picks the branch: for
                // example, 0 leads to the switch-on path and 1 to the switch-off path.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();

                } else if (protectionState == 0 ){
                    // The flag is stored as true now, while the service itself starts only after
                    // the delay below.
                    SharedPreferences.Editor editor= getActivity().getSharedPreferences("spPP", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("spPP", true);
                    editor.apply();
                    startActivity(new Intent(getActivity(),InterstitialAdActivity.class));
                    // The service start is delayed by 20000 ms (20 s). It goes through the
                    // application context, which outlives this page, and is skipped when
                    // protection was switched off ("spPP" false) within those 20 s.
                    final Context context = getActivity().getApplicationContext();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (context.getSharedPreferences("spPP", Context.MODE_PRIVATE).getBoolean("spPP", false))
                                context.startService(new Intent(context, DontTouchService.class));
                        }
                    },20000);

                    // The image and state show On at once, ahead of the actual service start.
                    protectionState=1;
                    ivPP.setBackgroundResource(R.drawable.on);
                    Toast.makeText(getActivity(), "Protection Service will be start after 20 sec", Toast.LENGTH_SHORT).show();

                } else {
                    // Storing false before stopping the service also makes any pending delayed
                    // start skip, because that start checks "spPP" when it runs.
                    SharedPreferences.Editor editor= getActivity().getSharedPreferences("spPP", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("spPP", false);
                    editor.apply();
                    ivPP.setBackgroundResource(R.drawable.off);
                    startActivity(new Intent(getActivity(),InterstitialAdActivity.class));

                    protectionState=0;
                    getActivity().stopService(new Intent(getActivity(), DontTouchService.class));
                    Toast.makeText(getActivity(), "Protection Service is stopped", Toast.LENGTH_SHORT).show();
                }
                // The listener is set on each tap. Its dismiss branch repeats the direct toggle
                // with the same 20 s delayed start, but it does not open InterstitialAdActivity.
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback

                        if (protectionState == 0 ){
                            // Turning on after the ad closes: the flag, the state and the image
                            // change now, and the service starts 20 s later only if the flag is
                            // still true then.
                            SharedPreferences.Editor editor= getActivity().getSharedPreferences("spPP", Context.MODE_PRIVATE).edit();
                            editor.putBoolean("spPP", true);
                            editor.apply();
                            final Context context = getActivity().getApplicationContext();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (context.getSharedPreferences("spPP", Context.MODE_PRIVATE).getBoolean("spPP", false))
                                        context.startService(new Intent(context, DontTouchService.class));
                                }
                            },20000);
                            protectionState=1;
                            ivPP.setBackgroundResource(R.drawable.on);
                            Toast.makeText(getActivity(), "Protection Service will be start after 20 sec", Toast.LENGTH_SHORT).show();

                        } else {
                            // Turning off after the ad closes stops the service at once.
                            SharedPreferences.Editor editor= getActivity().getSharedPreferences("spPP", Context.MODE_PRIVATE).edit();
                            editor.putBoolean("spPP", false);
                            editor.apply();
                            ivPP.setBackgroundResource(R.drawable.off);
                            protectionState=0;
                            getActivity().stopService(new Intent(getActivity(), DontTouchService.class));
                            Toast.makeText(getActivity(), "Protection Service is stopped", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // On an ad error a StartApp ad is shown instead, and protection is not toggled
                    // on this path.
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        StartAppAd.showAd(getActivity());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                });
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
