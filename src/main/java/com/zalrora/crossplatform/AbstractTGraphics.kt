/*
 * Supplies label-fitting and clipping logic shared by TGraphics implementations, on top of their
 * own measuring and drawing calls. fitTextInsideRectangle caps the font with findMaxFontSize,
 * which sets this graphics' font to measure the widest word, then shrinks the label's font until
 * its preferred height fits. softClip only records rectangular bounds for hitClip to test against.
 */
package com.zalrora.crossplatform

import com.macrofocus.common.geom.PreferredSize
import java.awt.Font
import org.mkui.font.deriveFontSize
import org.mkui.font.getFontSize
import org.mkui.geom.Rectangle
import org.mkui.geom.Rectangle2D
import org.mkui.geom.Shape
import org.mkui.graphics.CPImage
import org.mkui.labeling.EnhancedLabel

abstract class AbstractTGraphics : TGraphics {

    private var clipBounds: Rectangle? = null

    /**
     * Returns the chosen size, which is also left set on the label; elabel and pf must be
     * non-null.
     */
    override fun fitTextInsideRectangle(elabel: EnhancedLabel?, pf: PreferredSize?, font: Font?, bounds: Rectangle2D?, scaleFactor: Double, expand: Boolean): Double {

        elabel!!
        val maxFontSize = findMaxFontSize(elabel, font, elabel.getDesiredWidth()) * scaleFactor
        var fontSize = maxFontSize

        var scaledFont = deriveFontSize(elabel.getFont()!!, fontSize)
        elabel.setFont(scaledFont)
        pf!!
        var size = pf.getPreferredSize()
        var height = size.getHeight() - elabel.getInsetTop() - elabel.getInsetBottom()
        for (i in 0 until MAX_ITERATION) {
            if (height > elabel.getDesiredHeight()) {
                // Example: height 200 against a desired 50 gives sqrt(0.25) = 0.5, so a 20 pt font
                // becomes 10 pt.
                val scale = Math.sqrt(elabel.getDesiredHeight() / height)
                fontSize = getFontSize(elabel.getFont()!!) * scale
                if (fontSize > maxFontSize) {
                    fontSize = maxFontSize
                }

                val oldFontSize = getFontSize(elabel.getFont()!!)
                scaledFont = deriveFontSize(elabel.getFont()!!, fontSize)
                // An unchanged derived size would only repeat the same pass, so the loop stops.
                if (oldFontSize == getFontSize(scaledFont)) {
                    break
                }

                elabel.setFont(scaledFont)
                if (fontSize < MINIMUM_FONT_SIZE_TO_DISPLAY) {
                    break
                }
            } else {
                break
            }

            // The loop relies on pf reporting the height for the label's current font.
            size = pf.getPreferredSize()
            height = size.getHeight() - elabel.getInsetTop() - elabel.getInsetBottom()
        }

        return fontSize
    }

    /**
     * Computes the maximum font size given a maximum width and a font,
     * based on the longest word in the given label
     *
     * @param elabel   the enhanced label for which the max font needs to be computed
     * @param font     a base font
     * @param maxWidth the maximum width
     * @return the font size that fits the max width
     */
    override fun findMaxFontSize(elabel: EnhancedLabel?, font: Font?, maxWidth: Double): Double {

        font!!

        setFont(font)

        elabel!!
        val text = elabel.getText()!!

        val words = text.split(" ")
        var preferredWidth = 0.0

        for (word in words) {
            val width = getStringWidth(word)
            if (width > preferredWidth) {
                preferredWidth = width
            }
        }

        // Example: a 12 pt font, maxWidth 100 and a widest word 60 wide give 20.
        return getFontSize(font) * maxWidth / preferredWidth
    }

    override fun drawClippedImage(img: CPImage?, x: Int, y: Int, w: Int, h: Int, width: Int, height: Int, bounds: Rectangle?, shape: Shape?): Boolean {
        // save and restore keep the clip from outlasting this draw.
        save()
        clip(shape)
        val b = drawImageStretch(img, x, y, w, h)
        restore()
        return b
    }

    public override fun softClip(shape: Shape?) {
        if (shape is Rectangle2D) {
            // Other shapes leave the previously recorded bounds in place.
            clipBounds = shape.getBounds()
        }
    }

    public override fun hitClip(bounds: Rectangle?): Boolean {
        // With nothing recorded, every region counts as a hit.
        if (clipBounds != null && !clipBounds!!.intersects(bounds!!))
            return false
        return true
    }

    companion object {

        /**
         * Font size below which a label is no longer shrunk to fit
         */
        const val MINIMUM_FONT_SIZE_TO_DISPLAY: Float = 5F

        /**
         * Caps the shrink passes at five.
         */
        private const val MAX_ITERATION = 5
    }


}
