/*
 * The drawing surface works as a state machine. Calls such as setFill, setStroke, setLineWidth,
 * setFont and the transform methods change the current state, and fill, stroke and the draw and
 * text calls paint with it. Node renderers pair these calls, for example setFill then fill for a
 * leaf's body and setStroke, setLineWidth then stroke for outlines. It also measures
 * EnhancedLabels and paints them fitted into rectangles.
 */
package com.zalrora.crossplatform

import com.macrofocus.common.geom.PreferredSize
import java.awt.Color
import java.awt.Font
import org.mkui.color.MkColorFactory
import org.mkui.geom.AffineTransform
import org.mkui.geom.Rectangle
import org.mkui.geom.Rectangle2D
import org.mkui.geom.Shape
import org.mkui.graphics.CPImage
import org.mkui.graphics.IGraphics
import org.mkui.labeling.EnhancedLabel

/**
 * The drawing surface that the tree map renderers paint on.
 */
interface TGraphics {
    var isPaintingForPrint: Boolean
    val colorFactory: MkColorFactory
    var isInterpolationBilinear: Boolean
    var isAntialias: Boolean
    var isTextAntialias: Boolean
    var transform: AffineTransform?
    var background: Color

    fun fitTextInsideRectangle(elabel: EnhancedLabel?, pf: PreferredSize?, font: Font?, bounds: Rectangle2D?, scaleFactor: Double, expand: Boolean): Double
    fun findMaxFontSize(elabel: EnhancedLabel?, font: Font?, maxWidth: Double): Double
    fun drawClippedImage(img: CPImage?, x: Int, y: Int, w: Int, h: Int, width: Int, height: Int, bounds: Rectangle?, shape: Shape?): Boolean
    fun softClip(shape: Shape?)
    fun hitClip(bounds: Rectangle?): Boolean
    /**
     * LeafNodeRenderer passes the integer x, y, width and height of a leaf's rendered shape here,
     * so the label is laid out inside that box.
     */
    fun paintLabel(l: EnhancedLabel, x: Int, y: Int, w: Int, h: Int)
    fun sizeLabel(l: EnhancedLabel, w: Int, h: Int): PreferredSize
    fun save()
    fun restore()
    fun stroke(s: Shape?)
    fun fillText(str: String?, x: Float, y: Float)
    fun fill(s: Shape?)
    /**
     * The highlight and selection renderers set 2.0 just before stroking their outline.
     */
    fun setLineWidth(lw: Double)
    fun setLineDash(dashPattern: DoubleArray?)
    fun translate(tx: Double, ty: Double)
    fun rotate(theta: Double)
    fun rotateTranslate(theta: Double, x: Double, y: Double)
    fun scale(sx: Double, sy: Double)
    fun shear(shx: Double, shy: Double)
    fun transform(Tx: AffineTransform?)
    fun setGlobalAlpha(alpha: Double)
    fun clip(s: Shape?)
    /**
     * In this package, setFill comes right before fill and setStroke right before stroke, which
     * makes the colour given here the one the next matching call uses.
     */
    fun setFill(c: Color?)
    fun setStroke(c: Color?)
    fun setColor(c: Color?)
    fun setRadialGradient()
    fun getNativeGraphics(): Any
    fun getIGraphics(): IGraphics
    fun getFont(): Font
    fun setFont(font: Font)
    fun getStringWidth(text: String?): Double
    /**
     * Integer-coordinate calls such as this one sit beside double-coordinate ones such as
     * strokeRect.
     */
    fun strokeLine(x1: Int, y1: Int, x2: Int, y2: Int)
    fun clearRect(x: Int, y: Int, width: Int, height: Int)
    fun strokeRect(x: Double, y: Double, width: Double, height: Double)
    fun fillRect(x: Double, y: Double, width: Double, height: Double)
    fun strokeRoundRect(x: Double, y: Double, width: Double, height: Double, arcWidth: Double, arcHeight: Double)
    fun fillRoundRect(x: Double, y: Double, width: Double, height: Double, arcWidth: Double, arcHeight: Double)
    fun drawOval(x: Int, y: Int, width: Int, height: Int)
    fun fillOval(x: Int, y: Int, width: Int, height: Int)
    fun drawArc(x: Int, y: Int, width: Int, height: Int, startAngle: Int, arcAngle: Int)
    fun fillArc(x: Int, y: Int, width: Int, height: Int, startAngle: Int, arcAngle: Int)
    fun drawPolyline(xPoints: IntArray?, yPoints: IntArray?, nPoints: Int)
    fun drawPolygon(xPoints: IntArray?, yPoints: IntArray?, nPoints: Int)
    fun fillPolygon(xPoints: IntArray?, yPoints: IntArray?, nPoints: Int)
    fun createImage(width: Int, height: Int): CPImage?
    fun drawImage(img: CPImage?, x: Int, y: Int): Boolean
    fun drawImageStretch(img: CPImage?, x: Int, y: Int, width: Int, height: Int): Boolean
}
