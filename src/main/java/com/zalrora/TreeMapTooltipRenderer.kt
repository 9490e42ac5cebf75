package com.zalrora

import org.mkui.labeling.EnhancedLabel

/**
 * Makes the label shown in a node's tooltip.
 */
interface TreeMapTooltipRenderer<N, Row, Column> {
    /**
     * The default escapes the tooltip text and shows it as HTML.
     */
    fun getTreeMapTooltipRendererComponent(model: TreeMapModel<N, Row, Column>, node: N): EnhancedLabel
}
