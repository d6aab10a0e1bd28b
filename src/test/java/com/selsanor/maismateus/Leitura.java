package com.selsanor.maismateus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the tests and the example share: the host's modules, the reader screens that it starts,
 * and camera frames that hold a code.
 */
public final class Leitura {

    /**
     * A JS callback that keeps the arguments of each call.
     */
    public static class Registro implements Callback {
        /**
         * One list per call, in call order; a call with no arguments adds an empty list.
         */
        public final List<List<Object>> chamadas = new ArrayList<>();

        @Override
        public void invoke(Object... args) {
            chamadas.add(Arrays.asList(args));
        }
    }

    /**
     * A back camera, and the permission to use it.
     */
    public static void permitirCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Robolectric knows no camera until one is added here.
        ShadowCamera.addCameraInfo(0, info);
        // Granted on the application, so the permission checks in every screen pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    public static ReactContext contexto(Activity main) {
        // The host's single context, where the modules are found by their exact class.
        return ((ReactApplication) main.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext();
    }

    /**
     * Starts, as the host does, the reader screen that MainActivity was asked to start.
     */
    public static <T extends Activity> ActivityController<T> abrirTela(MainActivity main, Class<T> tela,
                                                                      int requestCode) {
        // Takes the request off the queue, so each abrirLeitor matches one abrirTela; gives null
        // when nothing was started.
        ShadowActivity.IntentForResult pedido = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(tela.getName(), pedido.intent.getComponent().getClassName());
        assertEquals(requestCode, pedido.requestCode);
        // Built from the host's own intent, so the extras the module put in reach the screen;
        // setup runs create, start and resume.
        return Robolectric.buildActivity(tela, pedido.intent).setup();
    }

    /**
     * The camera that the screen has open, or null.
     */
    public static Camera camera(Activity tela) {
        // Null once the screen has released its camera.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(tela, "mCamera"), "mCamera");
    }

    /**
     * Shows the screen's started camera an NV21 frame that holds the code, then lets the looper run.
     */
    public static void mostrar(Activity tela, BarcodeFormat formato, String texto) throws WriterException {
        Camera camera = camera(tela);
        Camera.Size tamanho = camera.getParameters().getPreviewSize();
        // The code fills the whole preview size, so one matrix cell maps to one Y pixel.
        BitMatrix codigo = new MultiFormatWriter().encode(texto, formato, tamanho.width, tamanho.height);
        // NV21 is a full Y plane then V/U at quarter resolution: width*height*3/2 bytes, e.g.
        // 640x480 gives 460800.
        byte[] quadro = new byte[tamanho.width * tamanho.height * 3 / 2];
        // 128 is neutral chroma; the Y plane is overwritten below.
        Arrays.fill(quadro, (byte) 128);
        for (int y = 0; y < tamanho.height; y++) {
            for (int x = 0; x < tamanho.width; x++) {
                // A dark cell becomes luminance 0 and a light one 255.
                quadro[y * tamanho.width + x] = codigo.get(x, y) ? 0 : (byte) 255;
            }
        }
        shadowOf(camera).invokePreviewCallback(quadro);
        // Lets the main-looper work that the frame caused run before the caller checks results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
    }

    /**
     * Destroys a screen that finished, as the host does.
     */
    public static void fechar(ActivityController<?> tela) {
        // Fails unless the screen finished itself.
        assertTrue(tela.get().isFinishing());
        tela.pause().stop().destroy();
    }
}
