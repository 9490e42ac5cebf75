package com.zalrora

import org.mkui.geom.Shape

/**
 * Turns a node's screen shape into the shape that is drawn; by default the shape as it is.
 */
open class Rendering {
    /**
     * Returns the same shape object; overrides may return any other shape.
     */
    open fun <N, Row, Column> getRenderedShape(view: TreeMapView<N, Row, Column>, model: TreeMapModel<N, Row, Column>, node: N, shape: Shape): Shape = shape
}
