package com.zalrora

import com.zalrora.crossplatform.TGraphics

/**
 * Fills each parent with the nesting background of its column.
 */
class BackgroundParentNodeRenderer : TreeMapNodeRenderer {
    override fun <N, Row, Column> render(g: TGraphics, view: TreeMapView<N, Row, Column>, node: N, pass: Int) {
        // The view must already have a model.
        val model = view.model!!
        // Leaves are skipped. A parent is filled with the nesting background of its own group-by
        // column.
        if (!model.hasNoChildren(node)) {
            g.setFill(model.settings.getColumnSettings(model.getGroupByColumn(node)).nestingBackground)
            g.fill(view.getRenderedShape(node))
        }
    }
}
