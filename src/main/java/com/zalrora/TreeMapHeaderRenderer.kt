package com.zalrora

import com.macrofocus.common.geom.Dimension
import org.mkui.labeling.EnhancedLabel

/**
 * Makes the label painted in a parent's header.
 */
interface TreeMapHeaderRenderer<N, Row, Column> {
    fun getTreeMapHeaderRendererComponent(model: TreeMapModel<N, Row, Column>, node: N, size: Dimension): EnhancedLabel
}
