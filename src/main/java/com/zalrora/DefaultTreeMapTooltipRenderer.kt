package com.zalrora

import org.mkui.labeling.EnhancedLabel

/**
 * The node's tooltip, one line per tooltip column, in its column's tooltip font and foreground.
 */
class DefaultTreeMapTooltipRenderer<N, Row, Column> : TreeMapTooltipRenderer<N, Row, Column> {
    override fun getTreeMapTooltipRendererComponent(model: TreeMapModel<N, Row, Column>, node: N): EnhancedLabel {
        val columnSettings = model.settings.getColumnSettings(model.getGroupByColumn(node))
        return EnhancedLabel().apply {
            // & is replaced before < so the & of each added &lt; is not escaped again; newlines
            // become <br> lines; a null tooltip gives an empty label.
            text = "<html>" + (model.getTooltip(node) ?: "").replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>") + "</html>"
            font = columnSettings.tooltipFont
            foreground = columnSettings.tooltipForeground ?: java.awt.Color.black
            setInsets(2, 4, 2, 4)
        }
    }
}
