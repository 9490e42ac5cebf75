package com.zalrora

import org.mkui.labeling.EnhancedLabel

/**
 * Makes the label painted on a leaf.
 */
interface TreeMapLabelRenderer<N, Row, Column> {
    /**
     * Called by LeafNodeRenderer in its second pass; a label with null text is not painted.
     */
    fun getTreeMapLabelRendererComponent(model: TreeMapModel<N, Row, Column>, node: N): EnhancedLabel
}
