/*
 * Routes process lifecycle events to teacher_checked: only a direct ON_START (onAny false) reaches
 * onStart, and when a MethodCallsLogger is supplied the call runs only if the logger approves it,
 * so one receiver is not invoked twice for the same event.
 */
package org.cocos2dx.cpp;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class teacher_checked_LifecycleAdapter implements GeneratedAdapter {
    final teacher_checked mReceiver;

    teacher_checked_LifecycleAdapter(teacher_checked receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (!onAny) {
            if (event == Lifecycle.Event.ON_START) {
                if (!hasLogger || logger.approveCall("onStart", 1)) {
                    this.mReceiver.onStart();
                }

            }
        }
    }
}
