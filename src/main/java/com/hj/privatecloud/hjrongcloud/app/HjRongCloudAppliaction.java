package com.hj.privatecloud.hjrongcloud.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import io.rong.imlib.RongIMClient;

/**
 * The app's Application: the IM client is initialised in the main process only.
 */
public class HjRongCloudAppliaction extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()))) {
            RongIMClient.init(this);
        }
    }

    /**
     * The name of the process this code runs in, or null when it is not listed.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }
}
