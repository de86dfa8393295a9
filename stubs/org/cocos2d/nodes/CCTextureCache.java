// Stand-in for the cocos2d-android engine (a renderer): no texture is ever loaded, so the
// cache is always empty.
package org.cocos2d.nodes;

public class CCTextureCache {
	
	private static final CCTextureCache m_cache = new CCTextureCache();
	
	public static CCTextureCache sharedTextureCache() {
		return m_cache;
	}
	
	public void removeAllTextures() {
	}
}
