/*
 * Tests painting by reading pixels from the view's image. It covers leaf fill and labels, group
 * frames and headers, overlay text, and progressive rendering that ends in the plain picture. It
 * also covers graphics hint setters, rubber band and timing overlays, hidden, too deep and
 * zero-sized nodes, and forwarding of mouse clicks to added listeners.
 */
package com.zalrora

import com.zalrora.crossplatform.SwingTGraphics
import java.awt.Color
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import java.awt.image.BufferedImage
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.mkui.geom.Point
import org.mkui.geom.Rectangle2D

class ViewPaintTest {
    /**
     * The image is read anew on each call, so it reflects changes made just before.
     */
    private fun ShownView.snapshot() = view.image!!.nativeImage as BufferedImage

    /**
     * Coordinates are truncated to a pixel, and the color is taken without alpha.
     */
    private fun BufferedImage.color(x: Double, y: Double) = Color(getRGB(x.toInt(), y.toInt()))

    /** Pixels that differ between [a] and [b] inside the given box. */
    private fun differences(a: BufferedImage, b: BufferedImage, x: IntRange = 0 until a.width, y: IntRange = 0 until a.height) =
        x.sumOf { i -> y.count { j -> a.getRGB(i, j) != b.getRGB(i, j) } }

    @Test
    fun viewPaintsTheTreeMap() = ShownView().use { shown ->
        val image = shown.snapshot()
        assertEquals(800, image.width)
        for (leaf in shown.leaves()) {
            val b = leaf.shape!!.bounds2D
            // The fill is sampled three quarters down the leaf, away from the label near the
            // centre.
            assertEquals(shown.model.getColor(leaf), image.color(b.centerX, b.minY + 0.75 * b.height), "leaf ${leaf.row}")
            // A pixel with red below 40, left of centre on the middle row, is taken as label text.
            assertTrue((b.minX.toInt() until b.centerX.toInt()).any { x -> image.color(x.toDouble(), b.centerY).red < 40 }, "label of ${leaf.row}")
        }
        for (group in shown.model.getChildren(shown.model.getRoot())) {
            val b = group.shape!!.bounds2D
            val header = shown.model.getNestedShape(group)!!.bounds2D.minY
            // The pixel 3 in from a group's right edge and 2 below its top is expected to be dark
            // gray.
            assertEquals(Color(64, 64, 64), image.color(b.maxX - 3, b.minY + 2))
            // Within the first 40 pixels of the band above the nested shape, some pixel must have
            // green above 200.
            assertTrue((b.minX.toInt() until b.minX.toInt() + 40).any { x -> (b.minY.toInt() until header.toInt()).any { y -> image.color(x.toDouble(), y.toDouble()).green > 200 } })
        }
        val under = shown.model.getColor(shown.view.getNode(org.mkui.geom.Point(400, 585))!!)
        // On row 585, some pixel between 300 and 500 must differ from the fill of the node there,
        // so something is drawn over it.
        assertTrue((300 until 500).any { x -> image.color(x.toDouble(), 585.0) != under }, "overlay text")
    }

    @Test
    fun progressiveRenderingEndsInTheSamePicture() = ShownView().use { shown ->
        val plain = shown.snapshot()
        shown.view.progressive = Progressive.Iterative
        assertEquals(Progressive.Iterative, shown.view.progressive)
        var image = shown.snapshot()
        val deadline = System.currentTimeMillis() + 5000
        // Polls every 100 ms for up to 5 s until at most 1% of pixels differ from the plain
        // picture. For 800×600, that is 4800 pixels.
        while (differences(plain, image) > plain.width * plain.height / 100 && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            image = shown.snapshot()
        }
        assertTrue(differences(plain, image) <= plain.width * plain.height / 100)
        for (leaf in shown.leaves()) {
            val b = leaf.shape!!.bounds2D
            // Once settled, every leaf's fill sample matches the plain picture exactly.
            assertEquals(plain.color(b.centerX, b.minY + 0.75 * b.height), image.color(b.centerX, b.minY + 0.75 * b.height))
        }
    }

    @Test
    fun graphicsHintsFollowTheirSetters() {
        val tg = SwingTGraphics(BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics())
        // Running true and then false proves that each setter both turns its hint on and turns it
        // off.
        for (on in listOf(true, false)) {
            tg.isAntialias = on
            tg.isTextAntialias = on
            tg.isInterpolationBilinear = on
            assertEquals(listOf(on, on, on), listOf(tg.isAntialias, tg.isTextAntialias, tg.isInterpolationBilinear))
        }
    }

    @Test
    fun rubberBandAndTimingAreDrawnWhenSet() = ShownView().use { shown ->
        val plain = shown.snapshot()
        shown.view.rubberBand.rubberBand.selected = Rectangle2D.Double(100.0, 100.0, 200.0, 100.0)
        val banded = shown.snapshot()
        // Rows 99 to 101 straddle the band's top edge at y 100 across its width, while a region
        // away from the band stays untouched.
        assertTrue(differences(plain, banded, 100..300, 99..101) > 100)
        assertEquals(0, differences(plain, banded, 400..700, 300..400))
        shown.view.rubberBand.rubberBand.clearSelection()
        shown.view.isShowTiming = true
        val timed = shown.snapshot()
        // The timing text changes the bottom-left corner, and clearing the band leaves its edge
        // rows as in the plain picture.
        assertTrue(differences(plain, timed, 0..120, 570..599) > 20)
        assertEquals(0, differences(plain, timed, 100..300, 99..101))
    }

    @Test
    fun hiddenAndTooDeepNodesAreNotPainted() = ShownView().use { shown ->
        val leaf = shown.leaves().first()
        val b = leaf.shape!!.bounds2D
        shown.model.filter.setFiltered(leaf, true)
        val background = shown.model.settings.defaultColumnSettings.nestingBackground
        // A filtered leaf shows the nesting background where its fill was.
        assertEquals(background, shown.snapshot().color(b.centerX, b.minY + 0.75 * b.height))
        shown.model.filter.setFiltered(leaf, false)
        shown.model.settings.depth = Depth(1)
        // Depth 1 also leaves the leaf unpainted, and the default Depth paints it again.
        assertEquals(background, shown.snapshot().color(b.centerX, b.minY + 0.75 * b.height))
        shown.model.settings.depth = Depth()
        assertNotEquals(background, shown.snapshot().color(b.centerX, b.minY + 0.75 * b.height))
    }

    @Test
    fun childrenOfAGroupSizedZeroAreNeitherPaintedNorHit() = ShownView().use { shown ->
        val zero = shown.model.getChildren(shown.model.getRoot()).last()
        // The bounds are taken before the switch to Share, which sizes this group at zero.
        val before = zero.children.map { it.shape!!.bounds2D }
        shown.model.settings.sizeColumn = "Share"
        val image = shown.snapshot()
        for (leaf in shown.leaves().filter { it.parent != zero }) {
            val b = leaf.shape!!.bounds2D
            assertEquals(shown.model.getColor(leaf), image.color(b.centerX, b.minY + 0.75 * b.height), "leaf ${leaf.row}")
        }
        for (b in before) {
            // The old centres must no longer hit a child of that group. getNode may return null
            // there, hence the safe call.
            assertNotEquals(zero, shown.view.getNode(Point(b.centerX.toInt(), b.centerY.toInt()))?.parent)
        }
    }

    @Test
    fun addedMouseListenerHearsClicks() = ShownView().use { shown ->
        val clicks = mutableListOf<MouseEvent>()
        shown.view.addMouseListener(object : MouseAdapter() {
            override fun mouseClicked(e: MouseEvent) {
                clicks += e
            }
        })
        val component = shown.view.nativeComponent
        // A click at (10, 20), dispatched on the event thread, must reach the added listener
        // exactly once, with x 10.
        onEdt { component.dispatchEvent(MouseEvent(component, MouseEvent.MOUSE_CLICKED, 0L, 0, 10, 20, 1, false)) }
        assertEquals(listOf(10), clicks.map { it.x })
    }
}
