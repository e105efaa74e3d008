/* Replacement for Firebase (see analytics/FirebaseAnalytics): called members only. */
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * This installation's id is made once, at its first use.
 */
public final class FirebaseInstallations {

    private static final FirebaseInstallations instance = new FirebaseInstallations();

    /** Set by a test's own call: the id request then fails with it, as it does offline. */
    public static Exception failure;

    private String id;

    public static FirebaseInstallations getInstance() {
        return instance;
    }

    public synchronized Task<String> getId() {
        if (failure != null) {
            return Tasks.forException(failure);
        }
        if (id == null) {
            id = UUID.randomUUID().toString();
        }
        return Tasks.forResult(id);
    }
}
