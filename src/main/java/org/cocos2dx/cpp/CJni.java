package org.cocos2dx.cpp;

/**
 * Static fields that the Java side sets and the native game side reads and writes.
 */
public class CJni {
    /** The app-open ad manager that last saw the app come to the foreground. */
    public static teacher_checked pr_SequentialCombo;
    /** Set to 1 once an app-open ad has been shown. */
    public static int pr_StartUnhealthyIntegrate = 0;
    /** 1 when an app-open ad has been loaded, 0 when one is shown. */
    public static int pr_StartAssignPoint = 0;
}
