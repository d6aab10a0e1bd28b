// Stand-in for Firebase ML Kit's vision API, which no registry serves. The constants keep ML Kit's
// values.
package com.google.firebase.ml.vision.common;

import android.graphics.ImageFormat;

/**
 * Size, format and rotation of an image given as bytes.
 */
public class FirebaseVisionImageMetadata {
    public static final int IMAGE_FORMAT_NV21 = ImageFormat.NV21;
    public static final int ROTATION_0 = 0;
    public static final int ROTATION_90 = 1;
    public static final int ROTATION_180 = 2;
    public static final int ROTATION_270 = 3;

    private final int mWidth;
    private final int mHeight;
    private final int mRotation;

    private FirebaseVisionImageMetadata(int width, int height, int rotation) {
        mWidth = width;
        mHeight = height;
        mRotation = rotation;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * A ROTATION_* value: how many quarter turns clockwise make the image upright.
     */
    public int getRotation() {
        return mRotation;
    }

    public static class Builder {
        private int mWidth;
        private int mHeight;
        private int mRotation = ROTATION_0;

        public Builder setWidth(int width) {
            mWidth = width;
            return this;
        }

        public Builder setHeight(int height) {
            mHeight = height;
            return this;
        }

        public Builder setFormat(int format) {
                // This stub ignores the format, unlike ML Kit, which records it.
                return this;
        }

        public Builder setRotation(int rotation) {
            mRotation = rotation;
            return this;
        }

        public FirebaseVisionImageMetadata build() {
            return new FirebaseVisionImageMetadata(mWidth, mHeight, mRotation);
        }
    }
}
