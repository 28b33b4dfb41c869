package org.cocos2dx.cpp;

/**
 * Ad settings: the app-open ad unit and the no-ads flag.
 */
public class practice_cream {
    /** Google's published test unit for app-open ads. */
    public static final String pr_CheckedTeacher = "ca-app-pub-3940256099942544/9257395921";
    /** Set once an item has been bought. */
    public static boolean pr_PathButterAds = false;
}
