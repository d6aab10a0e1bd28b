// Stand-in for the Fotoapparat camera library, which no registry serves.
package io.fotoapparat.selector;

import android.hardware.Camera;

import java.util.Collection;
import java.util.function.Function;

import static io.fotoapparat.selector.SelectorsKt.single;

/**
 * Selects Camera.Parameters flash strings, where Fotoapparat selects its own Flash values.
 */
public final class FlashSelectorsKt {
    private FlashSelectorsKt() {
    }

    public static Function<Collection<String>, String> autoRedEye() {
        return single(Camera.Parameters.FLASH_MODE_RED_EYE);
    }

    public static Function<Collection<String>, String> autoFlash() {
        return single(Camera.Parameters.FLASH_MODE_AUTO);
    }

    public static Function<Collection<String>, String> torch() {
        return single(Camera.Parameters.FLASH_MODE_TORCH);
    }
}
