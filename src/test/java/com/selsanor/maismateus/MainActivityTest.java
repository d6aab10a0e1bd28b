/*
 * Starts MainActivity and checks the app's start-up. The splash dialog must be showing, the host
 * must have logged the main component's name, and all three modules must be registered in the
 * host's context.
 */
package com.selsanor.maismateus;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.ReactContext;
import com.selsanor.maismateus.leitorcamera.LeitorCodBarras;
import com.selsanor.maismateus.leitorcamera.LeitorQRCode;

import org.devio.rn.splashscreen.SplashScreenModule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void iniciaComSplashERegistraOsModulos() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // getLatestDialog returns null when no dialog was shown, so a missing splash fails here
        // with an exception.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowLog.getLogsForTag("ReactActivity").stream()
                .anyMatch(log -> log.msg.contains("\"MateusApp\"")));
        ReactContext contexto = Leitura.contexto(main);
        // Lookups use the exact module class, so a module registered under a subclass would not be
        // found.
        assertNotNull(contexto.getNativeModule(LeitorQRCode.class));
        assertNotNull(contexto.getNativeModule(LeitorCodBarras.class));
        assertNotNull(contexto.getNativeModule(SplashScreenModule.class));
    }
}
