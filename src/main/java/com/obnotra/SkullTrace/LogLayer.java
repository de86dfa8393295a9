package com.obnotra.SkullTrace;

import org.cocos2d.layers.CCLayer;

/**
 * Layer of the first scene that the activity runs.
 */
public class LogLayer extends CCLayer {
}
