/*
 * Checks the tree map as a whole and in parts: the grouping of a shown model, its proportional
 * nested layout, labels and tooltip; the pivot layout on its own through an accessor that records
 * shapes; colours for numeric and text columns; the colour map factory; and the events listeners
 * receive when settings change. The layout checks compare each child's area with its share of the
 * parent's area.
 */
package com.zalrora

import com.zalrora.colormap.DataFrameColorMapFactory
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.mkui.colormap.ColorMapFactory
import org.mkui.geom.Rectangle2D

class ModelTest {
    /** Children are their own sizes, all different. */
    private val sizes = object : TreeMapAccessor<Double> {
        // Shapes are keyed by the node's value, so equal sizes would overwrite each other. The
        // pivot-type test reads its rectangles back from here, while the four-children test, which
        // has duplicates, checks the returned array instead.
        val shapes = HashMap<Double, Rectangle2D>()

        override fun getSize(node: Double) = node

        override fun setShape(node: Double, shape: org.mkui.geom.Shape) {
            shapes[node] = shape.bounds2D
        }
    }

    private fun area(r: Rectangle2D) = r.width * r.height

    /**
     * For bounds of 100 by 150, area 15000, and sizes 1, 2, 1, 2 summing to 6, the children must
     * have areas 2500, 5000, 2500 and 5000, within 1e-9 of the total area, and each must lie
     * inside the bounds with the same slack.
     */
    private fun assertProportional(bounds: Rectangle2D, sizes: List<Double>, rectangles: List<Rectangle2D>) {
        rectangles.forEachIndexed { i, r ->
            assertEquals(area(bounds) * sizes[i] / sizes.sum(), area(r), 1e-9 * area(bounds))
            assertTrue(r.minX >= bounds.minX - 1e-9 && r.maxX <= bounds.maxX + 1e-9 && r.minY >= bounds.minY - 1e-9 && r.maxY <= bounds.maxY + 1e-9)
        }
    }

    @Test
    fun tableBecomesLaidOutTreeMap() = ShownView().use { shown ->
        val model = shown.model
        val groups = model.getChildren(model.getRoot()).toList()
        assertEquals(listOf("G0", "G1", "G2"), groups.map { model.getLabelName(it) })
        for (parent in model.breadthFirstIterator(model.getRoot()).filter { !model.hasNoChildren(it) }) {
            val children = model.getChildren(parent).toList()
            assertProportional(model.getNestedShape(parent)!!.bounds2D, children.map { it.size }, children.map { it.shape!!.bounds2D })
        }
        for (group in groups) {
            // Each group's children start more than 5 units below the group's top, which shows the
            // header space was taken from its nested shape.
            assertTrue(model.getNestedShape(group)!!.bounds2D.minY > model.getBounds(group).minY + 5)
        }
        // G1 holds rows 1, 4, 7 and 10 in data order, and row 1 has size (1 + 1) * 10 = 20.
        val leaf = model.getChildren(groups[1]).first()
        assertEquals("N1", model.getLabelName(leaf))
        assertEquals(20.0, leaf.size)
        assertEquals("Name: N1\nSize: 20", model.getTooltip(leaf))
    }

    @Test
    fun fourChildrenInTallBoundsKeepTheirAreas() {
        val bounds = Rectangle2D.Double(0.0, 0.0, 100.0, 150.0)
        val children = arrayOf(1.0, 2.0, 1.0, 2.0)
        // Each 1 by 1000 rectangle given here has area 1000 and reaches below the 150-high bounds,
        // so only the returned layout can pass.
        val thin = Array<Rectangle2D?>(4) { Rectangle2D.Double(0.0, 0.0, 1.0, 1000.0) }
        val result = PivotByAlgorithm().tryAlternativeLayouts(children, bounds, thin, sizes)
        assertProportional(bounds, children.toList(), result.map { it!! })
    }

    @Test
    fun eachPivotTypeTilesItsBounds() {
        // The sizes sum to 30, so in the 60000-area bounds the child of size 8 must cover 16000.
        val bounds = Rectangle2D.Double(10.0, 20.0, 300.0, 200.0)
        val children = arrayOf(5.0, 1.0, 8.0, 3.0, 2.0, 7.0, 4.0)
        for (type in listOf(PivotByAlgorithm.SplitSize(), PivotByAlgorithm.Middle(), PivotByAlgorithm.Biggest())) {
            PivotByAlgorithm(type).breadthFirstLayout<Double, Any, Any>(bounds, 0.0, children, children.sum(), 0, 0, sizes, null)
            val rectangles = children.map { sizes.shapes.getValue(it) }
            assertProportional(bounds, children.toList(), rectangles)
            for (i in rectangles.indices) for (j in i + 1 until rectangles.size) {
                // Touching edges are allowed: two rectangles fail only if their intersection is
                // wider and taller than 1e-9.
                val overlap = rectangles[i].createIntersection(rectangles[j])
                assertTrue(overlap.width <= 1e-9 || overlap.height <= 1e-9, "$type: $i and $j overlap")
            }
        }
    }

    @Test
    fun leafColoursFollowTheColourColumn() {
        val numeric = model()
        val leaves = numeric.breadthFirstIterator(numeric.getRoot()).filter { numeric.hasNoChildren(it) }.sortedBy { it.row }
        val colors = leaves.map { numeric.getColor(it) }
        assertEquals(12, colors.toSet().size)
        // Row 0 holds the smallest value and row 11 the largest, so this checks that the map runs
        // from a bluer low end to a redder high end.
        assertTrue(colors.first().blue > colors.first().red && colors.last().red > colors.last().blue)

        val text = model { colorColumn = "Kind" }
        // Even-numbered rows are "even" and odd-numbered rows are "odd", so each kind must get one
        // colour, different from the other's.
        val byKind = text.breadthFirstIterator(text.getRoot()).filter { text.hasNoChildren(it) }.groupBy { it.row!! % 2 }
            .mapValues { (_, nodes) -> nodes.map { text.getColor(it) }.toSet() }
        assertEquals(1, byKind.getValue(0).size)
        assertEquals(1, byKind.getValue(1).size)
        assertNotEquals(byKind.getValue(0), byKind.getValue(1))
    }

    @Test
    fun colourColumnFollowingTheDefaultsKeepsItsColours() {
        val model = model()
        val leaves = model.breadthFirstIterator(model.getRoot()).filter { model.hasNoChildren(it) }
        val colors = leaves.map { model.getColor(it) }
        model.settings.getColumnSettings("Value").isOverrideDefaults = false
        model.settings.colorColumn = "Kind"
        model.settings.colorColumn = "Value"
        assertEquals(colors, leaves.map { model.getColor(it) })
    }

    @Test
    fun colorMapFactoryChoosesContinuousOrSortedQualitative() {
        val factory = ColorMapFactory()
        val continuous = DataFrameColorMapFactory.createColorMap(factory, table(), "Value", 0.0, 11.0)
        assertNotEquals(continuous.getColor(0.0), continuous.getColor(11.0))

        val qualitative = DataFrameColorMapFactory.createColorMap(factory, table(), "Name", 0.0, null)
        val sorted = factory.createQualitativeColorMap((0 until 12).map { "N$it" }.sorted().toSet())
        for (i in 0 until 12) {
            assertEquals(sorted.getColor("N$i"), qualitative.getColor("N$i"))
        }
        // Sorted as strings, the names run N0, N1, N10, N11, N2 and so on, so N2 is fifth there
        // but third in row order; its differing colour shows the factory sorts the values.
        assertNotEquals(qualitative.getColor("N2"), factory.createQualitativeColorMap((0 until 12).map { "N$it" }.toSet()).getColor("N2"))
    }

    @Test
    fun listenersHearEachUpdate() {
        val model = model()
        val events = mutableListOf<Boolean>()
        model.addListener(object : TreeMapListener {
            override fun tableModelChanged() {}

            override fun treeMapChanged(event: TreeMapEvent) {
                events += event.isLayoutChanged
            }
        })
        model.settings.sizeColumn = null
        // Dropping the size column gives exactly one layout event, and each leaf then counts as
        // 1.0.
        assertEquals(listOf(true), events)
        assertEquals(1.0, model.getRoot().children.first().children.first().size)
        events.clear()
        model.settings.colorColumn = "Kind"
        // A colour change may send several events, but none may report moved shapes.
        assertTrue(events.isNotEmpty() && events.all { !it })
        events.clear()
        model.settings.groupByColumns = listOf("Kind", "Group")
        // Grouping by Kind first makes even and odd the top-level groups, and every event from the
        // regrouping must report a layout change.
        assertEquals(listOf("even", "odd"), model.getChildren(model.getRoot()).map { model.getLabelName(it) })
        assertEquals(listOf(true), events.distinct())
    }
}
