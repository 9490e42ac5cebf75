package com.zalrora

import org.mkui.geom.Shape

/**
 * Lays out the children of a parent inside the parent's nested shape.
 */
interface Algorithm {
    /** True when the children always lie inside their parent's shape. */
    val isChildContained: Boolean

    fun isCompatible(shape: Shape?): Boolean

    /**
     * sumSizes is the children's total size, passed in so the layout need not add it up again. The
     * worker may be null.
     */
    fun <N, Row, Column> breadthFirstLayout(
        shape: Shape,
        parent: N,
        children: Array<N>,
        sumSizes: Double,
        horizontalVanishingPoint: Int,
        verticalVanishingPoint: Int,
        accessor: TreeMapAccessor<in N>,
        worker: TreeMapWorker?,
    ): Boolean
}
