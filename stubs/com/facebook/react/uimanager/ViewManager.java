// Stand-in for React Native's Android runtime, which no registry serves.
package com.facebook.react.uimanager;

/**
 * A native view type offered to JavaScript; only named by packages, which offer none here.
 */
public abstract class ViewManager {
}
