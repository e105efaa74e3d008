/*
 * Reads and writes string values in one private SharedPreferences file, creating the preferences
 * object and its editor on first use and sharing both through static fields.
 */
package com.dorrevan.wss.gdpr;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class UserData
{
    static SharedPreferences sPrefs;
    static SharedPreferences.Editor editor;
    private SharedPreferences prefs;
    private static String gdprSaveFile = "dat_gdpr_f_wcom";
    /**
     * Runs at the start of Load and Save. Only the first context passed in is used, because later
     * calls reuse the static objects.
     */
    static void Init(Context context)
    {
        if (sPrefs == null)
        {
            sPrefs = context.getSharedPreferences(gdprSaveFile, Context.MODE_PRIVATE);
        }
        if (editor == null)
        {
            editor = sPrefs.edit();
        }
    }

    public static String Load(Context context, String key)
    {
        Init(context);
        // A missing key gives "".
        return sPrefs.getString(key, "");
    }

    public static void Save(Context context, String key, String value)
    {
        Init(context);
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so the
        // Load in the log line already sees the new value.
        editor.apply();
        Log.d("GDPR", "Load Saved: " + Load(context, key));
    }

    private static String getDefaultSharedPreferencesName(Context context)
    {
        return context.getApplicationContext().getPackageName() + "_preferences";
    }

}
