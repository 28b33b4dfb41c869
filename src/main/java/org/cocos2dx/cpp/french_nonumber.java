package org.cocos2dx.cpp;

import android.app.Activity;

/**
 * The base activity of the game's activities.
 */
public class french_nonumber extends Activity {
}
