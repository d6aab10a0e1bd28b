// Stand-in for the Fotoapparat camera library, which no registry serves: a plain layout that draws
// no preview.
package io.fotoapparat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The camera's place in a layout.
 */
public class CameraView extends FrameLayout implements CameraRenderer {
    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
