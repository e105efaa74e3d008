/*
 * Checks what AppActivity starts: as the task root it brings up the engine and the ad, analytics
 * and attribution services, each confirmed by a line under its own log tag, and stops deltaDNA
 * once destroyed; when it isn't the task root, only the engine view is made.
 */
package com.dorrevan.wss;

import static com.dorrevan.wss.Engine.await;
import static com.dorrevan.wss.Engine.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;

import com.amplitude.api.Amplitude;
import com.amplitude.api.AmplitudeClient;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startsEngineAndServices() throws Exception {
        ActivityController<AppActivity> app = Engine.start();
        await("Cocos2dx", "multiple touch enabled: false");
        await("AppLovin", "initialized with mediation provider max");
        await("deltaDNA", "started with key ddna-environment-key, collect https://collect.example/collect, engage https://engage.example/engage");
        await("Tenjin", "connected with key tenjin-api-key");
        // The Amplitude client keeps its key in a private field, so the test reads it by
        // reflection.
        Field apiKey = AmplitudeClient.class.getDeclaredField("apiKey");
        apiKey.setAccessible(true);
        assertEquals("amplitude-api-key", apiKey.get(Amplitude.getInstance()));
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                app.get().getWindow().getAttributes().layoutInDisplayCutoutMode);
        // Nothing stops deltaDNA before the activity has gone through pause, stop and destroy.
        assertNull(logged("deltaDNA", "stopped"));
        app.pause().stop().destroy();
        await("deltaDNA", "stopped");
    }

    @Test
    public void startsNothingWhenNotTaskRoot() throws Exception {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class);
        // Marked as not the task root before create, the activity makes its view but starts none
        // of the services and leaves the touch setting alone.
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.create();
        await("Cocos2dx", "engine view made");
        assertNull(logged("AppLovin", "initialized"));
        assertNull(logged("deltaDNA", "started"));
        assertNull(logged("Cocos2dx", "multiple touch"));
    }
}
