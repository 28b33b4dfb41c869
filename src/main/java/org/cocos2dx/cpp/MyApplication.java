/*
 * Runs once at process start, before any activity, and keeps no reference to the teacher_checked
 * it creates.
 */
package org.cocos2dx.cpp;

import android.app.Application;

/**
 * The app's Application: creates the app-open ad manager, which registers itself for activity
 * callbacks and process lifecycle events.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new teacher_checked(this);
    }
}
