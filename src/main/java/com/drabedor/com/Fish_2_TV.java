/*
 * Cocos2d-x activity that loads the native cocos2dcpp library when the class loads and supplies
 * its own GL surface view.
 */
package com.drabedor.com;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Fish_2_TV extends Cocos2dxActivity {

	static {
		System.loadLibrary("cocos2dcpp");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
 
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // The chooser asks for 5-6-5 RGB colour with no alpha and a 16-bit depth buffer.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Fish_2_TV should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
 
        return glSurfaceView;
    }
}
