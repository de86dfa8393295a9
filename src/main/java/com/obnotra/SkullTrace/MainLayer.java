package com.obnotra.SkullTrace;

import org.cocos2d.layers.CCLayer;

/**
 * The main view, which Back leads to from every other view.
 */
public class MainLayer extends CCLayer {
	
	public MainLayer() {
		// 51 is the main view; starterActivity.onKeyDown leaves the game on Back from here.
		Global.m_nCurrentView = 51;
	}
}
