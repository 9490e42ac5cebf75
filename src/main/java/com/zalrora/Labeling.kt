package com.zalrora

import com.zalrora.crossplatform.TGraphics
import org.mkui.geom.Rectangle
import org.mkui.geom.Shape

/**
 * How a parent's header is placed: the space it takes from the parent and how it is painted.
 */
interface Labeling {
    /**
     * Space taken from the top of a parent for its header; callers may pass a null model.
     */
    fun <N, Row, Column> getTopSpace(model: TreeMapModel<N, Row, Column>?): Double

    /**
     * The same for the left edge.
     */
    fun <N, Row, Column> getLeftSpace(model: TreeMapModel<N, Row, Column>?): Double

    /**
     * The part of [shape] that is left for the children of [node].
     */
    fun <N, Row, Column> subtract(model: TreeMapModel<N, Row, Column>?, shape: Shape?, node: N): Shape?

    fun <N, Row, Column> paintParent(g2: TGraphics, bounds: Rectangle, node: N, view: TreeMapView<N, Row, Column>, pass: Int, passes: Int)
}
