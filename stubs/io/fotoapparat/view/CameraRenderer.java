// Stand-in for the Fotoapparat camera library, which no registry serves.
package io.fotoapparat.view;

/**
 * A view that can show the camera's preview.
 */
public interface CameraRenderer {
}
