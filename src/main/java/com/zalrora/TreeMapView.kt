/*
 * Connects a TreeMapModel to a screen component. It keeps world and viewport rectangles with a
 * screen transform between them, maps node shapes to the screen for renderers, finds nodes under
 * points, and moves the visible part by zooming and drilling. Painting is spread over four lists
 * of TreeMapRenderer layers, and node renderers call back into the view for its model,
 * getRenderedShape and the label renderer.
 */
package com.zalrora

import com.macrofocus.common.geom.Dimension
import com.macrofocus.common.interval.MutableBoundedInterval
import com.macrofocus.license.LicenseModel
import com.zalrora.crossplatform.Headless
import java.awt.Color
import org.mkui.canvas.ContextMenuListener
import org.mkui.canvas.KeyListener
import org.mkui.canvas.MouseListener
import org.mkui.canvas.MouseMotionListener
import org.mkui.canvas.MouseWheelListener
import org.mkui.component.CPComponent
import org.mkui.geom.Point
import org.mkui.geom.Rectangle
import org.mkui.geom.Rectangle2D
import org.mkui.geom.Shape
import org.mkui.graphics.CPImage
import org.mkui.rubberband.RubberBand
import org.mkui.transform.MutableTwoDScreenTransform

/**
 * A view that draws a tree map model, maps its world coordinates to the screen and navigates it.
 */
interface TreeMapView<N, Row, Column> {
    val headless: Headless
    val xRangeModel: MutableBoundedInterval
    val yRangeModel: MutableBoundedInterval
    val screenTransform: MutableTwoDScreenTransform
    val preRenderers: MutableList<TreeMapRenderer<N, Row, Column>>
    /**
     * Progressive layers can be painted by a background task, which is passed to each layer so it
     * can stop once the task is cancelled, as NodesTreeMapRenderer does.
     */
    val preProgressiveRenderers: MutableList<TreeMapRenderer<N, Row, Column>>
    val progressiveRenderers: MutableList<TreeMapRenderer<N, Row, Column>>
    val postRenderers: MutableList<TreeMapRenderer<N, Row, Column>>
    /**
     * Renderers dereference this with !!, so it must be set before painting; ShownView sets it on
     * the event thread before showing its frame.
     */
    var model: TreeMapModel<N, Row, Column>?
    var labelRenderer: TreeMapLabelRenderer<N, Row, Column>?
    var headerRenderer: TreeMapHeaderRenderer<N, Row, Column>?
    var tooltipRenderer: TreeMapTooltipRenderer<N, Row, Column>?
    var selectionToolTip: TreeMapToolTip<N, Row, Column>?
    var toolTip: TreeMapToolTip<N, Row, Column>?
    var isUpdateModelDimension: Boolean
    var progressive: Progressive
    var isShowTiming: Boolean
    var isSelectionMode: Boolean
    val rubberBand: RubberBand
    var isDirty: Boolean
    val world: Rectangle2D
    val viewport: Rectangle2D
    val zoomFactor: Float
    val component: CPComponent
    val image: CPImage?

    fun getRenderedShape(node: N): Shape
    fun worldToScreen(node: N?): Shape?
    fun worldToScreen(shape: Shape): Shape
    fun getNode(p: Point?): N?
    fun contains(p: Point, shape: Shape): Boolean
    fun getNodes(rect: Rectangle?): MutableList<N>?
    fun worldToScreenRectangle(rectangle: Rectangle2D): Rectangle
    /**
     * Keeps the fractional screen coordinates that worldToScreenRectangle's integer Rectangle
     * cannot hold.
     */
    fun worldToScreenPrecise(r: Rectangle2D): Rectangle2D
    fun repaint()
    fun drill(x: Int, y: Int)
    fun drillDown()
    fun drillUp()
    fun zoomIn()
    fun zoomOut()
    fun zoom(animate: Boolean, x1: Double, x2: Double, y1: Double, y2: Double)
    /**
     * Screen positions are whole pixels and world positions are doubles, so a
     * world-to-screen-to-world round trip can land on a different world value.
     */
    fun screenToWorldX(x: Int): Double
    fun screenToWorldY(y: Int): Double
    fun worldToScreenX(x: Double): Int
    fun worldToScreenY(y: Double): Int
    fun updateModelDimension()
    fun setLicenseModel(licenseModel: LicenseModel?)
    fun getToolTipImage(node: N): CPImage?
    fun getToolTipPreferredLocation(node: N): Point?
    fun waitUntilReady()
    fun getBackground(): Color
    fun getSize(): Dimension
    fun setSize(dimension: Dimension)
    fun addMouseListener(l: MouseListener)
    fun addMouseMotionListener(l: MouseMotionListener)
    fun addMouseWheelListener(l: MouseWheelListener)
    fun addKeyListener(l: KeyListener)
    fun addContextMenuListener(l: ContextMenuListener)
}
