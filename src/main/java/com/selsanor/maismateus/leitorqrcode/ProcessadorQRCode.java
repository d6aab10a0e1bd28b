/*
 * Fotoapparat frame processor that turns each camera preview frame into a Firebase vision image
 * and hands it to a new AnalisadorQRCode for QR detection. Width, height and rotation are taken
 * from the frame. The result reaches the caller's Executador asynchronously, so process returns
 * before detection ends.
 */
package com.selsanor.maismateus.leitorqrcode;

import android.util.Log;

import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;

import io.fotoapparat.preview.Frame;
import io.fotoapparat.preview.FrameProcessor;

public class ProcessadorQRCode implements FrameProcessor {

	private static final String TAG = "ProcessadorQRCode";
    private Executador executador;
	private static boolean executou = false;

	public ProcessadorQRCode(Executador executador){
        this.executador = executador;
    }

    @Override
	public void process(Frame frame) {

		// Initialize a new instance of metadata
		FirebaseVisionImageMetadata metadata = new FirebaseVisionImageMetadata.Builder()
		        .setWidth(frame.getSize().width)
		        .setHeight(frame.getSize().height)
		        .setFormat(FirebaseVisionImageMetadata.IMAGE_FORMAT_NV21)
		        .setRotation(mapearRotacaoParaMetadataFirebase(frame.getRotation()))
		        .build();

        // ML Kit reads the frame bytes as NV21, using the width, height and rotation from the
        // metadata above.
        FirebaseVisionImage image =
                FirebaseVisionImage.fromByteArray(frame.getImage(), metadata);

        AnalisadorQRCode analisador = new AnalisadorQRCode(executador);
        analisador.detectar(image);
    }

    /**
     * Maps the frame rotation in degrees to the ML Kit constant: 90 gives ROTATION_90, while any
     * other value, such as 45, is logged and left at ROTATION_0.
     */
    private int mapearRotacaoParaMetadataFirebase(int graus){
    	// We need to translate it to constant used by Firebase ML Kit
        int rotation = FirebaseVisionImageMetadata.ROTATION_0;
        switch (graus) {
            case 0:
                rotation = FirebaseVisionImageMetadata.ROTATION_0;
                break;
            case 90:
                rotation = FirebaseVisionImageMetadata.ROTATION_90;
                break;
            case 180:
                rotation =  FirebaseVisionImageMetadata.ROTATION_180;
                break;
            case 270:
                rotation = FirebaseVisionImageMetadata.ROTATION_270;
                break;
            default:
                Log.e(TAG, "Bad rotation value: " + graus);
        }
        return rotation;
    }

}
