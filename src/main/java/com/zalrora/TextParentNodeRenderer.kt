/*
 * Paints a header for every node that has children, through the labeling of its group-by column,
 * and leaves leaves alone.
 */
package com.zalrora

import com.zalrora.crossplatform.TGraphics

/**
 * Paints each parent's header through its column's labeling.
 */
class TextParentNodeRenderer : TreeMapNodeRenderer {
    override fun <N, Row, Column> render(g: TGraphics, view: TreeMapView<N, Row, Column>, node: N, pass: Int) {
        val model = view.model!!
        if (!model.hasNoChildren(node)) {
            // A column with no labeling gets no header, and 2 is passed as the pass count.
            model.settings.getColumnSettings(model.getGroupByColumn(node)).labeling
                    ?.paintParent(g, view.getRenderedShape(node).bounds, node, view, pass, 2)
        }
    }
}
