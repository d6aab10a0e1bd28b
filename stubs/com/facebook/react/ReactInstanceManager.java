// Stand-in for React Native's Android runtime, which no registry serves and whose JS engine cannot
// run on the JVM: it creates the context and the native modules, and runs no JavaScript.
package com.facebook.react;

import android.content.Context;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.List;

/**
 * Creates the ReactApplicationContext and registers every package's native modules in it, once.
 */
public class ReactInstanceManager {
    private final ReactApplicationContext mCurrentReactContext;

    ReactInstanceManager(Context context, List<ReactPackage> packages) {
        mCurrentReactContext = new ReactApplicationContext(context);
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(mCurrentReactContext)) {
                mCurrentReactContext.registerNativeModule(module);
            }
        }
    }

    /**
     * Never null here; React Native gives null before context creation.
     */
    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }
}
