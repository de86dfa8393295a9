package com.obnotra.SkullTrace;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

/**
 * Layer of the game in play.
 */
public class GameLayer extends CCLayer {
	
	/** Pauses the schedule and actions of the running game layer, when one runs. */
	public static void GotoPause() {
		for (CCNode node : CCDirector.sharedDirector().getRunningScene().getChildren())
			if (node instanceof GameLayer)
				node.pauseSchedulerAndActions();
	}
}
