// Stand-in for Firebase ML Kit's vision API, which no registry serves.
package com.google.firebase.ml.vision.common;

import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;

import java.util.Arrays;

/**
 * An image to look for codes in.
 */
public class FirebaseVisionImage {
    private final byte[] mBytes;
    private final FirebaseVisionImageMetadata mMetadata;

    private FirebaseVisionImage(byte[] bytes, FirebaseVisionImageMetadata metadata) {
        mBytes = bytes;
        mMetadata = metadata;
    }

    public static FirebaseVisionImage fromByteArray(byte[] bytes, FirebaseVisionImageMetadata metadata) {
        return new FirebaseVisionImage(bytes, metadata);
    }

    /**
     * The upright luminance: the first width×height bytes of a YV12 or NV21 frame, turned by the
     * metadata's rotation.
     */
    public LuminanceSource getLuminanceSource() {
        int width = mMetadata.getWidth();
        int height = mMetadata.getHeight();
        if (mBytes == null || mBytes.length < width * height) {
            throw new IllegalArgumentException("The image holds fewer bytes than " + width + "x" + height);
        }
        byte[] luminance = Arrays.copyOf(mBytes, width * height);
        for (int turn = 0; turn < mMetadata.getRotation(); turn++) {
            byte[] turned = new byte[luminance.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    turned[x * height + height - 1 - y] = luminance[y * width + x];
                }
            }
            luminance = turned;
            int oldWidth = width;
            width = height;
            height = oldWidth;
        }
        return new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false);
    }
}
