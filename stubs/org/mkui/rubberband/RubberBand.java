// Stand-in for the outside org.mkui.rubberband library: the rectangle dragged out over a view.
package org.mkui.rubberband;

import com.macrofocus.common.selection.MutableSingleSelection;
import org.mkui.geom.Rectangle2D;
import org.mkui.geom.Shape;

public interface RubberBand {
    /** The dragged rectangle in world coordinates, active while one is set. */
    MutableSingleSelection<Rectangle2D> getRubberBand();

    /** The dragged rectangle in screen coordinates, or null when none is set. */
    Shape getRubberBandScreen();
}
