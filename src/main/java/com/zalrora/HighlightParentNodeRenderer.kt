/*
 * Draws a yellow outline, two units wide, around the rendered shape of the model's probed node.
 */
package com.zalrora

import com.zalrora.crossplatform.TGraphics
import java.awt.Color

/**
 * Outlines the probed node.
 */
class HighlightParentNodeRenderer : TreeMapNodeRenderer {
    override fun <N, Row, Column> render(g: TGraphics, view: TreeMapView<N, Row, Column>, node: N, pass: Int) {
        // Runs in any pass, and the view's model must already be set.
        if (node == view.model!!.probing.selected) {
            g.setStroke(Color.yellow)
            g.setLineWidth(2.0)
            g.stroke(view.getRenderedShape(node))
        }
    }
}
