package com.zalrora

import com.macrofocus.common.filter.MutableFilter
import com.macrofocus.common.properties.MutableProperties
import com.macrofocus.common.selection.MutableSelection
import com.macrofocus.common.selection.MutableSingleSelection
import java.awt.Color
import org.mkui.geom.Rectangle2D
import org.mkui.geom.Shape

/**
 * A table grouped into a tree of nodes, each laid out as a shape.
 */
interface TreeMapModel<N, Row, Column> {
    val properties: MutableProperties<String>
    val settings: TreeMapSettings<Column>
    /** Nodes hidden from hit tests and painting. */
    val filter: MutableFilter<N?>
    /** Nodes hidden by a search. */
    val search: MutableFilter<N?>
    /** The node under the pointer. */
    val probing: MutableSingleSelection<N?>
    val selection: MutableSelection<N?>
    /** The node the view shows as its top, the root unless drilled into a group. */
    var currentRoot: N?

    fun getRoot(): N
    fun isRoot(node: N): Boolean
    fun getParent(node: N?): N?
    fun getChildren(node: N): Iterable<N>
    /**
     * Renderers treat a node without children as a leaf.
     */
    fun hasNoChildren(node: N): Boolean
    /**
     * NodesTreeMapRenderer uses only differences of levels, so the root's own value does not
     * matter there.
     */
    fun getLevel(node: N): Int
    fun breadthFirstIterator(root: N): Iterable<N>
    /**
     * A null column selects the default column settings.
     */
    fun getGroupByColumn(node: N): Column?
    fun getShape(node: N): Shape?
    fun getNestedShape(node: N): Shape?
    fun getBounds(node: N): Rectangle2D
    /**
     * The leaf fill in pass 0, and the header colour under COLORED_SURROUND.
     */
    fun getColor(node: N): Color
    fun getLabelName(node: N): String?
    fun getTooltip(node: N): String?
    fun addListener(listener: TreeMapListener)
    fun removeListener(listener: TreeMapListener)
    fun waitUntilReady()
}
