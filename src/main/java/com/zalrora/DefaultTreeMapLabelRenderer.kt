package com.zalrora

import org.mkui.labeling.EnhancedLabel

/**
 * The node's label name in its column's labeling font and foreground.
 */
class DefaultTreeMapLabelRenderer<N, Row, Column> : TreeMapLabelRenderer<N, Row, Column> {
    /**
     * Builds a new label on every call. A node without a group-by column gets the default column
     * settings.
     */
    override fun getTreeMapLabelRendererComponent(model: TreeMapModel<N, Row, Column>, node: N): EnhancedLabel {
        val columnSettings = model.settings.getColumnSettings(model.getGroupByColumn(node))
        return EnhancedLabel().apply {
            text = model.getLabelName(node)
            font = columnSettings.labelingFont
            foreground = columnSettings.labelingForeground
        }
    }
}
