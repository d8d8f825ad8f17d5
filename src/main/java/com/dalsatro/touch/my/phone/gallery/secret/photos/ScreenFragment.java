/*
 * Builds the lock-screen settings page, with four switches each saved as a boolean in its own
 * private preferences file under a key of the same name. The saved values are read and applied
 * before the listeners are attached. The pattern password in "sp"/"spPass" gates locking: the
 * default "9999" means no pattern is set, so lock requests only show a toast. Enabling cbE stores
 * the flag, sets PATTERNISLOCK through PatternSharedPreferencesUtil and starts the lock screen
 * through PatternLockscreen and PatternLockscreenViewService; disabling it reverses all three.
 * cbES starts or stops DemoCamService, while cbEA and cbEL only store their flags. onResume reads
 * the password again, so a pattern set in PatternChangeActivity counts on return.
 */
package com.dalsatro.touch.my.phone.gallery.secret.photos;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.rotary.dubu.lockscreenusingservice.PatternLockscreen;
import com.rotary.dubu.lockscreenusingservice.PatternSharedPreferencesUtil;
import com.rotary.dubu.lockscreenusingservice.service.DemoCamService;
import com.rotary.dubu.lockscreenusingservice.service.PatternLockscreenViewService;

public class ScreenFragment extends Fragment {

    TextView tvP , tvSL , tvGallery;
    Switch cbE , cbEA , cbEL ,cbES;
    /**
     * "9999" here is the marker for no pattern set, the value returned when "spPass" is absent.
     */
    String password;
    /**
     * isEChecked is read by the tvP handler and kept in step by the cbE listener. The other three
     * flags are only used to restore their switches.
     */
    boolean isEChecked,isEAChecked ,isELChecked ,isESChecked;
    SoundPool soundPool;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screen, container, false);

        tvP = view.findViewById(R.id.tvP);
        tvSL = view.findViewById(R.id.tvSL);
        tvGallery = view.findViewById(R.id.tvGallery);
        cbE = view.findViewById(R.id.cbE);
        cbEA = view.findViewById(R.id.cbEA);
        cbEL = view.findViewById(R.id.cbEL);
        cbES = view.findViewById(R.id.cbES);

        // PATTERN
        SharedPreferences sharedPreferences =getActivity().getSharedPreferences("sp", Context.MODE_PRIVATE);
        password=sharedPreferences.getString("spPass", "9999");

        // Pattern Lock
        SharedPreferences shPr = getActivity().getSharedPreferences("spEChecked", Context.MODE_PRIVATE);
        isEChecked = shPr.getBoolean("spEChecked", false);

        SharedPreferences shEA = getActivity().getSharedPreferences("spEAChecked", Context.MODE_PRIVATE);
        isEAChecked = shEA.getBoolean("spEAChecked", false);

        SharedPreferences spEL = getActivity().getSharedPreferences("spELChecked", Context.MODE_PRIVATE);
        isELChecked = spEL.getBoolean("spELChecked", false);


        SharedPreferences spES = getActivity().getSharedPreferences("spESChecked", Context.MODE_PRIVATE);
        isESChecked = spES.getBoolean("spESChecked" , false);

        // Restoring happens before any listener is attached below, so it starts no service, writes
        // nothing and plays no sound.
        if(isEChecked)
            cbE.setChecked(true);
        if(isEAChecked)
            cbEA.setChecked(true);
        if(isELChecked)
            cbEL.setChecked(true);
        if(isESChecked)
            cbES.setChecked(true);

        soundPool = new SoundPool(getActivity(),R.raw.click);

        tvP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.startSound();
                // tvP applies the current cbE state again. With a pattern set, isEChecked true
                // starts the lock screen and false stops it.
                if (password.equals("9999")){
                    Toast.makeText(getActivity(), "First --> Set Pattern", Toast.LENGTH_LONG).show();
                } else if (isEChecked) {
                    PatternSharedPreferencesUtil.setBoolean("PATTERNISLOCK",true);
                    PatternLockscreen.getInstance(getActivity()).startLockscreenService();
                    getActivity().startService(new Intent(getActivity(), PatternLockscreenViewService.class));
                } else{
                    PatternSharedPreferencesUtil.setBoolean("PATTERNISLOCK",false);
                    PatternLockscreen.getInstance(getActivity()).stopLockscreenService();
                    getActivity().stopService(new Intent(getActivity(), PatternLockscreenViewService.class));
                }
            }
        });

        tvSL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.startSound();
                // On return from this activity, onResume reads the password again, which unlocks
                // the cbE and tvP paths once a pattern exists.
                startActivity(new Intent(getActivity(),PatternChangeActivity.class));
            }
        });

        cbE.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                soundPool.startSound();
                // Switching on with no pattern shows the toast, then setChecked(false) enters this
                // listener once more with isChecked false. That call takes the same branch again,
                // and its setChecked(false) changes nothing, so the calls stop there.
                if (password.equals("9999")){
                    Toast.makeText(getActivity(), "First --> Set Pattern", Toast.LENGTH_LONG).show();
                    cbE.setChecked(false);
                }else {
                    // Order: store the flag, set PATTERNISLOCK, start the lock screen and its view
                    // service, then update isEChecked for tvP.
                    if(isChecked) {
                        SharedPreferences.Editor edit = getActivity().getSharedPreferences("spEChecked", Context.MODE_PRIVATE).edit();
                        edit.putBoolean("spEChecked", true);
                        edit.apply();
                        PatternSharedPreferencesUtil.setBoolean("PATTERNISLOCK", true);
                        PatternLockscreen.getInstance(getActivity()).startLockscreenService();
                        getActivity().startService(new Intent(getActivity(), PatternLockscreenViewService.class));
                        isEChecked=true;
                    } else {
                        SharedPreferences.Editor edit = getActivity().getSharedPreferences("spEChecked", Context.MODE_PRIVATE).edit();
                        edit.putBoolean("spEChecked",false);
                        edit.apply();
                        PatternSharedPreferencesUtil.setBoolean("PATTERNISLOCK",false);
                        PatternLockscreen.getInstance(getActivity()).stopLockscreenService();
                        getActivity().stopService(new Intent(getActivity(), PatternLockscreenViewService.class));
                        isEChecked=false;
                    }
                }
            }
        });

        // Only stores the flag; nothing on this page starts or stops anything for it.
        cbEA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                soundPool.startSound();
                if(isChecked) {
                    SharedPreferences.Editor edit = getActivity().getSharedPreferences("spEAChecked", Context.MODE_PRIVATE).edit();
                    edit.putBoolean("spEAChecked", true);
                    edit.apply();
                } else{
                    SharedPreferences.Editor edit = getActivity().getSharedPreferences("spEAChecked", Context.MODE_PRIVATE).edit();
                    edit.putBoolean("spEAChecked", false);
                    edit.apply();
                }
            }
        });

        cbEL.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                soundPool.startSound();
                if(isChecked) {
                    SharedPreferences.Editor edit = getActivity().getSharedPreferences("spELChecked", Context.MODE_PRIVATE).edit();
                    edit.putBoolean("spELChecked", true);
                    edit.apply();
                } else{
                    SharedPreferences.Editor edit = getActivity().getSharedPreferences("spELChecked", Context.MODE_PRIVATE).edit();
                    edit.putBoolean("spELChecked", false);
                    edit.apply();
                }
            }
        });

        cbES.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                soundPool.startSound();
                // Unlike cbE, this switch is not gated on a pattern being set.
                if(isChecked) {
                    SharedPreferences.Editor edit = getActivity().getSharedPreferences("spESChecked", Context.MODE_PRIVATE).edit();
                    edit.putBoolean("spESChecked", true);
                    edit.apply();
                    getActivity().startService(new Intent(getActivity(),DemoCamService.class));
                } else{
                    SharedPreferences.Editor edit = getActivity().getSharedPreferences("spESChecked", Context.MODE_PRIVATE).edit();
                    edit.putBoolean("spESChecked", false);
                    edit.apply();
                    getActivity().stopService(new Intent(getActivity(),DemoCamService.class));
                }
            }
        });

        tvGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.startSound();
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

    @Override
    public void onResume() {
        super.onResume();
        // PATTERN
        SharedPreferences sharedPreferences =getActivity().getSharedPreferences("sp", Context.MODE_PRIVATE);
        // Reading it again here lets a pattern saved in PatternChangeActivity take effect without
        // rebuilding the view.
        password=sharedPreferences.getString("spPass", "9999");

    }
}
