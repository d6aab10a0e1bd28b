// Stand-in for the Fotoapparat camera library, which no registry serves. A selector picks one of
// the values that the camera offers, or null when none suits.
package io.fotoapparat.selector;

import java.util.Collection;
import java.util.function.Function;

public final class SelectorsKt {
    private SelectorsKt() {
    }

    /**
     * The choice of the first selector that finds one.
     */
    @SafeVarargs
    public static <T> Function<Collection<T>, T> firstAvailable(Function<Collection<T>, T>... selectors) {
        return available -> {
            for (Function<Collection<T>, T> selector : selectors) {
                T chosen = selector.apply(available);
                if (chosen != null) {
                    return chosen;
                }
            }
            return null;
        };
    }

    static <T> Function<Collection<T>, T> single(T value) {
        return available -> available.contains(value) ? value : null;
    }
}
