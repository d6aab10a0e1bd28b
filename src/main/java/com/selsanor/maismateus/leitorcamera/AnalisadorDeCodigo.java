/*
 * Runs barcode detection on one camera image and reports the decoded text. The constructor picks
 * the barcode format from the reader type string and builds a detector with it. detectar then
 * hands an image to that detector, and an inner listener receives the asynchronous result. On
 * success with at least one barcode, the raw value of the first one goes to the Executador; on
 * failure the error is only logged.
 */
package com.selsanor.maismateus.leitorcamera;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetectorOptions;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.util.List;

import javax.annotation.Nonnull;

public class AnalisadorDeCodigo {
    private static final String TAG = "AnalisadorDeCodigo";

    private FirebaseVisionBarcodeDetector detector;
    private Executador executador;

    /**
     * Read only by prepararDetector during construction, so the detector's format is fixed once
     * the object exists.
     */
    private String tipoLeitor = "";

    public AnalisadorDeCodigo(Executador executador, String tipoLeitor) {
        this.executador = executador;
        this.tipoLeitor = tipoLeitor;
        this.prepararDetector();
    }

    private void prepararDetector() {
        FirebaseVisionBarcodeDetectorOptions options;

        // Only the exact strings FORMAT_QR_CODE and FORMAT_EAN_13 select a format; null, empty or
        // any other value falls back to QR codes.
        if("FORMAT_QR_CODE".equals(this.tipoLeitor)) {
            options = new FirebaseVisionBarcodeDetectorOptions.Builder()
                        .setBarcodeFormats(FirebaseVisionBarcode.FORMAT_QR_CODE)
                        .build();
        } else if("FORMAT_EAN_13".equals(this.tipoLeitor)) {
            options = new FirebaseVisionBarcodeDetectorOptions.Builder()
                        .setBarcodeFormats(FirebaseVisionBarcode.FORMAT_EAN_13)
                        .build();
        } else {
            options = new FirebaseVisionBarcodeDetectorOptions.Builder()
                        .setBarcodeFormats(FirebaseVisionBarcode.FORMAT_QR_CODE)
                        .build();
        }


        this.detector = FirebaseVision.getInstance().getVisionBarcodeDetector(options);
    }

    public void detectar(FirebaseVisionImage img) {
        // A new listener is attached on each call, so each image reports its own result.
        AoLer aoLer = new AoLer(executador);

        detector.detectInImage(img)
                .addOnSuccessListener(aoLer)
                .addOnFailureListener(aoLer);
    }

    private class AoLer implements OnSuccessListener<List<FirebaseVisionBarcode>>, OnFailureListener {

        private Executador executador;

        public AoLer(Executador executador) {
            this.executador = executador;
        }

        @Override
        public void onSuccess(List<FirebaseVisionBarcode> firebaseVisionBarcodes) {
            // An empty list means nothing was found in this image, and the Executador is not
            // called.
            if(!firebaseVisionBarcodes.isEmpty()) {
                Log.d(TAG, "Leitura finalizada." + firebaseVisionBarcodes.toString());
                executador.executar(firebaseVisionBarcodes.get(0).getRawValue());
            }
        }

        @Override
        public void onFailure(@Nonnull Exception e) {
            Log.d(TAG, "Erro ao processar QR Code: " + e.getMessage());
        }
    }
}
