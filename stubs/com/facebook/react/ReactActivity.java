// Stand-in for React Native's Android runtime, which no registry serves and whose JS engine cannot
// run on the JVM: it starts the host and names the component to run, and renders nothing.
package com.facebook.react;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.bridge.ReactContext;

/**
 * The activity that shows the React Native app.
 */
public abstract class ReactActivity extends AppCompatActivity {
    private static final String TAG = "ReactActivity";

    private ReactContext mReactContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReactNativeHost host = ((ReactApplication) getApplication()).getReactNativeHost();
        mReactContext = host.getReactInstanceManager().getCurrentReactContext();
        Log.i(TAG, "Running \"" + getMainComponentName() + "\"");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mReactContext.onHostResume(this);
    }

    @Override
    protected void onPause() {
        mReactContext.onHostPause();
        super.onPause();
    }

    /**
     * The name of the component that JavaScript registered.
     */
    protected abstract String getMainComponentName();
}
