package com.dorrevan.wss.ads;

import java.nio.ByteBuffer;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Banner that reports to the native object held in _cppObject. Subclasses load, place and show the
 * ad, and each callback reaches native code on the GL thread.
 */
public abstract class Banner
{
    protected Banner(ByteBuffer cppObject, double fixedEcpm)
        {
            _cppObject = cppObject;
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
            Cocos2dxHelper.runOnGLThread(() -> onClicked(_cppObject));
        }

    protected void onFailedToLoad()
        {
            Cocos2dxHelper.runOnGLThread(() -> onFailedToLoad(_cppObject));
        }

    protected void onFinishLoading()
        {
            Cocos2dxHelper.runOnGLThread(() -> onFinishLoading(_cppObject));
        }

    //! JNI functions.
    private native void onClicked(ByteBuffer cppObject);
    private native void onFailedToLoad(ByteBuffer cppObject);
    private native void onFinishLoading(ByteBuffer cppObject);

    //! Attributes.
    private final ByteBuffer _cppObject;
    private final double _fixedEcpm;
    private int _location;
}
