package com.dorrevan.wss.ads;

import java.nio.ByteBuffer;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Interstitial that reports to the native object held in _ccpObject. Each callback reaches native
 * code on the GL thread, and the next ad loads once the shown one finishes.
 */
public abstract class Interstitial
{
    protected Interstitial(ByteBuffer ccpObject, double fixedEcpm)
        {
            _ccpObject = ccpObject;
            _fixedEcpm = fixedEcpm;
        }

    public abstract boolean isAvailable();
    protected abstract void load();
    public abstract void show();

    //! Callbacks.
    protected void onClickPerformed()
        {
            Cocos2dxHelper.runOnGLThread(() -> onClickPerformed(_ccpObject));
        }

    protected void onFailedToLoad()
        {
            Cocos2dxHelper.runOnGLThread(() -> onFailedToLoad(_ccpObject));
        }

    /**
     * shown is false when the ad failed to display.
     */
    protected void onFinishShowing(boolean shown)
        {
            Cocos2dxHelper.runOnGLThread(() -> onFinishShowing(_ccpObject, shown));
            load();
        }

    //! JNI functions.
    private native void onClickPerformed(ByteBuffer ccpObject);
    private native void onFailedToLoad(ByteBuffer ccpObject);
    private native void onFinishShowing(ByteBuffer ccpObject, boolean shown);

    //! Attributes.
    private final ByteBuffer _ccpObject;
    private final double _fixedEcpm;
}
