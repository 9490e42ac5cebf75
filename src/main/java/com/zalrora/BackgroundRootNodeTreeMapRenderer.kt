/*
 * Fills the view's background colour over the whole view, from the origin to the view's current
 * size.
 */
package com.zalrora

import com.macrofocus.common.concurrent.FutureTask
import com.zalrora.crossplatform.TGraphics

/**
 * Clears the whole view to its background colour.
 */
class BackgroundRootNodeTreeMapRenderer<N, Row, Column> : TreeMapRenderer<N, Row, Column> {
    override fun paint(g: TGraphics, view: TreeMapView<*, *, *>, future: FutureTask<*>?) {
        val size = view.getSize()
        g.setFill(view.getBackground())
        g.fillRect(0.0, 0.0, size.width, size.height)
    }
}
