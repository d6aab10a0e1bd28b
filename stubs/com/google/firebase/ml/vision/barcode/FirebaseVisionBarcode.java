// Stand-in for Firebase ML Kit's vision API, which no registry serves. The format constants keep
// ML Kit's values.
package com.google.firebase.ml.vision.barcode;

/**
 * One code found in an image.
 */
public class FirebaseVisionBarcode {
    public static final int FORMAT_EAN_13 = 32;
    public static final int FORMAT_QR_CODE = 256;

    private final String mRawValue;

    FirebaseVisionBarcode(String rawValue) {
        mRawValue = rawValue;
    }

    public String getRawValue() {
        return mRawValue;
    }
}
