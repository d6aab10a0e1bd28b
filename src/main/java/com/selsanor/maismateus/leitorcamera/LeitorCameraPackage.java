/*
 * Gives the host the two reader modules, both bound to the context the host passes in, and no view
 * managers.
 */
package com.selsanor.maismateus.leitorcamera;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers the QR code and barcode reader modules with React Native.
 */
public class LeitorCameraPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // New instances are made on every call. The host asks once and keeps them, so tests find
        // these same objects by class.
        return Arrays.<NativeModule>asList(
                new LeitorQRCode(reactContext),
                new LeitorCodBarras(reactContext)
        );
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
