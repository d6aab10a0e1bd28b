// Stand-in for the Fotoapparat camera library, which no registry serves.
package io.fotoapparat.selector;

import android.hardware.Camera;

import java.util.Collection;
import java.util.function.Function;

import static io.fotoapparat.selector.SelectorsKt.single;

/**
 * Selects Camera.Parameters focus-mode strings, where Fotoapparat selects among its own FocusMode
 * values.
 */
public final class FocusModeSelectorsKt {
    private FocusModeSelectorsKt() {
    }

    public static Function<Collection<String>, String> continuousFocusPicture() {
        return single(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
    }

    public static Function<Collection<String>, String> autoFocus() {
        return single(Camera.Parameters.FOCUS_MODE_AUTO);
    }

    public static Function<Collection<String>, String> fixed() {
        return single(Camera.Parameters.FOCUS_MODE_FIXED);
    }

    public static Function<Collection<String>, String> infinity() {
        return single(Camera.Parameters.FOCUS_MODE_INFINITY);
    }
}
