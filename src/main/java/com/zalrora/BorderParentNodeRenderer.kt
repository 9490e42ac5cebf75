/*
 * Outlines parent nodes with the border colour and line width from their group-by column's
 * settings. The pass is not used.
 */
package com.zalrora

import com.zalrora.crossplatform.TGraphics

/**
 * Outlines each parent in its column's border colour and thickness.
 */
class BorderParentNodeRenderer : TreeMapNodeRenderer {
    override fun <N, Row, Column> render(g: TGraphics, view: TreeMapView<N, Row, Column>, node: N, pass: Int) {
        val model = view.model!!
        val columnSettings = model.settings.getColumnSettings(model.getGroupByColumn(node))
        // Leaves are skipped, and so is any column whose border colour is null.
        if (!model.hasNoChildren(node) && columnSettings.borderColor != null) {
            g.setStroke(columnSettings.borderColor)
            g.setLineWidth(columnSettings.borderThickness)
            g.stroke(view.getRenderedShape(node))
        }
    }
}
