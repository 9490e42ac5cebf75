/*
 * Adapts an AWT Graphics2D to the AbstractTGraphics drawing contract by forwarding shapes, text,
 * images, transforms and rendering hints to the wrapped context. All drawing goes through the
 * mutable gc field. save swaps gc for a child context, and restore disposes that child and pops
 * the parent, so the two calls must be paired. mkui shapes are mapped to AWT geometry: integer
 * Rectangles use the int calls, Rectangle2D and Ellipse2D become AWT double shapes, and any other
 * shape is wrapped in ShapeShape. Labels are stamped through a reused renderer and a
 * CellRendererPane, and clipped images use either the base class's hard clip or an antialiased
 * mask built in an offscreen image.
 */
package com.zalrora.crossplatform

import com.macrofocus.common.geom.PreferredSize
import java.awt.AlphaComposite
import java.awt.BasicStroke
import java.awt.Color
import java.awt.Font
import java.awt.Graphics2D
import java.awt.Image
import java.awt.Paint
import java.awt.Polygon
import java.awt.RenderingHints
import java.awt.Transparency
import java.awt.geom.RoundRectangle2D
import java.awt.image.BufferedImage
import java.util.Stack
import javax.swing.CellRendererPane
import org.mkui.color.MkColorFactory
import org.mkui.color.colorOf
import org.mkui.geom.AffineTransform
import org.mkui.geom.Ellipse2D
import org.mkui.geom.Rectangle
import org.mkui.geom.Rectangle2D
import org.mkui.geom.Shape
import org.mkui.graphics.CPImage
import org.mkui.graphics.IGraphics
import org.mkui.graphics.SwingIGraphics
import org.mkui.labeling.EnhancedJLabelRenderer
import org.mkui.labeling.EnhancedLabel

class SwingTGraphics(var gc: Graphics2D): AbstractTGraphics() {
        /**
         * Reports true when the flag was set, and also whenever gc is Batik's SVGGraphics2D. The
         * check compares canonical class names, so the Batik class never has to be loaded here.
         * Setting the flag to false does not turn off the SVG case.
         */
        override var isPaintingForPrint: Boolean = false
            get() = (field || "org.apache.batik.svggen.SVGGraphics2D" == gc.javaClass.canonicalName)

        override val colorFactory: MkColorFactory
            get() = MkColorFactory.instance

        /**
         * fill and stroke record the last colors passed to setFill and setStroke. Both setters
         * also write gc.color, so whichever was called last is the color used for drawing.
         */
        private var fill: Color? = null
        private var stroke: Color? = null
        /**
         * Holds the parent contexts pushed by save. The top entry is the one that restore
         * reinstates.
         */
        private val stack = Stack<Graphics2D>()

        /**
         * One renderer is reused for every label. paintLabel and sizeLabel overwrite its data
         * before each use, so no label state carries over from the previous call.
         */
        private val component = EnhancedJLabelRenderer()
        private val preferredSize = SwingPreferredSize(component)

        override fun paintLabel(l: EnhancedLabel, x: Int, y: Int, w: Int, h: Int) {
            component.data = l
            // The CellRendererPane stamps the renderer onto gc at the given bounds without adding
            // it to a visible container.
            cellRendererPane.paintComponent(gc, component, null, x, y, w, h)
        }

        /**
         * w and h are not used. The size is computed from the current label against gc.
         */
        override fun sizeLabel(l: EnhancedLabel, w: Int, h: Int): PreferredSize {
            component.data = l
            return EnhancedJLabelPreferredSize(gc, component)
        }

        /**
         * Later changes to transform, clip, color, stroke or composite land on the copy from
         * create(), so the pushed parent keeps its state for restore.
         */
        override fun save() {
            stack.push(gc)
            gc = gc.create() as Graphics2D
        }

        /**
         * The child is disposed before the parent is popped. Calling this with no matching save
         * makes Stack.pop throw EmptyStackException.
         */
        override fun restore() {
            gc.dispose()
            gc = stack.pop()
        }

        fun draw3DRect(x: Int, y: Int, width: Int, height: Int, raised: Boolean) {
            gc.draw3DRect(x, y, width, height, raised)
        }

        fun fill3DRect(x: Int, y: Int, width: Int, height: Int, raised: Boolean) {
            gc.fill3DRect(x, y, width, height, raised)
        }

        override fun stroke(s: Shape?) {
            // A null shape draws nothing. Rectangle is tested first so integer rectangles take the
            // int drawRect path rather than the double one.
            if (s != null) {
                if (s is Rectangle) {
                    gc.drawRect(s.ix, s.iy, s.iwidth, s.iheight)
                } else if (s is Rectangle2D) {
                    strokeRect(s.x, s.y, s.width, s.height)
                } else if (s is Ellipse2D) {
                    gc.draw(java.awt.geom.Ellipse2D.Double(s.x, s.y, s.width, s.height))
                } else {
                    gc.draw(ShapeShape(s))
                }
            }
        }

        override fun fillText(str: String?, x: Float, y: Float) {
            gc.drawString(str, x, y)
        }

        override fun fill(s: org.mkui.geom.Shape?) {
            // Uses the same dispatch order as stroke: null fills nothing, integer Rectangles use
            // fillRect, and other shapes are converted to AWT geometry.
            if (s != null) {
                if (s is Rectangle) {
                    gc.fillRect(s.ix, s.iy, s.iwidth, s.iheight)
                } else if (s is Rectangle2D) {
                    fillRect(s.x, s.y, s.width, s.height)
                } else if (s is Ellipse2D) {
                    gc.fill(java.awt.geom.Ellipse2D.Double(s.x, s.y, s.width, s.height))
                } else {
                    gc.fill(ShapeShape(s))
                }
            }
        }

        fun setPaint(paint: Paint?) {
            gc.paint = paint
        }

        /**
         * Replaces the whole stroke with a plain BasicStroke of this width, so any dash pattern
         * set earlier is dropped. In the other direction, setLineDash resets the width to 1.
         */
        override fun setLineWidth(lw: Double) {
            gc.setStroke(BasicStroke(lw.toFloat()))
        }

        override fun setLineDash(dashPattern: DoubleArray?) {
            // The dash pattern is narrowed to floats, with a miter limit of 10 and dash phase 0. A
            // null pattern gives a solid line.
            val viewportStroke = BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, doubleToFloatArray(dashPattern), 0f)
            gc.setStroke(viewportStroke)
        }

        /**
         * The getter compares the current hint, so an unset hint reads as false. Setting false
         * selects nearest-neighbour rather than clearing the hint. The two antialias properties
         * below follow the same pattern.
         */
        override var isInterpolationBilinear: Boolean
            get() = gc.getRenderingHint(RenderingHints.KEY_INTERPOLATION) == RenderingHints.VALUE_INTERPOLATION_BILINEAR
            set(value) {
                    gc.setRenderingHint(RenderingHints.KEY_INTERPOLATION, if (value) RenderingHints.VALUE_INTERPOLATION_BILINEAR else RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR)
            }
        override var isAntialias: Boolean
            get() = gc.getRenderingHint(RenderingHints.KEY_ANTIALIASING) == RenderingHints.VALUE_ANTIALIAS_ON
            set(antialias) {
                    gc.setRenderingHint(RenderingHints.KEY_ANTIALIASING, if (antialias) RenderingHints.VALUE_ANTIALIAS_ON else RenderingHints.VALUE_ANTIALIAS_OFF)
            }
        override var isTextAntialias: Boolean
            get() = gc.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING) == RenderingHints.VALUE_TEXT_ANTIALIAS_ON
            set(antialias) {
                    gc.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, if (antialias) RenderingHints.VALUE_TEXT_ANTIALIAS_ON else RenderingHints.VALUE_TEXT_ANTIALIAS_OFF)
            }

        override fun translate(tx: Double, ty: Double) {
            gc.translate(tx, ty)
        }

        override fun rotate(theta: Double) {
            gc.rotate(theta)
        }

        /**
         * Rotates about (x, y), the same as translate(x, y), then rotate(theta), then
         * translate(-x, -y).
         */
        override fun rotateTranslate(theta: Double, x: Double, y: Double) {
            gc.rotate(theta, x, y)
        }

        override fun scale(sx: Double, sy: Double) {
            gc.scale(sx, sy)
        }

        override fun shear(shx: Double, shy: Double) {
            gc.shear(shx, shy)
        }

        override var transform: AffineTransform?
            get() {
                throw UnsupportedOperationException("Not yet implemented")
            }
            set(Tx) {
                // Replaces gc's entire transform outright, whereas transform(Tx) below
                // concatenates onto the current one.
                gc.transform = AffineTransformHelper.from(Tx)
            }

        override fun transform(Tx: AffineTransform?) {
            // Tx must be non-null, otherwise !! throws NullPointerException.
            gc.transform(AffineTransformHelper.from(Tx!!)!!)
        }


        override fun setGlobalAlpha(alpha: Double) {
            // Replaces the composite with SRC_OVER at this opacity. For example, 0.5 draws
            // everything at half opacity until the composite changes or restore runs.
            // AlphaComposite rejects values outside 0 to 1.
            gc.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha.toFloat()))
        }

        override var background: Color
            get() {
                return gc.background.colorOf()
            }
            set(color) {
                gc.setBackground(color)
            }

        override fun clip(s: org.mkui.geom.Shape?) {
            // Graphics2D.clip intersects with the current clip, so clips only ever shrink until
            // restore. A null shape reaches gc.clip(null), which clears the clip.
            if (s is Rectangle) {
                gc.clip(java.awt.Rectangle(s.ix, s.iy, s.iwidth, s.iheight))
            } else if (s is Rectangle2D) {
                gc.clip(java.awt.geom.Rectangle2D.Double(s.x, s.y, s.width, s.height))
            } else {
                gc.clip(s?.let { ShapeShape(it) })
            }
        }

        /**
         * Fill and stroke share gc's single drawing color. A null color throws
         * NullPointerException.
         */
        override fun setFill(c: Color?) {
            fill = c
            gc.color = c!!
        }

        override fun setStroke(c: Color?) {
            stroke = c
            gc.color = c!!
        }

        override fun setColor(c: Color?) {
            gc.color = c!!
        }

        override fun setRadialGradient() {}

        override fun getNativeGraphics(): Any {
            return gc
        }

        override fun getIGraphics(): IGraphics {
            return SwingIGraphics(gc)
        }

        override fun getFont(): Font {
            return gc.font
        }

        override fun setFont(font: Font) {
            gc.font= font
        }

        override fun getStringWidth(text: String?): Double {
            // Measures with the current font's metrics against gc, so rendering hints and the font
            // transform are taken into account. A null string measures 0.0.
            return if (text != null) gc.fontMetrics.getStringBounds(text, gc).width else 0.0
        }

        override fun strokeLine(x1: Int, y1: Int, x2: Int, y2: Int) {
            gc.drawLine(x1, y1, x2, y2)
        }

        fun fillRect(x: Int, y: Int, width: Int, height: Int) {
            gc.fillRect(x, y, width, height)
        }

        fun drawRect(x: Int, y: Int, width: Int, height: Int) {
            gc.drawRect(x, y, width, height)
        }

        override fun clearRect(x: Int, y: Int, width: Int, height: Int) {
            gc.clearRect(x, y, width, height)
        }

        override fun strokeRect(x: Double, y: Double, width: Double, height: Double) {
            gc.draw(java.awt.geom.Rectangle2D.Double(x, y, width, height))
        }

        override fun fillRect(x: Double, y: Double, width: Double, height: Double) {
            gc.fill(java.awt.geom.Rectangle2D.Double(x, y, width, height))
        }

        override fun strokeRoundRect(x: Double, y: Double, width: Double, height: Double, arcWidth: Double, arcHeight: Double) {
            gc.draw(RoundRectangle2D.Double(x, y, width, height, arcWidth, arcHeight))
        }

        override fun fillRoundRect(x: Double, y: Double, width: Double, height: Double, arcWidth: Double, arcHeight: Double) {
            gc.fill(RoundRectangle2D.Double(x, y, width, height, arcWidth, arcHeight))
        }

        override fun drawOval(x: Int, y: Int, width: Int, height: Int) {
            gc.drawOval(x, y, width, height)
        }

        override fun fillOval(x: Int, y: Int, width: Int, height: Int) {
            gc.fillOval(x, y, width, height)
        }

        override fun drawArc(x: Int, y: Int, width: Int, height: Int, startAngle: Int, arcAngle: Int) {
            gc.drawArc(x, y, width, height, startAngle, arcAngle)
        }

        override fun fillArc(x: Int, y: Int, width: Int, height: Int, startAngle: Int, arcAngle: Int) {
            gc.fillArc(x, y, width, height, startAngle, arcAngle)
        }

        override fun drawPolyline(xPoints: IntArray?, yPoints: IntArray?, nPoints: Int) {
            gc.drawPolyline(xPoints, yPoints, nPoints)
        }

        override fun drawPolygon(xPoints: IntArray?, yPoints: IntArray?, nPoints: Int) {
            gc.drawPolygon(xPoints, yPoints, nPoints)
        }

        fun drawPolygon(p: Polygon) {
            gc.drawPolygon(p.xpoints, p.ypoints, p.npoints)
        }

        override fun fillPolygon(xPoints: IntArray?, yPoints: IntArray?, nPoints: Int) {
            gc.fillPolygon(xPoints, yPoints, nPoints)
        }

        fun fillPolygon(p: Polygon) {
            gc.fillPolygon(p.xpoints, p.ypoints, p.npoints)
        }

        override fun createImage(width: Int, height: Int): CPImage? {
            // Without a device configuration, a plain ARGB image is used so the result still has
            // an alpha channel.
            val configuration = gc.deviceConfiguration
            var img: BufferedImage
            if (configuration != null) {
                // A TRANSLUCENT compatible image matches the device's pixel layout and still keeps
                // per-pixel alpha.
                img = configuration.createCompatibleImage(width, height, Transparency.TRANSLUCENT)!!
            } else {
                img = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
            }
            return CPImage(img)
        }

        fun drawNativeImage(img: Image?, x: Int, y: Int): Boolean {
            return gc.drawImage(img, x, y, null)
        }

        fun drawNativeImage(text: BufferedImage, x: Int, y: Int) {
            gc.drawImage(text, x, y, null)
        }

        override fun drawImage(img: CPImage?, x: Int, y: Int): Boolean {
            return gc.drawImage(img!!.nativeImage, x, y, null)
        }

        override fun drawImageStretch(img: CPImage?, x: Int, y: Int, width: Int, height: Int): Boolean {
            // When the requested size equals the image size, the unscaled draw is used. Otherwise
            // the image is scaled; for example, a 100x50 image drawn at 200x50 is stretched
            // horizontally by 2.
            return if (img!!.width == width && img.height == height) {
                drawImage(img, x, y)
            } else {
                gc.drawImage(img.nativeImage, x, y, width, height, null)
            }
        }

        fun finalize() {
            gc.finalize()
        }

        override fun toString(): String {
            return gc.toString()
        }

        @Deprecated(message = "")
        val clipRect: java.awt.Rectangle
            get() {
                // Returns a fresh Rectangle, so callers can change it without affecting gc's clip.
                val clipRect: java.awt.Rectangle = gc.clipRect
                return java.awt.Rectangle(clipRect.x, clipRect.y, clipRect.width, clipRect.height)
            }

        fun hitClip(x: Int, y: Int, width: Int, height: Int): Boolean {

            return gc.hitClip(x, y, width, height)
        }

        fun getClipBounds(r: java.awt.Rectangle?): java.awt.Rectangle {

            // Builds a new rectangle from the current clip bounds in user space. The r argument is
            // not filled in.
            val bound = gc.getClipBounds()
            return java.awt.Rectangle(bound.x, bound.y, bound.width, bound.height)
        }

        override fun drawClippedImage(img: CPImage?, x: Int, y: Int, w: Int, h: Int, width: Int, height: Int, bounds: Rectangle?, shape: org.mkui.geom.Shape?): Boolean {
            // With the companion's fixed Auto setting, the else branch decides. The soft mask is
            // used unless antialiasing is explicitly OFF, so an unset antialias hint also takes
            // the soft path.
            var hardClipping = when (clipping) {
                Clipping.Hard -> true
                Clipping.Soft -> false
                else -> gc.getRenderingHint(RenderingHints.KEY_ANTIALIASING) == RenderingHints.VALUE_ANTIALIAS_OFF
            }

            return if (hardClipping) {
                super.drawClippedImage(img, x, y, w, h, width, height, bounds, shape)
            } else {
                // Soft clipping: draw an antialiased mask of the shape, then paint the image only over the mask
                val image: CPImage = createImage(width, height)!!
                val ig = image.createGraphics()

                ig.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR)
                // Clear wipes the offscreen buffer to fully transparent. Src then writes the
                // mask's own alpha rather than blending it.
                ig.setComposite(AlphaComposite.Clear)
                ig.fillRect(0, 0, width, height)
                ig.setComposite(AlphaComposite.Src)

                ig.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
                ig.setColor(Color.white)
                // The shape is shifted so its bounds start at the origin and is then scaled from
                // bounds' size to width x height. For example, a shape at (40,30) whose bounds are
                // 20x10, drawn into 60x30, becomes a mask at the origin scaled by 3.
                val shape2 = AffineTransform.getTranslateInstance(-shape!!.getBounds2D().x, -shape.getBounds2D().y)
                        .createTransformedShape(shape)!!
                val shape3 = AffineTransform.getScaleInstance(width / bounds!!.width, height / bounds.height)
                        .createTransformedShape(shape2)
                shape3?.let { ig.fill(ShapeShape(it)) }
                // SrcAtop paints the image only where the mask has alpha, keeping the mask's
                // antialiased edge coverage.
                ig.setComposite(AlphaComposite.SrcAtop)
                ig.drawImage(img!!.nativeImage, 0, 0, width, height, null)

                ig.dispose()

                // The masked buffer is drawn at (x, y) at its full width x height.
                this.gc.drawImage(image.nativeImage, x, y, width, height, null)
            }
        }

        override fun softClip(shape: org.mkui.geom.Shape?) {
            // Soft clipping of a plain region falls back to the ordinary intersecting clip.
            clip(shape)
        }

    /**
     * Hard forces the base class's clipped draw, Soft forces the offscreen mask, and Auto decides
     * from the antialias hint.
     */
    private enum class Clipping {
        Hard, Soft, Auto
    }

        fun hitClip(bounds: java.awt.Rectangle): Boolean {
            // With no clip set, every rectangle counts as visible. Otherwise the result is whether
            // the clip bounds intersect bounds.
            val clip = gc.getClipBounds()
            return clip == null || clip.intersects(
                bounds.x.toDouble(),
                bounds.y.toDouble(),
                bounds.width.toDouble(),
                bounds.height.toDouble()
            )
        }

    companion object {
        /**
         * Shared by all instances and fixed to Auto, so drawClippedImage always decides from the
         * antialias hint.
         */
        private val clipping = Clipping.Auto

        /**
         * A single pane is shared by every instance for stamping label renderers.
         */
        private val cellRendererPane = CellRendererPane()

        /**
         * Null maps to null. Otherwise each element is narrowed to float, so [4.0, 2.0] becomes
         * [4f, 2f].
         */
        private fun doubleToFloatArray(f: DoubleArray?): FloatArray? {
            return if (f == null) null else FloatArray(f.size).also {
                for (i in f.indices)
                    it.set(i, f[i].toFloat())
            }
        }
    }
}
