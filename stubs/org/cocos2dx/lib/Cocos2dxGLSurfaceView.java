/*
 * Stand-in for the Cocos2d-x engine's view: a plain GL surface with no renderer, which keeps its
 * multi-touch setting.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    public void setMultipleTouchEnabled(boolean value) {
        Log.i(Cocos2dxHelper.TAG, "multiple touch enabled: " + value);
    }
}
