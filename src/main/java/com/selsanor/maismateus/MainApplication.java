/*
 * Supplies the app's one React Native host, which builds its native modules from the packages
 * listed here the first time its instance manager is requested. Activities and tests reach those
 * modules through getReactNativeHost.
 */
package com.selsanor.maismateus;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.selsanor.maismateus.leitorcamera.LeitorCameraPackage;

import org.devio.rn.splashscreen.SplashScreenReactPackage;

import java.util.Arrays;
import java.util.List;

/**
 * The app's Application: its React Native host registers the splash screen's and the readers'
 * modules.
 */
public class MainApplication extends Application implements ReactApplication {

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            // Each module is registered under its own class, so a later module of the same class
            // would replace an earlier one.
            return Arrays.<ReactPackage>asList(
                    new SplashScreenReactPackage(),
                    new LeitorCameraPackage()
            );
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }
}
