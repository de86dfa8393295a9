// Stand-in for the cocos2d-android engine (a renderer): a colour, which nothing here draws.
package org.cocos2d.types;

public class ccColor3B {
	
	public static final ccColor3B ccBLACK = new ccColor3B();
}
