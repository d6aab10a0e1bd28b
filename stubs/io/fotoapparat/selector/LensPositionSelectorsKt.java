// Stand-in for the Fotoapparat camera library, which no registry serves.
package io.fotoapparat.selector;

import android.hardware.Camera;

import java.util.Collection;
import java.util.function.Function;

import static io.fotoapparat.selector.SelectorsKt.single;

public final class LensPositionSelectorsKt {
    private LensPositionSelectorsKt() {
    }

    /**
     * Picks the back-facing camera among the cameras' facings.
     */
    public static Function<Collection<Integer>, Integer> back() {
        // Fotoapparat picks LensPosition values instead.
        return single(Camera.CameraInfo.CAMERA_FACING_BACK);
    }
}
