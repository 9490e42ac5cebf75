package com.zalrora

import com.zalrora.crossplatform.TGraphics

/**
 * Paints one node in one pass of a [NodesTreeMapRenderer].
 */
interface TreeMapNodeRenderer {
    /**
     * Called for each visible node, parents before children; pass is fixed per
     * NodesTreeMapRenderer.
     */
    fun <N, Row, Column> render(g: TGraphics, view: TreeMapView<N, Row, Column>, node: N, pass: Int)
}
