package com.zalrora

import com.macrofocus.common.geom.Dimension
import java.awt.Font
import org.mkui.labeling.EnhancedLabel

/**
 * The node's label name in the header font, foreground and insets of its column, or in the font
 * given to [setFont].
 */
class DefaultTreeMapHeaderRenderer<N, Row, Column> : TreeMapHeaderRenderer<N, Row, Column> {
    /**
     * While null, the header font comes from the node's column settings.
     */
    private var font: Font? = null

    fun setFont(font: Font) {
        this.font = font
    }

    /**
     * Builds a new label on every call.
     */
    override fun getTreeMapHeaderRendererComponent(model: TreeMapModel<N, Row, Column>, node: N, size: Dimension): EnhancedLabel {
        val columnSettings = model.settings.getColumnSettings(model.getGroupByColumn(node))
        val insets = columnSettings.headerInsets
        return EnhancedLabel().also {
            it.text = model.getLabelName(node)
            it.font = font ?: columnSettings.headerFont
            it.foreground = columnSettings.headerForeground
            // Null insets leave the label's own insets as they are.
            if (insets != null) {
                it.setInsets(insets.top, insets.left, insets.bottom, insets.right)
            }
        }
    }
}
