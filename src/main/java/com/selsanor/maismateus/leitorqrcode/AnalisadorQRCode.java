/*
 * Runs QR-code detection on one Firebase ML Kit vision image and hands the first decoded value to
 * an Executador. The constructor builds a detector; detectar starts an asynchronous detection
 * whose success and failure both go to one AoLer listener. Nothing is returned to the caller:
 * results arrive later through the Executador, and failures are only logged.
 */
package com.selsanor.maismateus.leitorqrcode;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetectorOptions;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.util.List;

public class AnalisadorQRCode {

    private static final String TAG = "AnalisadorQRCode";
    private FirebaseVisionBarcodeDetector detector;
    private Executador executador;

    public AnalisadorQRCode(Executador executador) {
        this.executador = executador;
        prepararDetector();
    }

    private void prepararDetector(){
        // Only the QR format is requested, so other barcode types in the image are not reported.
        FirebaseVisionBarcodeDetectorOptions options =
                new FirebaseVisionBarcodeDetectorOptions.Builder()
                        .setBarcodeFormats(
                                FirebaseVisionBarcode.FORMAT_QR_CODE)
                        .build();

        detector = FirebaseVision.getInstance().getVisionBarcodeDetector(options);
    }

    public void detectar(FirebaseVisionImage image){

        AoLer ler = new AoLer(executador);

        detector.detectInImage(image)
                .addOnSuccessListener(ler)
                .addOnFailureListener(ler);
    }

    private class AoLer implements
            OnSuccessListener<List<FirebaseVisionBarcode>>, OnFailureListener {

        private Executador executador;

        public AoLer(Executador executador) {
            this.executador = executador;
        }

        @Override
        public void onSuccess(List<FirebaseVisionBarcode> barcodes) {
            // An empty list means no code was found in this image, and nothing is passed on. When
            // several codes are found, only the raw value of the first element is used.
            if(!barcodes.isEmpty()){
                Log.d(TAG, "Leitura finalizada." + barcodes.toString());
                executador.executar(barcodes.get(0).getRawValue());
            }
        }

        @Override
        public void onFailure(@NonNull Exception e) {
            Log.d(TAG, "Erro ao processar QR Code: " + e.getMessage());
        }
    }

}
