/*
 * Draws the header labels of parent treemap nodes and reserves room for them, so that nested
 * children are laid out below a header band instead of under the label. subtract shrinks a
 * parent's rectangle by a header height and a border thickness before children are placed, and
 * paintParent later draws the label inside that reserved band. Both use computePreferredHeight,
 * capped at one fifth of the parent's height, so the space reserved and the space painted come
 * from the same calculation. Arc-shaped parents take a separate path: the label is centered on the
 * arc's centroid. The headless field must be set before headers can be measured.
 */
package com.zalrora

import com.macrofocus.common.geom.Dimension
import com.zalrora.crossplatform.Headless
import com.zalrora.crossplatform.TGraphics

import java.awt.Color
import java.awt.Font

import kotlin.math.max
import kotlin.math.min

import org.mkui.font.deriveFontSize
import org.mkui.font.getFontSize
import org.mkui.geom.Arc2D
import org.mkui.geom.Point2D
import org.mkui.geom.Rectangle
import org.mkui.geom.Rectangle2D
import org.mkui.geom.Shape
import org.mkui.labeling.EnhancedLabel

/**
 * A labeling that decorates the inner structure of a parent node, instead of
 * interfering with the nested children.
 */
open class SurroundLabeling : AbstractLabeling() {
    /**
     * Lower and upper bounds that computeThickness clamps the area-based border thickness into.
     */
    private var _minThickness = 0.0
    private var _maxThickness = 0.0
    /**
     * Used by computePreferredHeight to measure header labels when no graphics context is
     * available. If it is still null, the NullPointerException is caught there and the height
     * stays 0.
     */
    var headless: Headless? = null

    /**
     * The space equals the default header font size plus 2, so a 12pt font gives 14. It is 0 when
     * that font is null.
     */
    override fun <N, Row, Column> getTopSpace(model: TreeMapModel<N, Row, Column>?): Double {
        val font = model!!.settings.defaultColumnSettings.headerFont
        return if (font != null) {
            getFontSize(font) + 2
        } else {
            0.0
        }
    }

    /**
     * A fixed left margin that does not depend on the model.
     */
    override fun <N, Row, Column> getLeftSpace(model: TreeMapModel<N, Row, Column>?): Double {
        return 3.0
    }

    /**
     * Returns the area left for children once the header band and side and bottom borders are
     * removed. Root nodes, and nodes whose model shape is not a Rectangle2D, get the input shape
     * back unchanged.
     */
    override fun <N, Row, Column> subtract(model: TreeMapModel<N, Row, Column>?, shape: Shape?, node: N): Shape? {
        var result = shape
        val parentsShape = model!!.getShape(node)
        if (!model.isRoot(node) && parentsShape is Rectangle2D) {
            // The incoming shape, not parentsShape, is cast, so the caller must pass a Rectangle2D
            // whenever the model's shape for the node is one.
            val parentsRec = shape as Rectangle2D
            // sluzy za alociranje prostora header label-i
            val preferredHeight = computePreferredHeight(model, null, parentsRec, node)
            val allocatedHeight = computeAllocatedHeight(preferredHeight, parentsRec)

            // sluzy za alociranje prostora slevo desno od header label-a,
            //prilikom generisanja novih gnezdastih polja i njihovog dodavanja.
            val thickness = computeThickness(model, parentsRec, node)
            val width = parentsRec.width - 2 * thickness
            val height = parentsRec.height - (thickness + allocatedHeight)
            // Example: a 200x100 parent with thickness 0 and a 20 header gives width 200 and
            // height 80. If either size would be 0 or less, the original shape is returned.
            if (width > 0 && height > 0) {
                result = Rectangle2D.Double(parentsRec.x + thickness, parentsRec.y + allocatedHeight, width, height)
            }
        }
        return result
    }

    /**
     * Caps the header at one fifth of the parent's height. For a 100-high parent with a preferred
     * height of 30, the header gets min(20, 30) = 20.
     */
    private fun computeAllocatedHeight(preferredHeight: Double, parentsRec: Rectangle2D): Double {
        return Math.min(parentsRec.height / 5, preferredHeight)
    }

    // gets screen sizes
    protected fun <N, Row, Column> computePreferredHeight(model: TreeMapModel<N, Row, Column>, g2: TGraphics?, rectangle: Rectangle2D?, node: N): Double {
        // The result stays 0 when there is no header font, no label name, no rectangle, or the
        // rectangle is 3 or less high.
        var preferredHeight = 0.0
        var columnSettings = model.settings.getColumnSettings(model.getGroupByColumn(node))
        var font = columnSettings.headerFont
        if (font != null && model.getLabelName(node) != null) {
            try {
                if (rectangle != null && rectangle.height > 3) {
                    // A new default renderer is built on every call, so measuring does not depend
                    // on the view's own header renderer.
                    var rend = DefaultTreeMapHeaderRenderer<N, Row, Column>()
                    rend.setFont(font)
                    var comp = rend.getTreeMapHeaderRendererComponent(model, node,
                            Dimension(rectangle.width.toInt(), rectangle.height.toInt()))
                    var pf = headless!!.sizeLabel(comp, g2, rectangle.width.toInt(), rectangle.height.toInt())
                    preferredHeight = pf.preferredHeight // razmere na ekranu
                }
            } catch (ne: NullPointerException) {
                ne.printStackTrace()
            }
        }
        return preferredHeight
    }

    /**
     * Under Double division, a preferredHeight of 0 gives Infinity or NaN rather than throwing.
     */
    private fun computeMagnificationFactor(allocatedHeight: Double, preferredHeight: Double): Double {
        return allocatedHeight / preferredHeight
    }

    private fun <N, Row, Column> computeThickness(model: TreeMapModel<N, Row, Column>, parentsRec: Rectangle2D, node: N): Double {
        // Thickness grows with area. A 200x100 rectangle gives 20000 * 0.0005 = 10 before being
        // clamped to the range [_minThickness, _maxThickness].
        var thickness = parentsRec.width * parentsRec.height * 0.0005
        thickness = max(_minThickness, min(_maxThickness, thickness))
        return thickness
    }

    /**
     * Paints the label for a parent node.
     *
     * @param g2
     * The graphic context.
     * @param bounds
     * The bounding box.
     * @param node
     * The node.
     * @param view
     * The treemap view.
     * @param pass
     * If the treemap is rendered in passes, the pass `0` is
     * typically the background and `1` is the foreground.
     * @param passes
     * Number of passes.
     */
    override fun <N, Row, Column> paintParent(g2: TGraphics, bounds: Rectangle, node: N, view: TreeMapView<N, Row, Column>, pass: Int, passes: Int) {
        // All the work happens in pass 0; every other pass draws nothing.
        if (pass == 0) {
            val model = view.model!!
            val column = model.getGroupByColumn(node)
            val columnSettings = model.settings.getColumnSettings(column)
            val font = columnSettings.headerFont

            if (font != null && model.getLabelName(node) != null) {
                val shape = model.getShape(node)!!
                val rect = shape.bounds2D
                // A centroid exists only for Arc2D shapes, and its presence picks the
                // centered-label branch further down.
                val centroid = if (shape is Arc2D) getCentroid(shape) else null

                val preferredHeight = computePreferredHeight(model, g2, rect, node)
                val height = computeAllocatedHeight(preferredHeight, rect)
                if (rect != null || (centroid != null && height > 0)) {
                    val screenRect = view.worldToScreenPrecise(rect)
                    // The on-screen font size decides whether a label is drawn at all. A 10pt font
                    // at zoom 0.4 gives 4, which is below the minimum, so only the header band is
                    // computed.
                    var fontSize = getFontSize(font) * view.zoomFactor

                val labelRectScreen: Rectangle2D
                var labelScreen: EnhancedLabel? = null
                if (fontSize >= MINIMUM_FONT_SIZE_TO_DISPLAY) {
                    val foreground = getForegroundColor(node, model)

                    // The view's renderer builds the label against the node's paint bounds, and pf
                    // holds its preferred size at those bounds.
                    labelScreen = view.headerRenderer!!.getTreeMapHeaderRendererComponent(model, node, Dimension(bounds.iwidth, bounds.iheight))
                    val pf = g2.sizeLabel(labelScreen, bounds.iwidth, bounds.iheight)

                    val insets = columnSettings.headerInsets!!
                    // Insets scale with zoom and are truncated. An inset of 4 at zoom 1.5 becomes
                    // 6.
                    labelScreen.setInsets((insets.top * view.zoomFactor).toInt(), (insets.left * view.zoomFactor).toInt(), (insets.bottom * view.zoomFactor).toInt(), (insets.right * view.zoomFactor).toInt())

                    val effectColor = getEffectColor(node, model)

                    var font2: Font
                    // A new font is derived only when zoom changed the size.
                    if (fontSize != getFontSize(font)) {
                        font2 = deriveFontSize(font, fontSize)
                    } else {
                        font2 = font
                    }

                    labelScreen.setFont(font2)
                    // These non-null assertions require the column settings, or an override, to
                    // supply foreground and effect colors.
                    labelScreen.setForeground(foreground!!)
                    labelScreen.setBackground(effectColor!!)
                    val size = pf.preferredSize
                    if (centroid != null) {
                        // Work in screen coordinates.
                            var w = Math.min(size.width, screenRect.width)
                            if (shape is Arc2D) {
                                val start = shape.startPoint
                                val end = shape.endPoint

                                // Arc end points converted to screen coordinates
                                val s = Point2D.Double(view.worldToScreenX(start.x), view.worldToScreenY(start.y))
                                val e = Point2D.Double(view.worldToScreenX(end.x), view.worldToScreenY(end.y))
                                // On an arc, the label is also no wider than the chord between the
                                // arc's screen end points, so it does not overhang a thin slice.
                                w = Math.min(s.distance(e), w)
                            }

                            val h = Math.min(size.height, screenRect.height)
                            // Subtracting half of w and half of h centers the box on the centroid.
                            val x = view.worldToScreenX(centroid.x) - w / 2
                            val y = view.worldToScreenY(centroid.y) - h / 2

                            // Label rectangle centered on the centroid, clipped to the bounds.
                            labelRectScreen = Rectangle2D.Double(x, y, w, h).createIntersection(bounds)
                        } else {
                            val s = model.getNestedShape(node)!!
                            val srect = s.bounds2D
                            // Measured the same way as in subtract, with no graphics, so this band
                            // matches the strip subtract took off the parent's top.
                            val preferredHeight = computePreferredHeight(model, null, rect, node)
                            val allocatedHeight = computeAllocatedHeight(preferredHeight, rect)
                            val thickness = computeThickness(model, rect, node)
                            // mnozi SVE sa zoom factorom
                            labelRectScreen = view.worldToScreenPrecise(Rectangle2D.Double(srect.x + thickness, rect.y, srect.width - 2 * thickness, allocatedHeight))
                        }

                    } else {
                        // Font too small: no label, only the header area is computed.
                        val shape2 = model.getNestedShape(node)!!
                        val nested = shape2.bounds2D
                        val preferredHeight2 = computePreferredHeight(model, null, rect, node)
                        val allocatedHeight2 = computeAllocatedHeight(preferredHeight2, rect)
                        val thickness = computeThickness(model, rect, node)
                        // mnozi SVE sa zoom factorom
                        labelRectScreen = view.worldToScreenPrecise(Rectangle2D.Double(nested.x + thickness, rect.y, nested.width - 2 * thickness, allocatedHeight2))
                    }


                    // drawing colored rect behind label.
                    if (shape is Rectangle2D) {
                        // Only rectangular parents get a filled header background; arc labels are
                        // drawn without one.
                        val r = labelRectScreen
                        val bg = getBackgroundColor(node, model)
                        g2.setFill(bg)
                        g2.fillRect(r.x, r.y, r.width, r.height)
                    }

                    // Boxes 8 pixels wide or narrower get no text.
                    if (labelScreen != null && labelRectScreen.width > 8.0) {
                        val b = labelRectScreen.bounds2D
                        // The desired size is the box minus insets, which gives the renderer the
                        // real room for text.
                        labelScreen.setDesiredWidth((b.width - labelScreen.insetLeft - labelScreen.insetRight).toInt())
                        labelScreen.setDesiredHeight((b.height - labelScreen.insetTop - labelScreen.insetBottom).toInt())

                        // For the font size of the label
                        var fontSize: Double
                        val thisFont = labelScreen.font!!

                        val pf = g2.sizeLabel(labelScreen, b.width.toInt(), b.height.toInt())

                        var rotate = false
                        if (columnSettings.headerRendering
                                !== EnhancedLabel.Rendering.WordWrap) {
                            // Compute font size
                            val size = pf.preferredSize
                            // Scales the font by the ratio of the available inner height to the
                            // preferred inner height. Example: a box 30 high, insets 2 and 2, and
                            // a preferred height of 20 give 26/16 = 1.625. Multiplied by a 12pt
                            // font at zoom 1, that is 19.5.
                            fontSize = (b.height - labelScreen.insetTop - labelScreen.insetBottom) / (size.height - labelScreen.insetTop - labelScreen.insetBottom)
                            fontSize *= getFontSize(font) * view.zoomFactor
                        } else {

                            // Word-wrapped headers are fitted by the graphics layer at 0.99 of the
                            // box, with rotation disabled.
                            fontSize = g2.fitTextInsideRectangle(labelScreen, pf, thisFont, b, 0.99, rotate)
                        }
                        // nikad ne povecavaj
                        fontSize = min(getFontSize(thisFont), fontSize)

                        var font2 = if (fontSize != getFontSize(labelScreen.font!!)) {
                            deriveFontSize(labelScreen.font!!, fontSize)
                        } else {
                            labelScreen.font!!
                        }

                        labelScreen.setFont(font2)
                        // ispisuje labelScreen na b, sa obojenim elementima koji su postavljeni
                        g2.paintLabel(labelScreen, b.x.toInt(), b.y.toInt(), b.width.toInt(), b.height.toInt())
                    }
                }
            }
        }
    }

    /**
     * An overridable hook. By default it returns the group-by column's header background, and
     * subclasses can color headers per node.
     */
    protected open fun <N, Row, Column> getBackgroundColor(node: N, model: TreeMapModel<N, Row, Column>): Color? {
        val columnSettings = model.settings.getColumnSettings(model.getGroupByColumn(node))
        return columnSettings.headerBackground
    }

    protected open fun <N, Row, Column> getForegroundColor(node: N, model: TreeMapModel<N, Row, Column>): Color? {
        val columnSettings = model.settings.getColumnSettings(model.getGroupByColumn(node))
        return columnSettings.headerForeground
    }

    protected open fun <N, Row, Column> getEffectColor(node: N, model: TreeMapModel<N, Row, Column>): Color? {
        val columnSettings = model.settings.getColumnSettings(model.getGroupByColumn(node))
        return columnSettings.headerEffectColor
    }

    override fun toString(): String {
        return "Surround"
    }

    /**
     * MINIMUM_FONT_SIZE_TO_DISPLAY is a Float, compared against the Double screen font size in
     * paintParent.
     */
    companion object {
        protected const val MINIMUM_FONT_SIZE_TO_DISPLAY = 5f
    }
}
