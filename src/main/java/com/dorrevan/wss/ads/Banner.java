package com.dorrevan.wss.ads;

import java.nio.ByteBuffer;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Banner that reports to the native object held in _ccpObject. Subclasses load, place and show the
 * ad, and each callback reaches native code on the GL thread.
 */
public abstract class Banner
{
    protected Banner(ByteBuffer ccpObject, double fixedEcpm)
        {
            _ccpObject = ccpObject;
            _fixedEcpm = fixedEcpm;
        }

    public abstract float getHeightInPoints();
    public abstract boolean isAvailable();
    public abstract boolean isVisible();
    protected abstract void load();
    protected abstract void setVisible(boolean visible);

    /**
     * Location 0 is the top of the screen, and any other value the bottom.
     */
    public void setLocation(int location)
        {
            _location = location;
        }

    //! Callbacks.
    protected void onClicked()
        {
            Cocos2dxHelper.runOnGLThread(() -> onClicked(_ccpObject));
        }

    protected void onFailedToLoad()
        {
            Cocos2dxHelper.runOnGLThread(() -> onFailedToLoad(_ccpObject));
        }

    protected void onFinishLoading()
        {
            Cocos2dxHelper.runOnGLThread(() -> onFinishLoading(_ccpObject));
        }

    //! JNI functions.
    private native void onClicked(ByteBuffer ccpObject);
    private native void onFailedToLoad(ByteBuffer ccpObject);
    private native void onFinishLoading(ByteBuffer ccpObject);

    //! Attributes.
    private final ByteBuffer _ccpObject;
    private final double _fixedEcpm;
    private int _location;
}
