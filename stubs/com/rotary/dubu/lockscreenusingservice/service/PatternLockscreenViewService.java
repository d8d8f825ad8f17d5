// Stand-in for the lockscreen library (not served): the service behind the overlay lock screen,
// which is not rebuilt here.
package com.rotary.dubu.lockscreenusingservice.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PatternLockscreenViewService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
