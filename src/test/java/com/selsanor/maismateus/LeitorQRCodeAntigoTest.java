/*
 * Tests the older QR module from the leitorqrcode package, which the host does not register.
 * Before each test, @Before builds MainActivity, creates the module on the host's context, sets
 * its texts and callbacks and opens it. One test grants the camera and reads a QR code; the other
 * leaves the camera denied and checks the failure path.
 */
package com.selsanor.maismateus;

import static com.selsanor.maismateus.Leitura.abrirTela;
import static com.selsanor.maismateus.Leitura.fechar;
import static com.selsanor.maismateus.Leitura.mostrar;
import static com.selsanor.maismateus.Leitura.permitirCamera;
import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.pm.PackageManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.google.zxing.BarcodeFormat;
import com.selsanor.maismateus.leitorqrcode.LeitorQRCode;
import com.selsanor.maismateus.leitorqrcode.LeitorQRCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The older QR module, created by a caller in the host's context.
 */
@RunWith(RobolectricTestRunner.class)
public class LeitorQRCodeAntigoTest {
    private MainActivity main;
    private final Leitura.Registro qrCodeLido = new Leitura.Registro();
    private final Leitura.Registro falhaAoAbrirCamera = new Leitura.Registro();
    private final Leitura.Registro voltar = new Leitura.Registro();

    @Before
    public void abrirLeitor() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cast holds because the host's instance manager creates a ReactApplicationContext.
        LeitorQRCode leitor = new LeitorQRCode((ReactApplicationContext) Leitura.contexto(main));
        leitor.setMensagem("Aponte para o QR Code");
        // The button callback is a throwaway recorder, since no test here presses the button.
        leitor.setBotao("Digitar a chave", new Leitura.Registro());
        leitor.setOnQRCodeLido(qrCodeLido);
        leitor.setOnFalhaAoAbrirCamera(falhaAoAbrirCamera);
        leitor.setOnBackPressed(voltar);
        leitor.abrirLeitor();
    }

    @Test
    public void leQRCode() throws Exception {
        // The permission is granted after abrirLeitor but before the screen is built from the
        // recorded intent.
        permitirCamera();
        ActivityController<LeitorQRCodeActivity> tela = abrirTela(main, LeitorQRCodeActivity.class, 1001);

        mostrar(tela.get(), BarcodeFormat.QR_CODE, "CUPOM-42");
        fechar(tela);
        assertEquals(List.of(List.of("CUPOM-42")), qrCodeLido.chamadas);
    }

    @Test
    public void permissaoNegadaChamaFalhaEVolta() {
        ActivityController<LeitorQRCodeActivity> tela = abrirTela(main, LeitorQRCodeActivity.class, 1001);

        tela.get().onRequestPermissionsResult(0, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Não conseguimos abrir a câmera.", ShadowToast.getTextOfLatestToast());
        fechar(tela);
        // A denied camera must call both onFalhaAoAbrirCamera and onBackPressed, once each.
        assertEquals(1, falhaAoAbrirCamera.chamadas.size());
        assertEquals(1, voltar.chamadas.size());
    }
}
