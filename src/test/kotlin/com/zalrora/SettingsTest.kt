/*
 * Tests tree map settings. It checks per-column settings layered over shared defaults, the
 * override flag and reset, and property access by key. It checks list and single-value settings
 * kept in step with selections, both directly and through coordinators. It also checks that
 * changing the size, color and grouping columns reaches the model's layout and colors and marks
 * the view dirty.
 */
package com.zalrora

import com.macrofocus.common.selection.SimpleSingleSelection
import java.awt.Font
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.mkui.colormap.ColorMapFactory

class SettingsTest {
    /**
     * Both fonts differ from each other and from the default header font (SansSerif bold 12), so
     * each assertion shows which layer answered.
     */
    private val big = Font("Serif", Font.BOLD, 30)
    private val small = Font("Serif", Font.PLAIN, 8)

    @Test
    fun columnSettingsLayeredOverDefaults() {
        val settings = DefaultTreeMapSettings<String>()
        val column = settings.getColumnSettings("Group")
        // The same column name yields the same settings object each time.
        assertSame(column, settings.getColumnSettings("Group"))
        settings.defaultColumnSettings.setHeaderFont(big)
        // A column without its own value reads the default live, including changes made after the
        // column was obtained.
        assertEquals(big, column.headerFont)
        column.setHeaderFont(small)
        assertEquals(small, column.headerFont)
        // Another column still sees the default, not the first column's override.
        assertEquals(big, settings.getColumnSettings("Name").headerFont)
        // reset drops the column's own value, so the default shows again.
        column.reset()
        assertEquals(big, column.headerFont)

        val map = ColorMapFactory().createQualitativeColorMap(setOf("a"))
        // A value set by key constant is readable through the typed getter. An unknown key throws
        // IllegalArgumentException.
        column.setProperty(AbstractTreeMapColumnSettings.PROPERTY_COLORMAP, map)
        assertSame(map, column.colorMap)
        assertThrows(IllegalArgumentException::class.java) { column.setProperty("noSuchKey", 1) }
    }

    @Test
    fun overrideFlagAndResetRules() {
        val settings = DefaultTreeMapSettings<String>()
        val column = settings.getColumnSettings("Group")
        column.setHeaderFont(small)
        // With the flag off, the column reads the default, but its own value is kept and
        // getPropertyOverride still returns it.
        column.isOverrideDefaults = false
        assertEquals(settings.defaultColumnSettings.headerFont, column.headerFont)
        assertEquals(small, column.getPropertyOverride("headerFont"))
        column.isOverrideDefaults = true
        // With the flag on, a null override is returned as is rather than falling back to the
        // default. The algorithm getter then throws NullPointerException.
        column.setAlgorithm(null)
        assertThrows(NullPointerException::class.java) { column.algorithm }

        val defaults = settings.defaultColumnSettings
        defaults.setProperty(AbstractTreeMapColumnSettings.PROPERTY_HEADER_FONT, big)
        assertEquals(big, defaults.headerFont)
        column.isOverrideDefaults = false
        // The test expects reset on a column whose flag is off to restore the defaults' header
        // font to SansSerif bold 12, while the column's own override survives.
        column.reset()
        assertEquals(Font("SansSerif", Font.BOLD, 12), defaults.headerFont)
        assertEquals(small, column.getPropertyOverride("headerFont"))
    }

    @Test
    fun settingsBoundToSelections() {
        val settings = DefaultTreeMapSettings<String>()
        settings.groupByColumns = listOf("Kind", "Group")
        // The list setter fills the selection in the same order, and setting the selection feeds
        // back into the list.
        assertEquals(listOf("Kind", "Group"), settings.groupByColumnsSelection.selectedSet.toList())
        settings.groupByColumnsSelection.setSelectedIterable(listOf("Group"))
        assertEquals(listOf("Group"), settings.groupByColumns)
        settings.labelsColumns = listOf("Name")
        assertEquals(setOf("Name"), settings.labelColumnsSelection.selectedSet)
        settings.tooltipColumnsSelection.setSelectedIterable(listOf("Size", "Name"))
        // The tooltip columns keep the order in which they were selected.
        assertEquals(listOf("Size", "Name"), settings.toolTipColumns)

        val selection = SimpleSingleSelection<Any>()
        settings.sizeColumn = "Size"
        // The coordinator copies sizeColumn into the selection when built. Afterwards, changes
        // flow both ways, and a null column clears the selection.
        SizeFieldCoordinator(settings, selection)
        assertEquals("Size", selection.selected)
        selection.selected = "Value"
        assertEquals("Value", settings.sizeColumn)
        settings.sizeColumn = null
        assertNull(selection.selected)
        val depth = SimpleSingleSelection<Depth>()
        DepthCoordinator(settings, depth)
        // The depth selection is seeded with the very Depth instance held by the settings.
        assertSame(settings.depth, depth.selected)
    }

    @Test
    fun changesReachTheModelAndTheView() {
        val model = model()
        val view = onEdt { SwingTreeMapView<Node, Int, String>().also { it.model = model } }
        // The dimension is set after the model is attached, so the layout has an 800×600 area to
        // fill.
        model.settings.dimension = com.macrofocus.common.geom.Dimension(800, 600)
        val first = model.getChildren(model.getRoot()).first()
        val before = model.getChildren(first).map { it.shape!!.bounds2D.width * it.shape!!.bounds2D.height }

        // Clearing the dirty flag first proves that the settings change itself sets it.
        view.isDirty = false
        model.settings.sizeColumn = "Value"
        assertTrue(view.isDirty)
        val after = model.getChildren(first).map { it.shape!!.bounds2D.width * it.shape!!.bounds2D.height }
        assertFalse(before == after)
        // Under the Value column, the first child's area becomes 0.
        assertEquals(0.0, after.first(), 1e-9)

        view.isDirty = false
        val color = model.getColor(model.getChildren(first).first())
        model.settings.colorColumn = "Kind"
        assertTrue(view.isDirty)
        assertFalse(color == model.getColor(model.getChildren(first).first()))

        // An empty grouping list puts all 12 nodes directly under the root.
        model.settings.groupByColumns = listOf()
        assertEquals(12, model.getChildren(model.getRoot()).count())
    }
}
