/*
 * Checks that the static setters of both util classes reject a null callback with an
 * IllegalArgumentException that names the argument. It needs no Android runtime, so it runs
 * without Robolectric.
 */
package com.selsanor.maismateus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.selsanor.maismateus.leitorcamera.LeitorCodigoUtil;
import com.selsanor.maismateus.leitorqrcode.LeitorQRCodeUtil;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;

/**
 * The stores that the modules fill refuse a missing callback.
 */
public class LeitorUtilTest {

    private static void recusa(String mensagem, ThrowingRunnable setter) {
        // assertThrows fails when nothing, or another exception type, is thrown. The message must
        // then match exactly.
        assertEquals(mensagem, assertThrows(IllegalArgumentException.class, setter).getMessage());
    }

    @Test
    public void leitorCodigoUtilRecusaCallbackNulo() {
        recusa("Faltando o argumento 'onCodigoLido'.", () -> LeitorCodigoUtil.setOnCodigoLido(null));
        recusa("Faltando o argumento 'onErro'.", () -> LeitorCodigoUtil.setOnErro(null));
        // The back-press setter names its argument 'callback', not after the event.
        recusa("Faltando o argumento 'callback'.", () -> LeitorCodigoUtil.setOnBackPressed(null));
    }

    @Test
    public void leitorQRCodeUtilRecusaCallbackNulo() {
        recusa("Faltando o argumento 'onQRCodeLido'.", () -> LeitorQRCodeUtil.setOnQRCodeLido(null));
        recusa("Faltando o argumento 'onFalhaAoAbrirCamera'.",
                () -> LeitorQRCodeUtil.setOnFalhaAoAbrirCamera(null));
        recusa("Faltando o argumento 'onErro'.", () -> LeitorQRCodeUtil.setOnErro(null));
        recusa("Faltando o argumento 'callback'.", () -> LeitorQRCodeUtil.setOnBackPressed(null));
    }
}
