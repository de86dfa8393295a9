// Stand-in for the cocos2d-android engine (a renderer): a scene draws nothing.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCNode;

public class CCScene extends CCNode {
	
	public static CCScene node() {
		return new CCScene();
	}
}
