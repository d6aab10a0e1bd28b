// Stand-in for the Fotoapparat camera library, which no registry serves.
package io.fotoapparat.parameter;

/**
 * How the preview fills its view.
 */
public enum ScaleType {
    /**
     * Fotoapparat also has CenterInside.
     */
    CenterCrop
}
