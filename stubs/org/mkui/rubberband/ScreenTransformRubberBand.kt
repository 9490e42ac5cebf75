// Stand-in for the outside org.mkui.rubberband library: a rubber band mapped to the screen through a view's transform.
package org.mkui.rubberband

import com.macrofocus.common.selection.MutableSingleSelection
import com.macrofocus.common.selection.SimpleSingleSelection
import org.mkui.geom.Rectangle2D
import org.mkui.geom.Shape
import org.mkui.transform.MutableTwoDScreenTransform

class ScreenTransformRubberBand(private val transform: MutableTwoDScreenTransform) : RubberBand {
    private val selection = SimpleSingleSelection<Rectangle2D>()

    override fun getRubberBand(): MutableSingleSelection<Rectangle2D> = selection

    override fun getRubberBandScreen(): Shape? = selection.selected?.let {
        Rectangle2D.Double.frameFromDiagonal(transform.x.worldToScreenPrecise(it.minX), transform.y.worldToScreenPrecise(it.minY),
                transform.x.worldToScreenPrecise(it.maxX), transform.y.worldToScreenPrecise(it.maxY))
    }
}
