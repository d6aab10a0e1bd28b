// Stand-in for the Fotoapparat camera library, which no registry serves.
package io.fotoapparat.preview;

import android.hardware.Camera;

/**
 * One preview frame: its size, its bytes in the camera's preview format, and the camera's
 * orientation in degrees.
 */
public class Frame {
    /**
     * Fotoapparat gives a Resolution here.
     */
    private final Camera.Size mSize;
    private final byte[] mImage;
    private final int mRotation;

    public Frame(Camera.Size size, byte[] image, int rotation) {
        mSize = size;
        mImage = image;
        mRotation = rotation;
    }

    public Camera.Size getSize() {
        return mSize;
    }

    public byte[] getImage() {
        return mImage;
    }

    public int getRotation() {
        return mRotation;
    }
}
