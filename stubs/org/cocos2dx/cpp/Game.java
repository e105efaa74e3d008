/*
 * Stand-in for the game's C++ side, which cannot be had here. The native callbacks of the Java
 * classes reach it through the Robolectric shadows beside this file; each is written to the log
 * under the tag "Game" with its arguments (products and purchases by their SKU), so a run shows
 * what the game would receive.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

public final class Game {

    public static final String TAG = "Game";

    static void receive(String callback, Object... arguments) {
        StringBuilder line = new StringBuilder(callback).append('(');
        for (int i = 0; i < arguments.length; i++) {
            line.append(i == 0 ? "" : ", ").append(describe(arguments[i]));
        }
        Log.i(TAG, line.append(')').toString());
    }

    private static String describe(Object argument) {
        if (argument instanceof Object[]) {
            StringBuilder list = new StringBuilder("[");
            for (Object element : (Object[]) argument) {
                list.append(list.length() == 1 ? "" : ", ").append(describe(element));
            }
            return list.append(']').toString();
        }
        if (argument instanceof SkuDetails) {
            return ((SkuDetails) argument).getSku();
        }
        if (argument instanceof Purchase) {
            return ((Purchase) argument).getSku();
        }
        return String.valueOf(argument);
    }
}
