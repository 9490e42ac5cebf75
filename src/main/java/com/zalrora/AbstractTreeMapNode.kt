package com.zalrora

import java.awt.Color
import org.mkui.geom.Shape

/**
 * A node of a tree map: its size, its colour, its laid-out shape and the shape left for its
 * children under its header.
 */
abstract class AbstractTreeMapNode {
    /**
     * Size is 0 and both shapes are null until the node is sized and laid out.
     */
    var size = 0.0
    var color: Color? = null
    var shape: Shape? = null
    var nestedShape: Shape? = null
}
