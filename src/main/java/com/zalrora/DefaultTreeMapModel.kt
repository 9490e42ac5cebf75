/*
 * Turns a data frame into a tree of nodes. It then sizes the nodes from the size column, colours
 * them from the colour column, and lays out the subtree under the current root before notifying
 * listeners. The constructor links the settings back to this model and builds at once. Later, the
 * settings' calls decide how much work to redo. A regroup rebuilds the tree, colours and layout. A
 * relayout recomputes sizes and shapes, a recolour recomputes colours, and a plain update only
 * notifies. Each node keeps its size, colour and shapes in mutable fields that every pass
 * overwrites.
 */
package com.zalrora

import com.macrofocus.common.filter.SimpleFilter
import com.macrofocus.common.properties.SimpleProperties
import com.macrofocus.common.selection.SimpleSelection
import com.macrofocus.common.selection.SimpleSingleSelection
import com.zalrora.colormap.DataFrameColorMapFactory
import java.awt.Color
import org.mkui.colormap.ColorMapFactory
import org.mkui.colormap.MutableColorMap
import org.mkui.geom.Rectangle2D
import org.mkui.geom.Shape
import org.molap.dataframe.DataFrame

/**
 * The tree map of a data frame: one level per group-by column, one node per distinct value in
 * order of first appearance, and one leaf per row below its groups.
 */
class DefaultTreeMapModel<Row, Column>(private val dataFrame: DataFrame<Row, Column, *>, override val settings: DefaultTreeMapSettings<Column>) : TreeMapModel<DefaultTreeMapModel.Node<Row>, Row, Column> {
    /**
     * row is set only on leaves and value only on group nodes. The root has neither and sits at
     * level 0; each level below adds 1.
     */
    class Node<Row>(val parent: Node<Row>?, val row: Row?, val value: Any?, val level: Int) : AbstractTreeMapNode() {
        val children = mutableListOf<Node<Row>>()
    }

    override val properties = SimpleProperties<String>()
    override val filter = SimpleFilter<Node<Row>?>()
    override val search = SimpleFilter<Node<Row>?>()
    override val probing = SimpleSingleSelection<Node<Row>?>()
    override val selection = SimpleSelection<Node<Row>?>()

    /**
     * A plain list, so a listener added twice is notified twice.
     */
    private val listeners = mutableListOf<TreeMapListener>()
    private val colorProvider = AbstractTreeMapModelColorProvider()
    private var root = Node<Row>(null, null, null, 0)
    private var groupByColumns = listOf<Column>()

    /**
     * The initializer sets the backing field without calling the setter. Every later assignment,
     * including the one at the end of build, lays out and notifies listeners.
     */
    override var currentRoot: Node<Row>? = root
        set(value) {
            field = value
            updateLayout()
        }

    /**
     * settings.model is set before build, so settings changes can reach this model. The
     * notification from build reaches no listeners yet, because none can be registered at this
     * point.
     */
    init {
        settings.model = this
        build()
    }

    private fun build() {
        // Taken fresh on each build. getGroupByColumn reads this copy, so the level-to-column
        // mapping changes only on the next build.
        groupByColumns = settings.groupByColumns.toList()
        root = Node(null, null, null, 0)
        // Keyed by parent node and value, so equal values under different parents stay separate
        // groups, and a null value forms a group of its own. For example, rows
        // Europe/France/Cheese and Europe/France/Wine create Europe and France once, then put two
        // leaves under France.
        val groups = HashMap<Pair<Node<Row>, Any?>, Node<Row>>()
        for (row in dataFrame.rows()) {
            var parent = root
            for (column in groupByColumns) {
                val value = dataFrame.getValueAt(row, column)
                parent = groups.getOrPut(parent to value) {
                    Node(parent, null, value, parent.level + 1).also { parent.children += it }
                }
            }
            parent.children += Node(parent, row, null, parent.level + 1)
        }
        // The old nodes are gone, so probing and selection are cleared before colouring and
        // layout.
        probing.clearSelection()
        selection.setSelectedIterable(emptyList())
        updateColors()
        // Goes through the setter, so this also lays out and fires a layout change, and any zoom
        // into a subtree resets to the new root.
        currentRoot = root
    }

    /**
     * Sums the children before storing the parent's size. Without a size column, each leaf counts
     * 1; a null or non-numeric value counts 0. With Sales, France is 120 + 200 = 320.
     */
    private fun computeSize(node: Node<Row>): Double {
        val sizeColumn = settings.sizeColumn
        node.size = if (node.children.isNotEmpty()) {
            node.children.sumOf { computeSize(it) }
        } else if (sizeColumn == null) {
            1.0
        } else {
            (dataFrame.getValueAt(node.row as Row, sizeColumn) as? Number)?.toDouble() ?: 0.0
        }
        return node.size
    }

    /**
     * From the current root down, each parent's children are laid out by its column's algorithm
     * inside the space that its column's labeling leaves; the nodes below a parent sized 0 keep no
     * shape. Nothing is laid out before the settings have a dimension.
     */
    private fun layout() {
        // Sizes cover the whole tree even when only a subtree is shown, and they are computed
        // before the dimension check.
        computeSize(root)
        val dimension = settings.dimension ?: return
        val top = currentRoot ?: return
        val nodes = breadthFirstIterator(top)
        // Clears old shapes below the current root, so any node that gets no place this time
        // reports no shape.
        nodes.forEach { it.shape = null }
        top.shape = Rectangle2D.Double(0.0, 0.0, dimension.width, dimension.height)
        val accessor = object : TreeMapAccessor<Node<Row>> {
            override fun getSize(node: Node<Row>) = node.size

            override fun setShape(node: Node<Row>, shape: Shape) {
                node.shape = shape
            }
        }
        // Breadth-first order puts every parent before its children, so a parent's shape exists
        // before its children are laid out inside it. A parent without a shape is skipped together
        // with its whole subtree.
        for (parent in nodes) {
            val shape = parent.shape
            if (parent.children.isEmpty() || shape == null) {
                continue
            }
            // The parent's own group-by column chooses the algorithm and labeling. The root maps
            // to no column, so it uses the default column settings.
            val columnSettings = settings.getColumnSettings(getGroupByColumn(parent))
            val nested = columnSettings.labeling?.subtract(this, shape, parent) ?: shape
            parent.nestedShape = nested
            // The algorithm is never called with a zero total. Children of a zero-sized parent
            // keep null shapes.
            if (parent.size > 0) {
                columnSettings.algorithm.breadthFirstLayout<Node<Row>, Row, Column>(nested, parent, parent.children.toTypedArray(), parent.size,
                        columnSettings.orderingHorizontalVanishingPoint, columnSettings.orderingVerticalVanishingPoint, accessor, null)
            }
        }
    }

    /**
     * Leaves take the colour column's colour map, created once and kept in that column's
     * settings, whose own layer holds it even while the column follows the defaults; parents take
     * the mean of their children's colours.
     */
    private fun updateColors() {
        val colorColumn = settings.colorColumn
        val colorMap = colorColumn?.let { column ->
            val columnSettings = settings.getColumnSettings(column)
            // A colour map is built from the data only when both lookups return null.
            columnSettings.colorMap ?: columnSettings.getPropertyOverride(AbstractTreeMapColumnSettings.PROPERTY_COLORMAP) as MutableColorMap? ?: run {
                val values = dataFrame.rows().mapNotNull { dataFrame.getValueAt(it, column) }
                val numbers = values.filterIsInstance<Number>().map { it.toDouble() }
                // The range is passed only when every non-null value is a number. For Margin in
                // the example it runs from 0.05 to 0.60; otherwise both bounds are null.
                val numeric = numbers.isNotEmpty() && numbers.size == values.size
                DataFrameColorMapFactory.createColorMap(ColorMapFactory(), dataFrame, column, if (numeric) numbers.min() else null, if (numeric) numbers.max() else null)
                        .also { columnSettings.colorMap = it }
            }
        }
        // Colours the children before their parent. Each parent averages its children channel by
        // channel with integer division, so (255, 0, 0) and (0, 0, 254) give (127, 0, 127), fully
        // opaque.
        fun color(node: Node<Row>): Color {
            node.color = if (node.children.isNotEmpty()) {
                val colors = node.children.map { color(it) }
                Color(colors.sumOf { it.red } / colors.size, colors.sumOf { it.green } / colors.size, colors.sumOf { it.blue } / colors.size)
            } else {
                // The cast to Column runs only when a colour map exists. A null from the map falls
                // back to DEFAULT_COLOR, as does every leaf when there is no colour column.
                colorMap?.getColor(dataFrame.getValueAt(node.row as Row, colorColumn as Column)) ?: DEFAULT_COLOR
            }
            return node.color!!
        }
        color(root)
    }

    internal fun updateGroupBy() {
        build()
    }

    /**
     * Fires with layoutChanged set to true. updateColor and update fire false, telling listeners
     * the shapes did not change.
     */
    internal fun updateLayout() {
        layout()
        fireTreeMapChanged(true)
    }

    internal fun updateColor() {
        updateColors()
        fireTreeMapChanged(false)
    }

    internal fun update() {
        fireTreeMapChanged(false)
    }

    private fun fireTreeMapChanged(layoutChanged: Boolean) {
        // Iterates over a copy, so a listener may add or remove listeners while being notified.
        // Each listener gets its own event.
        listeners.toList().forEach { it.treeMapChanged(TreeMapEvent(layoutChanged)) }
    }

    override fun getRoot() = root

    override fun isRoot(node: Node<Row>) = node == root

    override fun getParent(node: Node<Row>?) = node?.parent

    override fun getChildren(node: Node<Row>): Iterable<Node<Row>> = node.children

    override fun hasNoChildren(node: Node<Row>) = node.children.isEmpty()

    override fun getLevel(node: Node<Row>) = node.level

    /**
     * Walks a list that grows as each node's children are appended, so nodes come level by level
     * with parents first. In the example: the root, then Europe, Asia and America, then France,
     * Germany, Italy and so on.
     */
    override fun breadthFirstIterator(root: Node<Row>): Iterable<Node<Row>> {
        val nodes = mutableListOf(root)
        var i = 0
        while (i < nodes.size) {
            nodes += nodes[i++].children
        }
        return nodes
    }

    /**
     * Level k in 1..n maps to group-by column k - 1. The root (level 0) and the leaves (level n +
     * 1) get null, which the settings turn into the default column settings.
     */
    override fun getGroupByColumn(node: Node<Row>): Column? =
            if (node.level in 1..groupByColumns.size) groupByColumns[node.level - 1] else null

    override fun getShape(node: Node<Row>) = node.shape

    /**
     * Leaves never receive a nested shape, so they report their plain shape.
     */
    override fun getNestedShape(node: Node<Row>) = node.nestedShape ?: node.shape

    /**
     * Throws for a node without a shape, such as one under a zero-sized parent or any node before
     * a dimension is set.
     */
    override fun getBounds(node: Node<Row>): Rectangle2D = node.shape!!.bounds2D

    override fun getColor(node: Node<Row>) = colorProvider.getColor(node)

    /**
     * A group's value as text; a leaf's label columns' values joined by a space, or null without
     * label columns.
     */
    override fun getLabelName(node: Node<Row>): String? = when {
        node.row == null -> node.value?.toString()
        settings.labelsColumns.isEmpty() -> null
        else -> settings.labelsColumns.joinToString(" ") { dataFrame.getValueAt(node.row, it).toString() }
    }

    /**
     * A leaf's tooltip columns as "name: value" lines; a group's label name.
     */
    override fun getTooltip(node: Node<Row>): String? = if (node.row == null) getLabelName(node)
            else settings.toolTipColumns.joinToString("\n") { "$it: ${dataFrame.getValueAt(node.row, it)}" }

    override fun addListener(listener: TreeMapListener) {
        listeners += listener
    }

    override fun removeListener(listener: TreeMapListener) {
        listeners -= listener
    }

    /**
     * Layout runs synchronously, so the model is always ready.
     */
    override fun waitUntilReady() {}

    companion object {
        val DEFAULT_COLOR = Color(70, 130, 180)
    }
}
