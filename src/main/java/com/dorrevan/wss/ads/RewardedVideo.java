package com.dorrevan.wss.ads;

import java.nio.ByteBuffer;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Rewarded video that reports to the native object held in _cppObject. Each callback reaches
 * native code on the GL thread, and the next video loads once the shown one finishes.
 */
public abstract class RewardedVideo
{
    protected RewardedVideo(ByteBuffer cppObject, double fixedEcpm)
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

    protected void onFinishLoading()
        {
            Cocos2dxHelper.runOnGLThread(() -> onFinishLoading(_cppObject));
        }

    /**
     * shown is false when the video failed to display.
     */
    protected void onFinishShowing(boolean shown)
        {
            Cocos2dxHelper.runOnGLThread(() -> onFinishShowing(_cppObject, shown));
            load();
        }

    protected void onReceiveReward()
        {
            Cocos2dxHelper.runOnGLThread(() -> onReceiveReward(_cppObject));
        }

    //! JNI functions.
    private native void onClickPerformed(ByteBuffer cppObject);
    private native void onFailedToLoad(ByteBuffer cppObject);
    private native void onFinishLoading(ByteBuffer cppObject);
    private native void onFinishShowing(ByteBuffer cppObject, boolean shown);
    private native void onReceiveReward(ByteBuffer cppObject);

    //! Attributes.
    private final ByteBuffer _cppObject;
    private final double _fixedEcpm;
}
