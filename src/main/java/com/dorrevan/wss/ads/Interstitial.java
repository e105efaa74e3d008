package com.dorrevan.wss.ads;

import java.nio.ByteBuffer;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Interstitial that reports to the native object held in _cppObject. Each callback reaches native
 * code on the GL thread, and the next ad loads once the shown one finishes.
 */
public abstract class Interstitial
{
    protected Interstitial(ByteBuffer cppObject, double fixedEcpm)
        {
            _cppObject = cppObject;
            _fixedEcpm = fixedEcpm;
        }

    public abstract boolean isAvailable();
    protected abstract void load();
    public abstract void show();

    //! Callbacks.
    protected void onClickPerformed()
        {
            Cocos2dxHelper.runOnGLThread(() -> onClickPerformed(_cppObject));
        }

    protected void onFailedToLoad()
        {
            Cocos2dxHelper.runOnGLThread(() -> onFailedToLoad(_cppObject));
        }

    /**
     * shown is false when the ad failed to display.
     */
    protected void onFinishShowing(boolean shown)
        {
            Cocos2dxHelper.runOnGLThread(() -> onFinishShowing(_cppObject, shown));
            load();
        }

    //! JNI functions.
    private native void onClickPerformed(ByteBuffer cppObject);
    private native void onFailedToLoad(ByteBuffer cppObject);
    private native void onFinishShowing(ByteBuffer cppObject, boolean shown);

    //! Attributes.
    private final ByteBuffer _cppObject;
    private final double _fixedEcpm;
}
