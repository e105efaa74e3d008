/*
 * Attaches game state to crash reports as custom keys.
 */
package com.dorrevan.wss;

import com.dorrevan.wss.statistics.CharacterInfo;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class Crashlytic {

    public static void RefreshCharacter(CharacterInfo characterInfo) {
        CustomKeysAndValues.Builder keysAndValues = new CustomKeysAndValues.Builder();
        keysAndValues.putString("job", characterInfo.job);
        // The balance is stored as text, so 12.5 becomes "12.5".
        keysAndValues.putString("balance", Double.toString(characterInfo.balance));
        FirebaseCrashlytics.getInstance().setCustomKeys(keysAndValues.build());
    }

    public static void SetTarget(String target) {
        // Each call replaces the previous targetKey value.
        FirebaseCrashlytics.getInstance().setCustomKey("targetKey", target);
    }
}
