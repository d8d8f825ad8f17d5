// Stand-in for the lockscreen library (not served): the service that takes the intruder's photo;
// the camera work is not rebuilt here.
package com.rotary.dubu.lockscreenusingservice.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DemoCamService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
