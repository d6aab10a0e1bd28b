// Stand-in for the Fotoapparat camera library, which no registry serves.
package io.fotoapparat.preview;

/**
 * Receives every preview frame of a started camera.
 */
public interface FrameProcessor {
    void process(Frame frame);
}
