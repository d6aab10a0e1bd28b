// Stand-in for Firebase ML Kit's vision API, which no registry serves.
package com.google.firebase.ml.vision.barcode;

/**
 * The formats that a detector looks for, as FirebaseVisionBarcode.FORMAT_* bits.
 */
public class FirebaseVisionBarcodeDetectorOptions {
    private final int mBarcodeFormats;

    private FirebaseVisionBarcodeDetectorOptions(int barcodeFormats) {
        mBarcodeFormats = barcodeFormats;
    }

    int getBarcodeFormats() {
        return mBarcodeFormats;
    }

    public static class Builder {
        private int mBarcodeFormats;

        /**
         * ML Kit's version also takes further formats as varargs.
         */
        public Builder setBarcodeFormats(int format) {
            mBarcodeFormats = format;
            return this;
        }

        public FirebaseVisionBarcodeDetectorOptions build() {
            return new FirebaseVisionBarcodeDetectorOptions(mBarcodeFormats);
        }
    }
}
