package com.dorrevan.wss;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;

import com.android.billingclient.api.Store;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.cocos2dx.cpp.Game;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Start does, after clearing what a process start would (WorkManager and the
 * billing account), and reads the log lines of the stand-ins and of the game's C++ side.
 */
public final class Engine {

    public static final ByteBuffer CPP = ByteBuffer.allocateDirect(8);

    public static ActivityController<AppActivity> start() throws Exception {
        WorkManagerImpl workManager = WorkManagerImpl.getInstance();
        if (workManager != null) {
            // Closed on WorkManager's own serial background thread once the work queued there ended:
            // closed from here, it could cut into that work's transaction or deadlock with its opening
            FutureTask<Void> close = new FutureTask<>(workManager.getWorkDatabase()::close, null);
            workManager.getWorkTaskExecutor().executeOnBackgroundThread(close);
            close.get(10, TimeUnit.SECONDS);
        }
        clear(WorkManagerImpl.class, "sDefaultInstance");
        clear(WorkManagerImpl.class, "sDelegatedInstance");
        clear(AppInitializer.class, "sInstance");
        Store.reset();
        return Start.launch();
    }

    private static void clear(Class<?> type, String staticField) throws Exception {
        Field field = type.getDeclaredField(staticField);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Runs the main looper, which also stands for the GL thread, until the tag logged a line that
     * starts with prefix, for ten seconds at most.
     */
    public static String await(String tag, String prefix) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            String line = logged(tag, prefix);
            if (line != null) {
                return line;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + tag + " line " + prefix);
    }

    public static String received(String prefix) throws InterruptedException {
        return await(Game.TAG, prefix);
    }

    /**
     * The first line of the tag that starts with prefix once the main looper is idle, or null.
     */
    public static String logged(String tag, String prefix) {
        return lines(tag).stream().filter(line -> line.startsWith(prefix)).findFirst().orElse(null);
    }

    public static List<String> lines(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
