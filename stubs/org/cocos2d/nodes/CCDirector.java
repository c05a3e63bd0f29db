// Stand-in for the cocos2d-android engine's director: keeps its view, size, scene and pause state, renders nothing.
package org.cocos2d.nodes;

import android.app.Activity;

import org.cocos2d.layers.CCScene;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static CCDirector _sharedDirector;
	private CCGLSurfaceView view;
	private CGSize screenSize;
	private CCScene runningScene;
	private boolean paused;

	public static CCDirector sharedDirector() {
		if (_sharedDirector == null) {
			_sharedDirector = new CCDirector();
		}
		return _sharedDirector;
	}

	public void attachInView(CCGLSurfaceView view) {
		this.view = view;
	}

	public Activity getActivity() {
		return (Activity) view.getContext();
	}

	/**
	 * Empty, as are setAnimationInterval and setDisplayFPS; in cocos2d-android they set the
	 * orientation, frame interval and FPS display.
	 */
	public void setDeviceOrientation(int orientation) {
	}

	public CGSize winSize() {
		return screenSize != null ? screenSize : CGSize.make(view.getWidth(), view.getHeight());
	}

	public void setScreenSize(float width, float height) {
		screenSize = CGSize.make(width, height);
	}

	public void setAnimationInterval(double interval) {
	}

	public void setDisplayFPS(boolean display) {
	}

	public void runWithScene(CCScene scene) {
		runningScene = scene;
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void onPause() {
		paused = true;
	}

	public void onResume() {
		paused = false;
	}

	public boolean getIsPaused() {
		return paused;
	}
}
