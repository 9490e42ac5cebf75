/*
 * Draws a red outline, two units wide, around every node in the model's selected set.
 */
package com.zalrora

import com.zalrora.crossplatform.TGraphics
import java.awt.Color

/**
 * Outlines the selected nodes.
 */
class SelectionNodeRenderer : TreeMapNodeRenderer {
    override fun <N, Row, Column> render(g: TGraphics, view: TreeMapView<N, Row, Column>, node: N, pass: Int) {
        // Checked once for each node and each pass, and the view's model must already be set.
        if (node in view.model!!.selection.selectedSet) {
            g.setStroke(Color.red)
            g.setLineWidth(2.0)
            g.stroke(view.getRenderedShape(node))
        }
    }
}
