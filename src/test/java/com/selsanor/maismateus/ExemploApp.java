/*
 * Runs the app in Robolectric and walks through both readers as the JavaScript side would. It
 * grants the camera, starts MainActivity, and prints the host's log and whether the splash dialog
 * shows. Then, for each reader, it sets the texts and callbacks, opens the reader, starts the
 * screen MainActivity asked for, shows it a frame holding the code and closes it. Each callback
 * only prints, so the output shows which ones fired.
 */
package com.selsanor.maismateus;

import static com.selsanor.maismateus.Leitura.abrirTela;
import static com.selsanor.maismateus.Leitura.fechar;
import static com.selsanor.maismateus.Leitura.mostrar;

import android.app.Activity;

import com.facebook.react.bridge.NativeModule;
import com.google.zxing.BarcodeFormat;
import com.selsanor.maismateus.leitorcamera.Activities.LeitorCodigoBarrasActivity;
import com.selsanor.maismateus.leitorcamera.Activities.LeitorQRCodeActivity;
import com.selsanor.maismateus.leitorcamera.LeitorCodBarras;
import com.selsanor.maismateus.leitorcamera.LeitorInterface;
import com.selsanor.maismateus.leitorcamera.LeitorQRCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app in its host and plays the JS side's part, which is not in this repository:
 * mvn -q test -Dtest=ExemploApp -Dqrcode=<text> -Dean13=<13 digits>
 */
@RunWith(RobolectricTestRunner.class)
public class ExemploApp {

    @Test
    public void executar() throws Exception {
        // Granted before MainActivity is built, so the reader screens find a back camera and the
        // permission already given.
        Leitura.permitirCamera();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLog.getLogsForTag("ReactActivity").forEach(log -> System.out.println(log.msg));
        System.out.println("Splash visível: " + ShadowDialog.getLatestDialog().isShowing());

        // The codes come from -Dqrcode and -Dean13, or fall back to fixed samples. 1001 and 1002
        // are the request codes that abrirTela expects MainActivity to have used.
        ler(main, LeitorQRCode.class, LeitorQRCodeActivity.class, 1001,
                BarcodeFormat.QR_CODE, System.getProperty("qrcode", "https://exemplo.com"));
        ler(main, LeitorCodBarras.class, LeitorCodigoBarrasActivity.class, 1002,
                BarcodeFormat.EAN_13, System.getProperty("ean13", "7891000100103"));
    }

    private static void ler(MainActivity main, Class<? extends NativeModule> modulo,
                            Class<? extends Activity> tela, int requestCode,
                            BarcodeFormat formato, String codigo) throws Exception {
        String nome = modulo.getSimpleName();
        // This is the instance the host registered under exactly this class; casting it to
        // LeitorInterface lets both readers be driven alike.
        LeitorInterface leitor = (LeitorInterface) Leitura.contexto(main).getNativeModule(modulo);
        leitor.setMensagem("Aponte a câmera para o código");
        leitor.setBotao("Digitar o código", args -> System.out.println(nome + " onPress"));
        leitor.setOnCodigoLido(args -> System.out.println(nome + " onCodigoLido: " + args[0]));
        leitor.setOnBackPressed(args -> System.out.println(nome + " onBackPressed"));
        leitor.setOnBeforeOpenReaderHandler(args -> System.out.println(nome + " antes de abrir o leitor"));
        leitor.abrirLeitor();

        ActivityController<? extends Activity> aberta = abrirTela(main, tela, requestCode);
        System.out.println(nome + " abriu " + tela.getSimpleName() + ", mostrando " + formato + " " + codigo);
        mostrar(aberta.get(), formato, codigo);
        // fechar asserts the screen is already finishing, so a code the reader does not accept
        // makes the run fail here.
        fechar(aberta);
    }
}
