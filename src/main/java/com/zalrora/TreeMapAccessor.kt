package com.zalrora

import org.mkui.geom.Shape

/**
 * How a layout algorithm reads the sizes of the nodes and stores their shapes.
 */
interface TreeMapAccessor<N> {
    /**
     * Each node gets an area in proportion to its size over the sum of its siblings' sizes.
     */
    fun getSize(node: N): Double

    fun setShape(node: N, shape: Shape)
}
