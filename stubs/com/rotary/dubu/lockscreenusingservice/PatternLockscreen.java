// Stand-in for the lockscreen library (not served): starts and stops the lock screen's service.
package com.rotary.dubu.lockscreenusingservice;

import android.content.Context;
import android.content.Intent;

import com.rotary.dubu.lockscreenusingservice.service.PatternLockscreenViewService;

public class PatternLockscreen {

    private final Context context;

    private PatternLockscreen(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PatternLockscreen getInstance(Context context) {
        return new PatternLockscreen(context);
    }

    public void startLockscreenService() {
        context.startService(new Intent(context, PatternLockscreenViewService.class));
    }

    public void stopLockscreenService() {
        context.stopService(new Intent(context, PatternLockscreenViewService.class));
    }
}
