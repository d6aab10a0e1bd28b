/*
 * Exercises both reader modules that the host registers, and the screens they start, through the
 * calls the JavaScript side makes. Each test builds MainActivity and configures a module with
 * recording callbacks. It then takes the screen MainActivity started for a result and feeds it
 * camera frames, clicks, back presses or a permission answer. Finally it checks which callbacks
 * ran and how often. fechar requires the screen to be finishing, so each test also proves that the
 * screen closed itself.
 */
package com.selsanor.maismateus;

import static com.selsanor.maismateus.Leitura.abrirTela;
import static com.selsanor.maismateus.Leitura.fechar;
import static com.selsanor.maismateus.Leitura.mostrar;
import static com.selsanor.maismateus.Leitura.permitirCamera;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.react.bridge.NativeModule;
import com.google.zxing.BarcodeFormat;
import com.selsanor.maismateus.leitorcamera.Activities.LeitorCodigoBarrasActivity;
import com.selsanor.maismateus.leitorcamera.Activities.LeitorQRCodeActivity;
import com.selsanor.maismateus.leitorcamera.LeitorCodBarras;
import com.selsanor.maismateus.leitorcamera.LeitorInterface;
import com.selsanor.maismateus.leitorcamera.LeitorQRCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * The reader modules that the app registers, and their screens, as JS uses them.
 */
@RunWith(RobolectricTestRunner.class)
public class LeitorCameraTest {
    private MainActivity main;
    /**
     * JUnit makes a new instance for each test, so these recorders start empty every time. Within
     * a test, both modules share them.
     */
    private final Leitura.Registro antesDeAbrir = new Leitura.Registro();
    private final Leitura.Registro codigoLido = new Leitura.Registro();
    private final Leitura.Registro botao = new Leitura.Registro();
    private final Leitura.Registro voltar = new Leitura.Registro();

    @Before
    public void iniciarApp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the module registered under exactly this class, or null when there is none. No new
     * module is made.
     */
    private LeitorInterface leitor(Class<? extends NativeModule> modulo) {
        return (LeitorInterface) Leitura.contexto(main).getNativeModule(modulo);
    }

    private void abrirLeitor(Class<? extends NativeModule> modulo) {
        LeitorInterface leitor = leitor(modulo);
        leitor.setMensagem("Aponte para o código");
        leitor.setBotao("Digitar a chave", botao);
        leitor.setOnCodigoLido(codigoLido);
        leitor.setOnBackPressed(voltar);
        leitor.setOnBeforeOpenReaderHandler(antesDeAbrir);
        leitor.abrirLeitor();
        // The handler set just above must have run exactly once by the time abrirLeitor returns.
        // The reopening test starts from this count.
        assertEquals(1, antesDeAbrir.chamadas.size());
    }

    @Test
    public void leQRCodeUmaVez() throws Exception {
        permitirCamera();
        abrirLeitor(LeitorQRCode.class);
        ActivityController<LeitorQRCodeActivity> tela = abrirTela(main, LeitorQRCodeActivity.class, 1001);

        TextView mensagem = tela.get().findViewById(R.id.texto_posicao_camera);
        TextView textoBotao = tela.get().findViewById(R.id.texto_botao_chave);
        assertEquals("Aponte para o código", mensagem.getText().toString());
        assertEquals("Digitar a chave", textoBotao.getText().toString());
        // The assertion expects the shadow typeface's family name to equal the font's asset path.
        assertEquals("fonts/Montserrat-Bold.ttf", fonte(textoBotao.getTypeface()));

        // The second frame arrives after the first code has already finished the screen. The list
        // holds only the first URL, which shows that a code is reported at most once per opening.
        mostrar(tela.get(), BarcodeFormat.QR_CODE, "https://exemplo.com/cupom/1");
        mostrar(tela.get(), BarcodeFormat.QR_CODE, "https://exemplo.com/cupom/2");
        fechar(tela);
        assertEquals(List.of(List.of("https://exemplo.com/cupom/1")), codigoLido.chamadas);
    }

    @Test
    public void leSoEAN13NaTelaDeCodigoDeBarras() throws Exception {
        permitirCamera();
        abrirLeitor(LeitorCodBarras.class);
        ActivityController<LeitorCodigoBarrasActivity> tela =
                abrirTela(main, LeitorCodigoBarrasActivity.class, 1002);

        // The same digits as a QR code are ignored on this screen: it stays open and nothing is
        // reported until the EAN-13 frame arrives.
        mostrar(tela.get(), BarcodeFormat.QR_CODE, "7891000100103");
        assertFalse(tela.get().isFinishing());
        mostrar(tela.get(), BarcodeFormat.EAN_13, "7891000100103");
        fechar(tela);
        assertEquals(List.of(List.of("7891000100103")), codigoLido.chamadas);
    }

    @Test
    public void botaoFechaEChamaOnPressUmaVez() {
        permitirCamera();
        abrirLeitor(LeitorCodBarras.class);
        ActivityController<LeitorCodigoBarrasActivity> tela =
                abrirTela(main, LeitorCodigoBarrasActivity.class, 1002);

        tela.get().findViewById(R.id.botao_chave).performClick();
        // The first click already finishes the screen. The second must not call onPress again,
        // hence the count of one.
        tela.get().findViewById(R.id.botao_chave).performClick();
        fechar(tela);
        assertEquals(1, botao.chamadas.size());
        assertTrue(codigoLido.chamadas.isEmpty());
    }

    @Test
    public void reabrirSemNovoHandlerNaoChamaODeAntes() {
        permitirCamera();
        abrirLeitor(LeitorCodBarras.class);
        ActivityController<LeitorCodigoBarrasActivity> tela =
                abrirTela(main, LeitorCodigoBarrasActivity.class, 1002);
        // Back finishes the screen so that fechar can destroy it before the module is opened
        // again.
        tela.get().onBackPressed();
        fechar(tela);

        // Reopened without a new before-open handler. The count staying at one shows that the
        // earlier handler is not called a second time.
        leitor(LeitorCodBarras.class).abrirLeitor();
        abrirTela(main, LeitorCodigoBarrasActivity.class, 1002);
        assertEquals(1, antesDeAbrir.chamadas.size());
    }

    @Test
    public void pausarLogoAoAbrirDeixaACameraFechadaAteVoltar() {
        permitirCamera();
        abrirLeitor(LeitorQRCode.class);
        cameraSoComATelaAtiva(abrirTela(main, LeitorQRCodeActivity.class, 1001));
        leitor(LeitorCodBarras.class).abrirLeitor();
        cameraSoComATelaAtiva(abrirTela(main, LeitorCodigoBarrasActivity.class, 1002));
    }

    private static void cameraSoComATelaAtiva(ActivityController<?> tela) {
        tela.pause();
        // The looper runs 60 ms of posted work before the check, so the camera must stay closed
        // after anything that pause scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        // Leitura.camera reads the screen's mCamera field, and that object's own mCamera, by
        // reflection, so renaming either field breaks this check.
        assertNull(Leitura.camera(tela.get()));
        tela.resume();
        assertNotNull(Leitura.camera(tela.get()));
    }

    @Test
    public void voltarChamaOnBackPressed() {
        permitirCamera();
        abrirLeitor(LeitorQRCode.class);
        ActivityController<LeitorQRCodeActivity> tela = abrirTela(main, LeitorQRCodeActivity.class, 1001);

        // Back must call only onBackPressed. The button recorder staying empty tells the two paths
        // apart.
        tela.get().onBackPressed();
        fechar(tela);
        assertEquals(1, voltar.chamadas.size());
        assertTrue(botao.chamadas.isEmpty());
    }

    @Test
    public void permissaoNegadaAvisaEVolta() {
        // permitirCamera is not called, so the screen has to ask for the camera permission, and
        // for that one alone.
        abrirLeitor(LeitorQRCode.class);
        ActivityController<LeitorQRCodeActivity> tela = abrirTela(main, LeitorQRCodeActivity.class, 1001);
        assertEquals(List.of(Manifest.permission.CAMERA),
                List.of(shadowOf(tela.get()).getLastRequestedPermission().requestedPermissions));

        // The denial is delivered by hand with request code 0. The screen must then show the
        // toast, finish and call onBackPressed once.
        tela.get().onRequestPermissionsResult(0, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Não conseguimos abrir a câmera.", ShadowToast.getTextOfLatestToast());
        fechar(tela);
        assertEquals(1, voltar.chamadas.size());
    }

    static String fonte(Typeface typeface) {
        return shadowOf(typeface).getFontDescription().getFamilyName();
    }
}
