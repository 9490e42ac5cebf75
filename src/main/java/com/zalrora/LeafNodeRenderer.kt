package com.zalrora

import com.zalrora.crossplatform.TGraphics

/**
 * Pass 0 fills each leaf with its colour; pass 1 outlines it and, when [labels] is set, paints its
 * label through the view's label renderer.
 */
class LeafNodeRenderer(private val labels: Boolean) : TreeMapNodeRenderer {
    override fun <N, Row, Column> render(g: TGraphics, view: TreeMapView<N, Row, Column>, node: N, pass: Int) {
        val model = view.model!!
        // Parents are left to the other renderers.
        if (!model.hasNoChildren(node)) {
            return
        }
        val shape = view.getRenderedShape(node)
        val columnSettings = model.settings.getColumnSettings(model.getGroupByColumn(node))
        // Every pass other than 0 outlines and labels.
        if (pass == 0) {
            g.setFill(model.getColor(node))
            g.fill(shape)
        } else {
            // Without a border colour no outline is drawn.
            columnSettings.borderColor?.let {
                g.setStroke(it)
                g.stroke(shape)
            }
            // A label needs the labels flag, the column's showLabel and a label renderer on the
            // view.
            val label = if (labels && columnSettings.showLabel) view.labelRenderer?.getTreeMapLabelRendererComponent(model, node) else null
            if (label?.text != null) {
                val bounds = shape.bounds
                g.paintLabel(label, bounds.ix, bounds.iy, bounds.iwidth, bounds.iheight)
            }
        }
    }
}
