package com.zalrora

import com.macrofocus.common.geom.Dimension
import com.zalrora.crossplatform.TGraphics
import org.mkui.geom.Point
import org.mkui.geom.Point2D

/**
 * The tooltip of one node of a view.
 */
interface TreeMapToolTip<N, Row, Column> {
    /** Painted tooltips are drawn by the view itself over the tree map. */
    enum class ToolTipType { Painted }

    val width: Int
    val height: Int

    /**
     * Painted is the only type, so this always returns it.
     */
    fun getType(): ToolTipType
    fun getNode(): N?
    fun setNode(node: N?)
    fun showNode(node: N?)
    fun getPreferredSize(g: TGraphics?): Dimension?
    fun setSize(size: Dimension)

    /** Where the tooltip goes: beside its node, in screen coordinates. */
    fun getPreferredLocation(): Point?

    /** The preferred location, moved to the other side of the node where it would leave the view. */
    fun getPopupLocation(): Point2D?
    fun paintBackground(g: TGraphics)
    fun paintText(g: TGraphics)
}
