/*
 * Tests tooltips. It checks the images and preferred position of tooltips for nodes that are not
 * probed, and that asking for them leaves the tooltip's node unset. It also checks that the probed
 * node's tooltip is painted into the view image. Finally, it checks that a selection tooltip shows
 * only while exactly one node is selected.
 */
package com.zalrora

import java.awt.Color
import java.awt.image.BufferedImage
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class TooltipTest {
    /**
     * Lists every pixel with alpha, column by column, so whole images can be compared and colors
     * counted.
     */
    private fun BufferedImage.pixels() = (0 until width).flatMap { x -> (0 until height).map { y -> Color(getRGB(x, y), true) } }

    @Test
    fun tooltipImagesAndLocationOfUnprobedNodes() = ShownView().use { shown ->
        val view = shown.view
        val (first, second) = shown.leaves()
        val images = listOf(first, second).map { view.getToolTipImage(it)!!.nativeImage as BufferedImage }
        // Building tooltip images for nodes does not make them the tooltip's node.
        assertNull(view.toolTip!!.getNode())
        for (image in images) {
            val pixels = image.pixels()
            // The pale-yellow background must cover over half the image, and more than 20 opaque
            // dark pixels count as text.
            assertTrue(pixels.count { it == Color(255, 255, 225) } > pixels.size / 2, "background")
            assertTrue(pixels.count { it.red < 80 && it.alpha == 255 } > 20, "text")
        }
        // Different nodes must give different pictures.
        assertNotEquals(images[0].pixels(), images[1].pixels())

        val bounds = first.shape!!.bounds2D
        val location = view.getToolTipPreferredLocation(first)!!
        // The tooltip sits at most 10 pixels right of the leaf, aligned with its top.
        assertTrue(location.x >= bounds.maxX && location.x <= bounds.maxX + 10)
        assertEquals(bounds.minY, location.y)
        assertNull(view.toolTip!!.getNode())
    }

    @Test
    fun probedNodeTooltipIsPainted() = ShownView().use { shown ->
        val leaf = shown.leaves()[4]
        shown.model.probing.selected = leaf
        assertSame(leaf, shown.view.toolTip!!.getNode())
        val image = shown.view.image!!.nativeImage as BufferedImage
        val location = shown.view.toolTip!!.getPopupLocation()!!
        // A pixel 2 in from the popup location has the tooltip background, so the tooltip is drawn
        // into the view's image.
        assertEquals(Color(255, 255, 225), Color(image.getRGB(location.x.toInt() + 2, location.y.toInt() + 2)))
        shown.model.probing.clearSelection()
        assertNull(shown.view.toolTip!!.getNode())
    }

    @Test
    fun selectionTooltipFollowsASingleSelectedNode() = ShownView().use { shown ->
        val view = shown.view
        // A selection tooltip exists only once one is assigned here.
        view.selectionToolTip = DefaultTreeMapToolTip(view)
        val (first, second) = shown.leaves()
        shown.model.selection.setSelectedIterable(listOf(first))
        assertSame(first, view.selectionToolTip!!.getNode())
        val location = view.selectionToolTip!!.getPreferredLocation()!!
        val image = view.image!!.nativeImage as BufferedImage
        assertEquals(Color(255, 255, 225), Color(image.getRGB(location.x.toInt() + 2, location.y.toInt() + 2)))
        shown.model.selection.setSelectedIterable(listOf(first, second))
        // Selecting two nodes clears the selection tooltip's node.
        assertNull(view.selectionToolTip!!.getNode())
    }
}
