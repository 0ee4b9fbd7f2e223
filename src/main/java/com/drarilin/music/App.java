package com.drarilin.music;

import android.app.Application;
import android.os.Process;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.drarilin.music.utils.DeviceUtils;

import org.litepal.LitePal;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        LitePal.initialize(this);
    }

    /**
     * Runs after the privacy consent: registers this device with the backend.
     */
    public static void initConfig() {
        DeviceUtils.addDevice(Utils.getApp());
    }

    /**
     * Consent refused: every activity finishes and the process is ended. System.exit is not used,
     * so a host running the app in its own JVM keeps running.
     */
    public static void exitAPP() {
        ActivityUtils.finishAllActivities();
        Process.killProcess(Process.myPid());
    }
}
