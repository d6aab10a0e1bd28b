// Stand-in for React Native's Android runtime, which no registry serves and whose JS engine cannot
// run on the JVM. It keeps the native modules and the activity that the host shows.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's context: finds native modules by class and knows the current activity.
 */
public class ReactContext extends ContextWrapper {
    private final Map<Class<?>, NativeModule> mNativeModules = new HashMap<>();
    private Activity mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public void registerNativeModule(NativeModule module) {
        mNativeModules.put(module.getClass(), module);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> moduleClass) {
        return moduleClass.cast(mNativeModules.get(moduleClass));
    }

    /**
     * Only records the activity; React Native also notifies lifecycle listeners here.
     */
    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
    }

    public void onHostPause() {
        mCurrentActivity = null;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * Starts the activity from the one the host shows, as a module cannot start one for a result
     * itself.
     */
    public boolean startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (mCurrentActivity == null) {
            throw new IllegalStateException("No current activity to start " + intent.getComponent());
        }
        mCurrentActivity.startActivityForResult(intent, requestCode, options);
        return true;
    }
}
