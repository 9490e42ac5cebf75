/*
 * Tests navigation in a tree map view. It covers drilling into and out of groups, zooming the
 * viewport onto the probed node's group and back, and hit testing of points and rectangles. It
 * also checks conversion between screen and world coordinates and how a fixed settings dimension
 * changes the world and resizing. Each test works on one ShownView, which `use` closes when the
 * test ends.
 */
package com.zalrora

import com.macrofocus.common.geom.Dimension
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.mkui.geom.Point
import org.mkui.geom.Rectangle

class NavigationTest {
    /**
     * The i-th child of the model's root, in the order getChildren yields them.
     */
    private fun ShownView.group(i: Int) = model.getChildren(model.getRoot()).toList()[i]

    @Test
    fun drillAndZoom() = ShownView().use { shown ->
        val view = shown.view
        val model = shown.model
        val group = shown.group(0)
        // With a leaf of the first group probed, drillDown is expected to make that group the
        // current root, and drillUp to return to the model's root.
        model.probing.selected = model.getChildren(group).first()
        view.drillDown()
        assertSame(group, model.currentRoot)
        view.drillUp()
        assertSame(model.getRoot(), model.currentRoot)

        val world = view.world
        // Before any zoom, the world spans 800 by 600 from the origin.
        assertEquals(listOf(0.0, 0.0, 800.0, 600.0), listOf(world.x, world.y, world.width, world.height))
        val leaf = model.getChildren(group).first()
        model.probing.selected = leaf
        val bounds = model.getBounds(group)
        view.zoomIn()
        // The group's bounds, grown to the world's 4:3, with y mirrored against the world's bottom.
        val ratio = maxOf(bounds.width / 800, bounds.height / 600)
        val viewport = view.viewport
        assertEquals(listOf(bounds.x, 600 - bounds.y - ratio * 600, ratio * 800, ratio * 600), listOf(viewport.x, viewport.y, viewport.width, viewport.height))
        // The zoom factor is the inverse of that fraction, 2 in the example above.
        assertEquals((1 / ratio).toFloat(), view.zoomFactor, 1e-4f)
        // The group's top lands on screen row 0, and the right edge of the widened viewport lands
        // on pixel 800.
        assertEquals(0, view.worldToScreenY(bounds.y))
        assertEquals(800, view.worldToScreenX(bounds.x + ratio * 800))
        // zoomOut restores the full world width and a factor of 1.
        view.zoomOut()
        assertEquals(world.width, view.viewport.width)
        assertEquals(1f, view.zoomFactor)

        val header = model.getBounds(shown.group(1))
        // A point 5 right of and 3 below the second group's top-left corner drills into that
        // group.
        view.drill(header.x.toInt() + 5, header.y.toInt() + 3)
        assertSame(shown.group(1), model.currentRoot)
    }

    @Test
    fun hitTesting() = ShownView().use { shown ->
        val view = shown.view
        val leaf = shown.leaves()[4]
        val b = leaf.shape!!.bounds2D
        val center = Point(b.centerX.toInt(), b.centerY.toInt())
        // The centre of a visible leaf's shape hits the leaf itself.
        assertSame(leaf, view.getNode(center))
        val group = shown.group(2)
        val g = group.shape!!.bounds2D
        // A point 3 pixels below a group's top hits the group, not one of its children.
        assertSame(group, view.getNode(Point(g.centerX.toInt(), g.y.toInt() + 3)))
        // A point outside the 800×600 area hits nothing.
        assertNull(view.getNode(Point(900, 700)))
        // A hidden leaf gives way to its parent, which is null once that parent is the current root.
        shown.model.filter.setFiltered(leaf, true)
        assertSame(leaf.parent, view.getNode(center))
        shown.model.currentRoot = leaf.parent
        // The leaf's shape is read again after the root changes.
        val drilled = leaf.shape!!.bounds2D
        assertNull(view.getNode(Point(drilled.centerX.toInt(), drilled.centerY.toInt())))
        // The root is restored so that the rectangle query below runs on the full layout.
        shown.model.currentRoot = shown.model.getRoot()

        // A 5-pixel strip down the left edge is expected to return exactly the leaves whose shapes
        // start left of x = 5, with no groups among them.
        val touched = view.getNodes(Rectangle(0, 0, 5, 600))!!
        assertEquals(shown.leaves().filter { it.shape!!.bounds2D.x < 5 }.toSet(), touched.toSet())
    }

    @Test
    fun screenAndWorldCoordinatesConvertBothWays() = ShownView().use { shown ->
        val view = shown.view
        // At the initial mapping, screen to world and back returns the same pixel.
        assertEquals(123, view.worldToScreenX(view.screenToWorldX(123)))
        assertEquals(321, view.worldToScreenY(view.screenToWorldY(321)))
        view.zoom(false, 100.0, 500.0, 300.0, 600.0)
        // x shows world 100 to 500 on 800 pixels; y, measured from the bottom, shows world 0 to 300.
        assertEquals(100.0, view.screenToWorldX(0))
        // 400 of 800 pixels is halfway across world 100 to 500, so 100 + 0.5 × 400 = 300.
        assertEquals(300.0, view.screenToWorldX(400))
        // Here 600 pixels cover 300 world units, so screen 300 gives world 150, and world 300
        // gives screen 600.
        assertEquals(150.0, view.screenToWorldY(300))
        assertEquals(400, view.worldToScreenX(300.0))
        assertEquals(600, view.worldToScreenY(300.0))
    }

    @Test
    fun fixedDimensionLargerThanTheViewShowsItsTopLeft() = ShownView().use { shown ->
        val settings = shown.model.settings
        // With a fixed 1600×1200 dimension, the world takes that size unscaled: the zoom factor
        // stays 1 and world 800 falls on pixel 800.
        settings.dimensionFixed = true
        settings.dimension = Dimension(1600, 1200)
        val view = shown.view
        assertEquals(1600.0, view.world.width)
        assertEquals(1200.0, view.world.height)
        assertEquals(0, view.worldToScreenY(0.0))
        assertEquals(800, view.worldToScreenX(800.0))
        assertEquals(1f, view.zoomFactor)
        // With the dimension fixed, resizing the component leaves the setting at 1600. The empty
        // onEdt pass lets work queued by the resize run before the check.
        onEdt { view.nativeComponent.setSize(700, 500) }
        onEdt {}
        assertEquals(1600.0, settings.dimension!!.width)
        settings.dimensionFixed = false
        onEdt { view.nativeComponent.setSize(640, 480) }
        onEdt {}
        // Once the flag is off, a resize writes the new component width into the settings.
        assertEquals(640.0, settings.dimension!!.width)
    }
}
