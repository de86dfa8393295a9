// Stand-in for the cocos2d-android engine (a renderer): a plain View with no GL surface.
package org.cocos2d.opengl;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import org.cocos2d.nodes.CCDirector;

public class CCGLSurfaceView extends View {
	
	public CCGLSurfaceView(Context context) {
		super(context);
		CCDirector.theApp = (Activity) context;
	}
}
