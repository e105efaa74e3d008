package com.dorrevan.wss;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.facebook.internal.FacebookInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the program as Android does: the library providers that the manifest declares, then
 * AppActivity through create, start and resume. Its log goes to standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static ActivityController<AppActivity> launch() {
        // The app's own process, where WorkManager's scheduler runs work
        ShadowApplication.setProcessName(RuntimeEnvironment.getApplication().getApplicationInfo().processName);
        Robolectric.setupContentProvider(InitializationProvider.class, "com.wermas.fftc.androidx-startup");
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.wermas.fftc.FacebookInitProvider");
        return Robolectric.buildActivity(AppActivity.class).create().start().resume();
    }

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        launch();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
