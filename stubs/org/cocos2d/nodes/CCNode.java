// Stand-in for the cocos2d-android engine (a renderer): holds the node tree and draws nothing.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

public class CCNode {
	
	private final List<CCNode> m_children = new ArrayList<CCNode>();
	
	public CCNode addChild(CCNode child) {
		return addChild(child, 0);
	}
	
	public CCNode addChild(CCNode child, int z) {
		m_children.add(child);
		return this;
	}
	
	public List<CCNode> getChildren() {
		return m_children;
	}
	
	/** Nothing is scheduled in this stand-in. */
	public void pauseSchedulerAndActions() {
	}
}
