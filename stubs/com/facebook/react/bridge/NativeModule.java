// Stand-in for React Native's Android runtime, which no registry serves.
package com.facebook.react.bridge;

/**
 * A Java module that JavaScript finds by its name.
 */
public interface NativeModule {
    String getName();
}
