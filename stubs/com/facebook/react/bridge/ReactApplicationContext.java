// Stand-in for React Native's Android runtime, which no registry serves.
package com.facebook.react.bridge;

import android.content.Context;

/**
 * The context handed to native modules, wrapping the application.
 */
public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }
}
