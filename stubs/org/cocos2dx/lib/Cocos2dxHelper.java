/*
 * Stand-in for the Cocos2d-x engine's helper: the activity, the package and its version, and the
 * GL thread, whose queue the main looper takes here.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {

    static final String TAG = "Cocos2dx";

    private static Activity sActivity;

    public static void init(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static String getCocos2dxPackageName() {
        return sActivity.getPackageName();
    }

    public static String getVersion() {
        try {
            return sActivity.getPackageManager().getPackageInfo(getCocos2dxPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
