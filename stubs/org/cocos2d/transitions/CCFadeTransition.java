// Stand-in for the cocos2d-android engine (a renderer): a scene holding the incoming one; the
// fade is not drawn.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;
import org.cocos2d.types.ccColor3B;

public class CCFadeTransition extends CCScene {
	
	public static CCFadeTransition transition(float t, CCScene scene, ccColor3B color) {
		CCFadeTransition transition = new CCFadeTransition();
		transition.addChild(scene);
		return transition;
	}
}
