/*
 * Turns each camera preview frame into a Firebase image and starts barcode detection on it.
 * process wraps the frame's bytes with metadata for size, NV21 format and rotation, then builds a
 * fresh AnalisadorDeCodigo for the configured reader type and calls detectar. Results arrive
 * asynchronously at the Executador, once for each frame in which a barcode is found.
 */
package com.selsanor.maismateus.leitorcamera;

import android.graphics.ImageFormat;
import android.util.Log;

import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;

import io.fotoapparat.preview.Frame;
import io.fotoapparat.preview.FrameProcessor;

public class ProcessadorCOD implements FrameProcessor {

    private static final String TAG = "ProcessadorCOD";

    private static boolean executou = false;
    private Executador executador;
    private String tipoLeitor = "";

    public ProcessadorCOD(Executador executador, String tipoLeitor) {
        this.executador = executador;
        this.tipoLeitor = tipoLeitor;
    }

    @Override public void process(Frame frame) {
        // Frames are described as NV21, the camera preview's layout, with the frame's own size and
        // rotation; a wrong format yields no detections.
        FirebaseVisionImageMetadata metadata =
                new FirebaseVisionImageMetadata.Builder()
                        .setWidth(frame.getSize().width)
                        .setHeight(frame.getSize().height)
                        .setFormat(ImageFormat.NV21)
                        .setRotation(mapearRotacaoParaMetadataFirebase(frame.getRotation()))
                        .build();

        FirebaseVisionImage img = FirebaseVisionImage.fromByteArray(frame.getImage(), metadata);

        // A new analyzer, and so a new detector, is built for every frame; nothing here stops the
        // Executador from being called again for later frames.
        AnalisadorDeCodigo analisador = new AnalisadorDeCodigo(executador, this.tipoLeitor);
        analisador.detectar(img);
    }

    /**
     * Maps the frame rotation in degrees to the Firebase constant, for example 90 to ROTATION_90
     * and 270 to ROTATION_270.
     */
    private int mapearRotacaoParaMetadataFirebase(int rotacao) {
        int rotacaoFirebase = FirebaseVisionImageMetadata.ROTATION_0;

        switch (rotacao) {
            case 0:
                rotacaoFirebase = FirebaseVisionImageMetadata.ROTATION_0;
                break;
            case 90:
                rotacaoFirebase = FirebaseVisionImageMetadata.ROTATION_90;
                break;
            case 180:
                rotacaoFirebase = FirebaseVisionImageMetadata.ROTATION_180;
                break;
            case 270:
                rotacaoFirebase = FirebaseVisionImageMetadata.ROTATION_270;
                break;
            // Any value other than 0, 90, 180 or 270 is logged and returns ROTATION_0.
            default:
                Log.e(TAG, "Bad rotation value: " + rotacao);
        }

        return rotacaoFirebase;
    }
}
