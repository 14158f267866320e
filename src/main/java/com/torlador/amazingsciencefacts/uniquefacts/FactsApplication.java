package com.torlador.amazingsciencefacts.uniquefacts;

import android.app.Application;

import com.torlador.amazingsciencefacts.uniquefacts.helpers.LifecycleHandler;

/**
 * Registers the LifecycleHandler that AlarmReceiver and AlarmNotification ask about open screens.
 */
public class FactsApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new LifecycleHandler());
    }
}
