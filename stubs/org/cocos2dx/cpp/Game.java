// Stand-in for the Java face of the native game layer (not part of this source), which grants the
// bought items: it keeps the items handed to it, in order, and logs them.
package org.cocos2dx.cpp;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Game {
    public static final List<Integer> itemsBought = new ArrayList<>();

    public static void notifyItemBought(int item) {
        itemsBought.add(item);
        Log.i("Game", "notifyItemBought " + item);
    }
}
