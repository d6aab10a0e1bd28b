// Stand-in for React Native's Android runtime, which no registry serves.
package com.facebook.react.bridge;

/**
 * A module implemented in JavaScript; only named by packages.
 */
public interface JavaScriptModule {
}
