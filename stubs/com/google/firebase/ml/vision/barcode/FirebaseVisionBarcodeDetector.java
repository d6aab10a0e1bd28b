// Stand-in for Firebase ML Kit's vision API, which no registry serves: it decodes with ZXing.
package com.google.firebase.ml.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the codes of the formats asked for in an image.
 */
public class FirebaseVisionBarcodeDetector {
    private final Map<DecodeHintType, Object> mHints = new EnumMap<>(DecodeHintType.class);

    /**
     * Other format bits are ignored; ML Kit honours them all.
     */
    public FirebaseVisionBarcodeDetector(FirebaseVisionBarcodeDetectorOptions options) {
        List<BarcodeFormat> formats = new ArrayList<>();
        if ((options.getBarcodeFormats() & FirebaseVisionBarcode.FORMAT_QR_CODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        if ((options.getBarcodeFormats() & FirebaseVisionBarcode.FORMAT_EAN_13) != 0) {
            formats.add(BarcodeFormat.EAN_13);
        }
        mHints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
    }

    /**
     * Succeeds with the codes found, none when the image holds none; fails when the image cannot
     * be read.
     */
    public Task<List<FirebaseVisionBarcode>> detectInImage(FirebaseVisionImage image) {
        LuminanceSource source;
        try {
            source = image.getLuminanceSource();
        } catch (IllegalArgumentException e) {
            return Tasks.forException(e);
        }
        try {
            String rawValue = new MultiFormatReader()
                    .decode(new BinaryBitmap(new HybridBinarizer(source)), mHints).getText();
            // One code at most; ML Kit returns every code found.
            return Tasks.forResult(Collections.singletonList(new FirebaseVisionBarcode(rawValue)));
        } catch (ReaderException e) {
            return Tasks.forResult(Collections.emptyList());
        }
    }
}
