// Stand-in for React Native's Android runtime, which no registry serves: the JS side that a callback
// reaches is played by the caller's own Callback.
package com.facebook.react.bridge;

/**
 * A function handed over from JavaScript, called back with any arguments.
 */
public interface Callback {
    void invoke(Object... args);
}
