package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxActivity;

/** The game's Cocos2d-x activity, as the game ships it; the one that assets/brisato/pc names in AD_ACTIVITY. */
public class AppActivity extends Cocos2dxActivity {
}
