/*
 * Paints a tooltip for one node inside the tree map view. The text comes from the view's tooltip
 * renderer, is measured with the view's headless helper, and is drawn over a filled, outlined box.
 * Placement and painting use the width and height last passed to setSize, which start at 0.
 */
package com.zalrora

import com.macrofocus.common.geom.Dimension
import com.zalrora.crossplatform.TGraphics
import java.awt.Color
import org.mkui.geom.Point
import org.mkui.geom.Point2D

/**
 * Shows its node's tooltip from the view's tooltip renderer, painted in the view to the right of
 * the node.
 */
class DefaultTreeMapToolTip<N, Row, Column>(private val view: TreeMapView<N, Row, Column>) : TreeMapToolTip<N, Row, Column> {
    private var node: N? = null

    override var width = 0
        private set
    override var height = 0
        private set

    override fun getType() = TreeMapToolTip.ToolTipType.Painted

    override fun getNode() = node

    override fun setNode(node: N?) {
        this.node = node
    }

    override fun showNode(node: N?) = setNode(node)

    /**
     * Null when no node, model or tooltip renderer is set. In that case no preferred size is
     * reported and no text is painted.
     */
    private fun label() = node?.let { node -> view.model?.let { view.tooltipRenderer?.getTreeMapTooltipRendererComponent(it, node) } }

    override fun getPreferredSize(g: TGraphics?): Dimension? = label()?.let { view.headless.sizeLabel(it, g, 0, 0).preferredSize }

    override fun setSize(size: Dimension) {
        width = size.width.toInt()
        height = size.height.toInt()
    }

    override fun getPreferredLocation(): Point? = node?.let {
        val bounds = view.getRenderedShape(it).bounds2D
        Point(bounds.maxX.toInt() + GAP, bounds.minY.toInt())
    }

    override fun getPopupLocation(): Point2D? = node?.let {
        val bounds = view.getRenderedShape(it).bounds2D
        val size = view.getSize()
        // Flips to the left of the node when the box would pass the right edge. For example, with
        // a view 800 wide, a node whose maxX is 700, and a width of 120: 700 + 4 + 120 > 800, so x
        // = minX - 124.
        val x = if (bounds.maxX + GAP + width > size.width) bounds.minX - GAP - width else bounds.maxX + GAP
        // Starts at the node's top, moves up so the box fits the view's height, and never goes
        // above 0.
        Point2D.Double(x, Math.max(0.0, Math.min(bounds.minY, size.height - height)))
    }

    override fun paintBackground(g: TGraphics) {
        g.setFill(BACKGROUND)
        g.fillRect(0.0, 0.0, width.toDouble(), height.toDouble())
        g.setStroke(Color.gray)
        // Stroked one pixel short, so the right and bottom edges stay inside the filled box.
        g.strokeRect(0.0, 0.0, width - 1.0, height - 1.0)
    }

    override fun paintText(g: TGraphics) {
        label()?.let { g.paintLabel(it, 0, 0, width, height) }
    }

    companion object {
        private const val GAP = 4
        private val BACKGROUND = Color(255, 255, 225)
    }
}
