/*
 * Base for layout algorithms. It reports children as contained and offers two helpers: one totals
 * a slice of child sizes, and one copies a run of children.
 */
package com.zalrora

abstract class AbstractAlgorithm : Algorithm {
    override val isChildContained: Boolean
        get() = true

    /**
     * Adds the sizes of children[start..end], both inclusive; 0 when end < start.
     */
    protected fun <N> sum(children: Array<N>, start: Int, end: Int, accessor: TreeMapAccessor<in N>): Double {
        var sum = 0.0
        for (i in start..end) {
            sum += accessor.getSize(children[i])
        }
        return sum
    }

    /**
     * copyOfRange excludes its end, so this returns exactly size elements starting at from.
     */
    protected fun <N> copyFromSize(array: Array<N>, from: Int, size: Int): Array<N> = array.copyOfRange(from, from + size)
}
