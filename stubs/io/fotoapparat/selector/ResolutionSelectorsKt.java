// Stand-in for the Fotoapparat camera library, which no registry serves.
package io.fotoapparat.selector;

import android.hardware.Camera;

import java.util.Collection;
import java.util.Comparator;
import java.util.function.Function;

public final class ResolutionSelectorsKt {
    private ResolutionSelectorsKt() {
    }

    /**
     * Picks the size with the most pixels.
     */
    public static Function<Collection<Camera.Size>, Camera.Size> highestResolution() {
        // Fotoapparat picks Resolution values instead.
        return sizes -> sizes.stream()
                .max(Comparator.comparingInt(size -> size.width * size.height))
                .orElse(null);
    }
}
