/*
 * Requests an engagement from the deltaDNA SDK and passes the outcome back to a native object,
 * using Convertor to turn the response JSON into a group number and a parameter list. Load starts
 * the request with this object as its listener. The SDK then calls onCompleted or onError, and
 * each of these posts the native onCompleted call to the Cocos2d-x GL thread together with the
 * stored ByteBuffer handle.
 */
package com.dorrevan.wss.aab;

import android.util.Log;

import com.deltadna.android.sdk.DDNA;
import com.deltadna.android.sdk.Engagement;
import com.deltadna.android.sdk.listeners.EngageListener;

import java.nio.ByteBuffer;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

/**
 * Requests the "StartN2DP" engagement and reports the outcome to the native object held in
 * _cppObject.
 */
public class DeltaDNAEngage implements EngageListener<Engagement>
{
    public DeltaDNAEngage(ByteBuffer cppObject)
        {
            // The handle is only stored here, and it is passed back unchanged as the first
            // argument of each native callback.
            _cppObject = cppObject;
        }

    //! Engagement callbacks.
    public void onCompleted(Engagement engagement)
        {
            if (engagement.isSuccessful())
            {
                // The value is captured as final so that the lambda can still read it after this
                // method returns.
                final JSONObject json = engagement.getJson();
                // The native callback runs on the Cocos2d-x GL thread, not on the thread that
                // delivered the engagement.
                Cocos2dxHelper.runOnGLThread(() ->
                    onCompleted(_cppObject, true, Convertor.ConvertGroupName(json), Convertor.ConvertParameters(json))
                );
            }
            else
            {
                Log.w("DDNAEngage:", engagement.getError() + "");
                // A failed engagement is reported the same way as onError: false, group 0 and null
                // parameters rather than an empty array.
                Cocos2dxHelper.runOnGLThread(() ->
                    onCompleted(_cppObject, false, 0, null)
                );
            }
        }

    public void onError(Throwable e)
        {
            Log.w("DDNAEngage:", e.getMessage() + "");
            Cocos2dxHelper.runOnGLThread(() ->
                onCompleted(_cppObject, false, 0, null)
            );
        }

    //! JNI functions.
    public void Load()
        {
            Engagement engagement;

            engagement = new Engagement("StartN2DP");
            engagement.putParam("clientVersion", "1.2");
            DDNA.instance().requestEngagement(engagement, DeltaDNAEngage.this);
        }

    private native void onCompleted(ByteBuffer cppObject, boolean successful, int groupIndex, String[] parameters);

    //! Attributes.
    private final ByteBuffer _cppObject;
}
