// Stand-in for React Native's Android runtime, which no registry serves.
package com.facebook.react;

/**
 * The Application of a React Native app, which owns its host.
 */
public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
