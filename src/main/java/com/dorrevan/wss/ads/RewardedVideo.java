package com.dorrevan.wss.ads;

import java.nio.ByteBuffer;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Rewarded video that reports to the native object held in _ccpObject. Each callback reaches
 * native code on the GL thread, and the next video loads once the shown one finishes.
 */
public abstract class RewardedVideo
{
    protected RewardedVideo(ByteBuffer ccpObject, double fixedEcpm)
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

    protected void onFinishLoading()
        {
            Cocos2dxHelper.runOnGLThread(() -> onFinishLoading(_ccpObject));
        }

    /**
     * shown is false when the video failed to display.
     */
    protected void onFinishShowing(boolean shown)
        {
            Cocos2dxHelper.runOnGLThread(() -> onFinishShowing(_ccpObject, shown));
            load();
        }

    protected void onReceiveReward()
        {
            Cocos2dxHelper.runOnGLThread(() -> onReceiveReward(_ccpObject));
        }

    //! JNI functions.
    private native void onClickPerformed(ByteBuffer ccpObject);
    private native void onFailedToLoad(ByteBuffer ccpObject);
    private native void onFinishLoading(ByteBuffer ccpObject);
    private native void onFinishShowing(ByteBuffer ccpObject, boolean shown);
    private native void onReceiveReward(ByteBuffer ccpObject);

    //! Attributes.
    private final ByteBuffer _ccpObject;
    private final double _fixedEcpm;
}
