// Stand-in for the Fotoapparat camera library, which no registry serves. It drives the device's
// camera through android.hardware.Camera and hands preview frames on; it renders no preview and
// takes no photos.
package io.fotoapparat;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.preview.Frame;
import io.fotoapparat.preview.FrameProcessor;
import io.fotoapparat.view.CameraRenderer;

/**
 * One camera, opened by start() with the chosen settings and released by stop().
 */
public class Fotoapparat {
    private static final String TAG = "Fotoapparat";

    private final Builder mConfig;
    private Camera mCamera;

    private Fotoapparat(Builder config) {
        mConfig = config;
    }

    public static Builder with(Context context) {
        // The context is ignored here, unlike Fotoapparat, whose builder keeps it.
        return new Builder();
    }

    /**
     * Opens the camera and starts handing its preview frames to the frame processor; does nothing
     * while started.
     */
    public void start() {
        if (mCamera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        List<Integer> facings = new ArrayList<>();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            facings.add(info.facing);
        }
        int id = facings.indexOf(mConfig.mLensPosition.apply(facings));
        if (id < 0) {
            Log.e(TAG, "No camera at the lens position asked for");
            return;
        }
        Camera.getCameraInfo(id, info);
        mCamera = Camera.open(id);

        Camera.Parameters parameters = mCamera.getParameters();
        String focusMode = mConfig.mFocusMode.apply(orEmpty(parameters.getSupportedFocusModes()));
        if (focusMode != null) {
            parameters.setFocusMode(focusMode);
        }
        String flashMode = mConfig.mFlash.apply(orEmpty(parameters.getSupportedFlashModes()));
        if (flashMode != null) {
            parameters.setFlashMode(flashMode);
        }
        Camera.Size size = mConfig.mPhotoResolution.apply(orEmpty(parameters.getSupportedPictureSizes()));
        if (size != null) {
            parameters.setPictureSize(size.width, size.height);
        }
        mCamera.setParameters(parameters);

        final int rotation = info.orientation;
        mCamera.setPreviewCallback((data, camera) -> mConfig.mFrameProcessor.process(
                new Frame(camera.getParameters().getPreviewSize(), data, rotation)));
        mCamera.startPreview();
    }

    public void stop() {
        if (mCamera == null) {
            return;
        }
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }

    private static <T> Collection<T> orEmpty(List<T> values) {
        return values == null ? Collections.emptyList() : values;
    }

    /**
     * The settings of the camera to build.
     */
    public static class Builder {
        /**
         * Every selector and the frame processor must be set here before start(), unlike
         * Fotoapparat, whose builder has defaults.
         */
        private Function<Collection<Camera.Size>, Camera.Size> mPhotoResolution;
        private Function<Collection<Integer>, Integer> mLensPosition;
        private Function<Collection<String>, String> mFocusMode;
        private Function<Collection<String>, String> mFlash;
        private FrameProcessor mFrameProcessor;

        /**
         * The view to draw the preview in; this stand-in draws none.
         */
        public Builder into(CameraRenderer renderer) {
            return this;
        }

        /**
         * How the preview fills its view; this stand-in draws none.
         */
        public Builder previewScaleType(ScaleType scaleType) {
            return this;
        }

        public Builder photoResolution(Function<Collection<Camera.Size>, Camera.Size> selector) {
            mPhotoResolution = selector;
            return this;
        }

        public Builder lensPosition(Function<Collection<Integer>, Integer> selector) {
            mLensPosition = selector;
            return this;
        }

        public Builder focusMode(Function<Collection<String>, String> selector) {
            mFocusMode = selector;
            return this;
        }

        public Builder flash(Function<Collection<String>, String> selector) {
            mFlash = selector;
            return this;
        }

        public Builder frameProcessor(FrameProcessor frameProcessor) {
            mFrameProcessor = frameProcessor;
            return this;
        }

        public Fotoapparat build() {
            return new Fotoapparat(this);
        }
    }
}
