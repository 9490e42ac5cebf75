package com.zalrora

import java.awt.Color
import org.mkui.color.ColorProvider

/**
 * Supplies the color stored on each tree map node.
 */
class AbstractTreeMapModelColorProvider : ColorProvider<AbstractTreeMapNode> {
    /**
     * Throws NullPointerException when the node has no color assigned.
     */
    override fun getColor(node: AbstractTreeMapNode): Color {
        return node.color!!

    }
}
