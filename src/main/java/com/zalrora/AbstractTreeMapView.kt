/*
 * An abstract treemap view that keeps the x and y world ranges, the 2D screen transform built on
 * them, a rubber band, and four lists of renderers that it fills with a default pipeline. Each
 * node's world shape from the model is turned into a screen shape and cached in `_shapes`. The
 * cache is cleared whenever the layout, the progress property, the transform or the model changes.
 * Listeners on the model, its filters, settings, probing and selection mark the view dirty, resize
 * it or repaint it. Concrete subclasses supply `repaint(delay)` and `updateSize()`. Hit testing
 * (`getNode`, `getNodes`) and navigation (`drill`, `zoomIn`, `drillUp` and the rest) both work on
 * cached screen shapes or on the model's world bounds, and move the viewport through `zoom`.
 */
package com.zalrora

import com.macrofocus.common.filter.FilterEvent
import com.macrofocus.common.filter.FilterListener
import com.macrofocus.common.interval.MutableBoundedInterval
import com.macrofocus.common.interval.SimpleBoundedInterval
import com.macrofocus.common.properties.PropertiesListener
import com.macrofocus.common.properties.PropertyEvent
import com.macrofocus.common.selection.SelectionEvent
import com.macrofocus.common.selection.SelectionListener
import com.macrofocus.common.selection.SingleSelectionEvent
import com.macrofocus.common.selection.SingleSelectionListener
import com.macrofocus.common.transform.OneDScreenTransform
import com.macrofocus.common.transform.RangesScreenTransformCoordinator
import com.macrofocus.common.transform.ScreenTransformEvent
import com.macrofocus.common.transform.ScreenTransformListener
import com.macrofocus.common.transform.SimpleOneDScreenTransform
import com.zalrora.crossplatform.Headless

import kotlin.math.max
import java.lang.Math.rint

import org.mkui.geom.Point
import org.mkui.geom.Rectangle
import org.mkui.geom.Rectangle2D
import org.mkui.geom.ScreenTransformHelper
import org.mkui.geom.Shape
import org.mkui.geom.TextShape
import org.mkui.rubberband.RubberBand
import org.mkui.rubberband.ScreenTransformRubberBand
import org.mkui.transform.MutableTwoDScreenTransform
import org.mkui.transform.SimpleTwoDScreenTransform

abstract class AbstractTreeMapView<N, Row, Column>(
        override val headless: Headless) : TreeMapView<N, Row, Column> {

    /**
     * Created in `init` as intervals that start and end at 0 with zero extent. The view's `world`
     * is their minimum to maximum, and its `viewport` is their start plus extent.
     */
    final override val xRangeModel: MutableBoundedInterval
    final override val yRangeModel: MutableBoundedInterval
    final override val screenTransform: MutableTwoDScreenTransform
    /**
     * The four renderer lists get their default contents in `init`. The protected `add*` methods
     * append to them.
     */
    override val preRenderers: MutableList<TreeMapRenderer<N, Row, Column>> = mutableListOf()
    override val preProgressiveRenderers: MutableList<TreeMapRenderer<N, Row, Column>> = mutableListOf()
    override val progressiveRenderers: MutableList<TreeMapRenderer<N, Row, Column>> = mutableListOf()
    override val postRenderers: MutableList<TreeMapRenderer<N, Row, Column>> = mutableListOf()

    /**
     * Maps each node to its shape in screen coordinates. `worldToScreen(node)` fills it lazily,
     * and `setDirtyShapes` empties it, so its entries are only valid for the current transform and
     * layout.
     */
    protected val _shapes: MutableMap<N?, Shape>? = hashMapOf()

    /**
     * `toolTip` returns `probingToolTip`, so the tooltip is updated only when one is set.
     * `selected` may be null, which passes null to `showNode`. The view repaints on every probing
     * change.
     */
    val probingListener = object : SingleSelectionListener<N?> {
        override fun selectionChanged(event: SingleSelectionEvent<N?>) {
            toolTip?.let {
                val node = model!!.probing.selected
                probingToolTip!!.showNode(node)
            }
            repaint()
        }
    }

    /**
     * Shows a node only when the selection is active and holds exactly one node. For example, with
     * three nodes selected, `showNode(null)` is called. Every change repaints.
     */
    val selectionListener = object : SelectionListener<N?> {
        override fun selectionChanged(e: SelectionEvent<N?>) {
            selectionToolTip?.let {
                if (model!!.selection.isActive && model!!.selection.selectedCount == 1) {
                    selectionToolTip!!.showNode(model!!.selection.iterator().next())
                } else {
                    selectionToolTip!!.showNode(null)
                }
            }
            repaint()
        }
    }

    /**
     * A layout change invalidates every cached screen shape before repainting. Any other tree-map
     * change only marks the view dirty, and `setDirty` repaints too.
     */
    private val _treeMapListener: TreeMapListener = object : TreeMapListener {
        override fun tableModelChanged() {
            // ignore
        }

        override fun treeMapChanged(event: TreeMapEvent) {
            if (event.isLayoutChanged) {
                setDirtyShapes()
                repaint()
            } else {
                setDirty()
            }
        }
    }

    /**
     * Every model property except "progress" simply repaints. "progress" also drops the cached
     * shapes and asks for a repaint with a delay of 300, a value that the subclass's
     * `repaint(delay)` interprets.
     */
    private val modelPropertyChangeListener: PropertiesListener<String?> = object : PropertiesListener<String?> {
        override fun propertyChanged(name: String?, event: PropertyEvent<Any>) {
            if ("progress" != name) {
                repaint()
            } else {
                setDirtyShapes()
                repaint(300)
            }
        }
    }

    /**
     * The same listener is registered on both the model's filter and its search. Either change
     * asks for `repaint(10)`.
     */
    private val filterListener: FilterListener<N?> = object : FilterListener<N?> {
        override fun filterChanged(event: FilterEvent<N?>) {
            repaint(10)
        }
    }

    /**
     * The four named settings change the view's size, so `updateSize` runs. "dimensionFixed" goes
     * to `updateModelDimension` instead. Every settings change repaints afterwards.
     */
    private val propertyChangeListener: PropertiesListener<String?> = object : PropertiesListener<String?> {
        override fun propertyChanged(name: String?, event: PropertyEvent<Any>) {
            if ("dimension" == name || "labeling" == name || "heightField" == name || "groupByField" == name) {
                updateSize()
            } else if ("dimensionFixed" == name) {
                updateModelDimension()
            }
            repaint()
        }
    }

    /**
     * Detaches all seven listeners from the old model before attaching them to the new one, so
     * assigning the same model twice does not register anything twice. The shape cache is cleared
     * even when the new value is null. `updateModelDimension` and `updateSize` run last, after the
     * listeners are in place, whether or not a model is set.
     */
    override var model: TreeMapModel<N, Row, Column>? = null
        set(value) {
            if (field != null) {
                field!!.removeListener(_treeMapListener)
                field!!.properties.removePropertiesListener(modelPropertyChangeListener)
                field!!.filter.removeFilterListener(filterListener)
                field!!.search.removeFilterListener(filterListener)
                field!!.settings.properties.removePropertiesListener(propertyChangeListener)
                field!!.probing.removeSingleSelectionListener(probingListener)
                field!!.selection.removeSelectionListener(selectionListener)
            }

            field = value

            setDirtyShapes()

            if (field != null) {
                field!!.addListener(_treeMapListener)
                field!!.properties.addPropertiesListener(modelPropertyChangeListener)
                field!!.filter.addFilterListener(filterListener)
                field!!.search.addFilterListener(filterListener)
                field!!.settings.properties.addPropertiesListener(propertyChangeListener)
                field!!.probing.addSingleSelectionListener(probingListener)
                field!!.selection.addSelectionListener(selectionListener)
            }

            updateModelDimension()
            updateSize()
        }

    /**
     * Like the header and tooltip renderer setters below, this repaints only when the new renderer
     * differs from the current one by `!=`.
     */
    override var labelRenderer: TreeMapLabelRenderer<N, Row, Column>? = DefaultTreeMapLabelRenderer()
        set(renderer) {
            if (field != renderer) {
                field = renderer
                repaint()
            }
        }

    override var headerRenderer: TreeMapHeaderRenderer<N, Row, Column>? = DefaultTreeMapHeaderRenderer()
        set(renderer) {
            if (field != renderer) {
                field = renderer
                repaint()
            }
        }

    override var tooltipRenderer: TreeMapTooltipRenderer<N, Row, Column>? = DefaultTreeMapTooltipRenderer()
        set(renderer) {
            if (field != renderer) {
                field = renderer
                repaint()
            }
        }

    /**
     * Backing storage for `toolTip`. It is created with a reference to this view.
     */
    protected var probingToolTip: TreeMapToolTip<N, Row, Column>? = DefaultTreeMapToolTip(this)

    /**
     * Defaults to null. The assignment in `init` leaves it unchanged, so it triggers no repaint.
     */
    override var selectionToolTip: TreeMapToolTip<N, Row, Column>? = null
        set(tooltip) {
            if (field != tooltip) {
                field = tooltip
                repaint()
            }
        }

    /**
     * Only a real change of the flag calls `updateModelDimension`.
     */
    override var isUpdateModelDimension = true
        set(value) {
            if (field != value) {
                field = value
                updateModelDimension()
            }
        }

    /**
     * The model's settings take precedence. The stored field is read only when there is no model
     * or the setting is null, so a value assigned here has no visible effect while the model
     * provides one.
     */
    override var progressive = Progressive.Disabled
        get() = if (model != null && model!!.settings.progressive != null)
            model!!.settings.progressive!!
        else
            field


    override var isShowTiming = false

    override var isSelectionMode = true


    final override val rubberBand: RubberBand
    /**
     * Starts true. `setDirty` and `setDirtyShapes` set it, and nothing in this class resets it.
     */
    override var isDirty: Boolean = true

    /**
     * The steps must run in this order: the ranges exist before the transform is built on them,
     * and the transform exists before the rubber band and its listener are created from it.
     */
    init {
        // Default rendering pipeline
        preRenderers += BackgroundRootNodeTreeMapRenderer()
        preRenderers += NodesTreeMapRenderer(BackgroundParentNodeRenderer(), 0)
        preProgressiveRenderers += NodesTreeMapRenderer(LeafNodeRenderer(false), 0)
        preProgressiveRenderers += NodesTreeMapRenderer(LeafNodeRenderer(false), 1)
        progressiveRenderers += NodesTreeMapRenderer(LeafNodeRenderer(true), 0)
        progressiveRenderers += NodesTreeMapRenderer(TextParentNodeRenderer(), 0)
        progressiveRenderers += NodesTreeMapRenderer(BorderParentNodeRenderer(), 0)
        progressiveRenderers += NodesTreeMapRenderer(HighlightParentNodeRenderer(), 0)
        postRenderers += NodesTreeMapRenderer(LeafNodeRenderer(true), 1)
        postRenderers += NodesTreeMapRenderer(TextParentNodeRenderer(), 1)
        postRenderers += NodesTreeMapRenderer(SelectionNodeRenderer())

        selectionToolTip = null

        val width = 0
        val height = 0
        xRangeModel = SimpleBoundedInterval(0.0, width.toDouble(), 0.0, width.toDouble())
        yRangeModel = SimpleBoundedInterval(0.0, height.toDouble(), 0.0, height.toDouble())

        // This is the default screen transform.
        screenTransform = SimpleTwoDScreenTransform(SimpleOneDScreenTransform(xRangeModel, width),
                SimpleOneDScreenTransform(yRangeModel, height, true, true),
                width, height, 1.0)

        rubberBand = ScreenTransformRubberBand(screenTransform)
        // A rubber-band rectangle change only repaints. Cached shapes stay valid because the
        // transform is unchanged.
        rubberBand.rubberBand.addSingleSelectionListener(object : SingleSelectionListener<Rectangle2D> {
            override fun selectionChanged(event: SingleSelectionEvent<Rectangle2D>) {
                repaint()
            }
        })

        RangesScreenTransformCoordinator(xRangeModel, yRangeModel)

        // Cached shapes are in screen coordinates, so any transform change invalidates them before
        // the repaint.
        screenTransform.addScreenTransformListener(object : ScreenTransformListener {
            override fun transformChanged(event: ScreenTransformEvent) {
                setDirtyShapes()
                repaint()
            }
        })

        // Sets a floor of 10 world units on each range's extent.
        xRangeModel.minimumExtent = 10.0
        yRangeModel.minimumExtent = 10.0
    }

    /**
     * Marks the view dirty and repaints, keeping the cached screen shapes.
     */
    fun setDirty() {
        isDirty = true
        repaint()
    }

    /**
     * Marks the view dirty and clears the shape cache without repainting. Each caller here
     * repaints itself when needed.
     */
    fun setDirtyShapes() {
        isDirty = true

        if (_shapes != null) {
            _shapes.clear()
        }
    }

    /**
     * Passes the cached screen shape to the model's rendering setting, which returns the shape
     * actually drawn. A node without a world shape yields an empty rectangle at the origin, which
     * contains no point. The model must be set whenever the node has a shape.
     */
    override fun getRenderedShape(node: N): Shape {
        worldToScreen(node)?.let {
            return model!!.settings.rendering!!.getRenderedShape(this, model!!, node, it)
        }
        return Rectangle(0, 0, 0, 0)
    }

    override val world: Rectangle2D
        get() {
            return Rectangle2D.Double.frameFromDiagonal(xRangeModel.minimum, yRangeModel.minimum, xRangeModel.maximum, yRangeModel.maximum)
        }

    override val viewport: Rectangle2D
        get() {
            return Rectangle2D.Double.frameFromDiagonal(xRangeModel.start, yRangeModel.start, xRangeModel.start + xRangeModel.extent, yRangeModel.start + yRangeModel.extent)
        }

    /**
     * Pre- and post-renderers only trigger a repaint, while the progressive variants go through
     * `setDirty` and also mark the view dirty.
     */
    protected fun addPreRenderer(renderer: TreeMapRenderer<N, Row, Column>) {
        preRenderers += renderer
        repaint()
    }

    protected fun addPreProgressiveRenderer(renderer: TreeMapRenderer<N, Row, Column>) {
        preProgressiveRenderers += renderer
        setDirty()
    }

    protected fun addProgressiveRenderer(renderer: TreeMapRenderer<N, Row, Column>) {
        progressiveRenderers += renderer
        setDirty()
    }

    protected fun addPostRenderer(renderer: TreeMapRenderer<N, Row, Column>) {
        postRenderers += renderer
        repaint()
    }

    /**
     * Works cache-first. On a miss, the model's world shape is transformed and stored. A null node
     * or a missing model returns whatever is cached, possibly null. Nodes whose model shape is
     * null are not cached, so they are looked up again on every call.
     */
    override fun worldToScreen(node: N?): Shape? {
        var shape = _shapes?.get(node)

        if (model != null && shape == null && node != null) {
            shape = model!!.getShape(node)
            shape?.let {
                shape = worldToScreen(it)
                _shapes!![node] = shape!!
            }
        }

        return shape
    }

    /**
     * Rectangles go through `worldToScreenPrecise`, which keeps them axis-aligned `Rectangle2D`s.
     * Text shapes transform themselves, and any other shape is mapped by the affine transform
     * built from both axes.
     */
    override fun worldToScreen(shape: Shape): Shape {
        return when (shape) {
            is Rectangle2D -> {
                worldToScreenPrecise(shape)
            }
            is TextShape -> {
                val at = ScreenTransformHelper.worldToScreen(screenTransform.x, screenTransform.y)
                shape.createTransformedShape(at)
            }
            else -> {
                val at = ScreenTransformHelper.worldToScreen(screenTransform.x, screenTransform.y)
                at.createTransformedShape(shape)!!
            }

        }
    }

    /**
     * The point must lie inside the current root's rendered shape. The result is null if the
     * search ends at the root itself, or if the hit node is excluded by the filter or by the
     * search.
     */
    override fun getNode(p: Point?): N? {
        if (model != null && p != null) {
            model!!.currentRoot?.let { currentRoot ->
                if (contains(p, getRenderedShape(currentRoot))) {
                    val node = visit(model!!, currentRoot, p)
                    if (node != null && node != currentRoot) {
                        if (!model!!.filter.isFiltered(node) && !model!!.search.isFiltered(node)) {
                            return node
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Searches depth-first for the deepest child under `p` and returns `node` itself when no child
     * qualifies. Filtered children are skipped. A child is considered only when the depth setting
     * displays the child's depth relative to the current root and the parent's algorithm accepts
     * the parent's shape. For example, with the current root at level 1 and `node` at level 2,
     * depth is 1 and `display(2)` is checked. Siblings are tried in child order, and the first
     * match wins.
     */
    private fun visit(model: TreeMapModel<N, Row, Column>, node: N, p: Point): N {
        for (child in model.getChildren(node)) {
            if (model.filter.isFiltered(child)) {
                continue
            }

            val shape = getRenderedShape(child)
            val level = model.getLevel(node)
            val depth = level - model.getLevel(model.currentRoot!!)
            val algorithm = model.settings.getColumnSettings(model.getGroupByColumn(node)).algorithm
            if (model.settings.depth!!.display(depth + 1) && algorithm.isCompatible(model.getShape(node))) {
                if (model.hasNoChildren(node) || shape != null) {
                    if (contains(p, shape)) {
                        return visit(model, child, p)
                    } else if (!model.settings.getColumnSettings(model.getGroupByColumn(node)).algorithm.isChildContained) {
                        if (contains(p, shape))
                            return child
                        else {
                            val descendant = visit(model, child, p)
                            if (descendant != child) {
                                return descendant
                            }
                        }
                    }
                } else {
                    val descendant = visit(model, child, p)
                    if (descendant != child) {
                        return descendant
                    }
                }
            }
        }
        return node
    }

    /**
     * Text shapes are hit-tested by their bounding box, so any point within the text's bounds
     * counts as a hit.
     */
    override fun contains(p: Point, shape: Shape): Boolean {
        return if (shape is TextShape) {
            shape.bounds2D.contains(p)
        } else
            shape.contains(p)
    }

    /**
     * Collects every leaf whose rendered shape intersects `rect`. The current root is added only
     * when it is itself a leaf. Unlike `getNode`, this applies no filter or search. It returns an
     * empty list when nothing intersects and null without a model or rectangle. The current root
     * must not be null.
     */
    override fun getNodes(rect: Rectangle?): MutableList<N>? {
        if (model != null && rect != null) {
            val list = mutableListOf<N>()

            model!!.currentRoot!!.let { currentRoot ->
                if (getRenderedShape(currentRoot).intersects(rect)) {
                    if (model!!.hasNoChildren(currentRoot)) {
                        list.add(currentRoot)
                    }
                    visit(model!!, currentRoot, rect, list)
                }
            }
            return list
        }
        return null
    }

    /**
     * Pre-order traversal that prunes each subtree whose child shape misses `rect`, adding only
     * leaves.
     */
    private fun visit(model: TreeMapModel<N, Row, Column>, node: N, rect: Rectangle, list: MutableList<N>): N {
        for (child in model.getChildren(node)) {
            val shape = getRenderedShape(child)

            if (shape != null && shape.intersects(rect)) {
                if (model.hasNoChildren(child)) {
                    list.add(child)
                }
                visit(model, child, rect, list)
            }
        }
        return node
    }

    /**
     * Rounds each edge separately and then subtracts, so neighbouring rectangles share pixel edges
     * without gaps. For example, edges mapping to 10.4 and 20.6 give x 10 and width 11. If the
     * mapping makes either width or height negative, the result collapses to a zero-size rectangle
     * at (x1, y1).
     */
    override fun worldToScreenRectangle(rectangle: Rectangle2D): Rectangle {
        val x1 = rint(screenTransform.x.worldToScreenPrecise(rectangle.minX)).toInt()
        val x2 = rint(screenTransform.x.worldToScreenPrecise(rectangle.maxX)).toInt()
        val y1 = rint(screenTransform.y.worldToScreenPrecise(rectangle.minY)).toInt()
        val y2 = rint(screenTransform.y.worldToScreenPrecise(rectangle.maxY)).toInt()

        val width = x2 - x1
        val height = y2 - y1
        return if (width < 0 || height < 0) Rectangle(x1, y1, 0, 0) else Rectangle(x1, y1, width, height)
    }

    /**
     * Same mapping as `worldToScreenRectangle` but without rounding. A negative width or height
     * again gives a zero-size rectangle.
     */
    override fun worldToScreenPrecise(r: Rectangle2D): Rectangle2D {
        val x1 = screenTransform.x.worldToScreenPrecise(r.minX)
        val x2 = screenTransform.x.worldToScreenPrecise(r.maxX)
        val y1 = screenTransform.y.worldToScreenPrecise(r.minY)
        val y2 = screenTransform.y.worldToScreenPrecise(r.maxY)

        val width = x2 - x1
        val height = y2 - y1

        return if (width < 0 || height < 0) Rectangle2D.Double(x1, y1, 0.0, 0.0)
        else Rectangle2D.Double(x1, y1, width, height)
    }

    /**
     * Uses the smaller of the two axis ratios of maximum extent to current extent. For example,
     * with maxima of 1000 and 1000 and extents of 250 and 500, the ratios are 4 and 2, so the
     * result is 2. Zero extents make the double division give Infinity, or NaN when the maximum is
     * also zero.
     */
    override val zoomFactor: Float
        get() {
            val zoomFactorX = (xRangeModel.maximumExtent / xRangeModel.extent).toFloat()
            val zoomFactorY = (yRangeModel.maximumExtent / yRangeModel.extent).toFloat()
            return minOf(zoomFactorX, zoomFactorY)
        }

    override var toolTip: TreeMapToolTip<N, Row, Column>?
        get() = probingToolTip
        set(tooltip) {
            if (this.probingToolTip != tooltip) {
                this.probingToolTip = tooltip
                repaint()
            }
        }

    /**
     * Asks for an immediate repaint by passing a delay of 0.
     */
    override fun repaint() {
        repaint(0)
    }

    /**
     * Receives the delays used in this class: 0, 10 for filter changes and 300 for progress
     * changes.
     */
    protected abstract fun repaint(delay: Long)

    protected abstract fun updateSize()

    /**
     * Clears probing, then walks breadth-first from the current root, testing the point against
     * rendered shapes. If the first hit node is a leaf, the view zooms out to the whole world and
     * returns to the model's root. Otherwise, the second non-leaf node hit becomes the new current
     * root. Usually the root is the first one hit, so this is the group one level below it, for
     * example group B when the point lies inside B. The zoom is reset before the root changes.
     */
    override fun drill(x: Int, y: Int) {
        model!!.let { model ->
            val root = model.currentRoot!!
            model.probing.clearSelection()

            val location = Point(x, y)
            val hitParents = mutableListOf<N>()
            for (treeMapNode in model.breadthFirstIterator(root)) {
                if (contains(location, getRenderedShape(treeMapNode))) {
                    if (model.hasNoChildren(treeMapNode)) {
                        this.world.let {
                            zoom(false, it.minX, it.maxX, it.minY, it.maxY)
                        }
                        model.currentRoot = model.getRoot()
                        break
                    } else {
                        hitParents.add(treeMapNode)
                        if (hitParents.size > 1) {
                            this.world.let {
                                zoom(false, it.minX, it.maxX, it.minY, it.maxY)
                            }

                            model.currentRoot = hitParents[1]
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Climbs from the probed node to its ancestor directly below the current root. If the node is
     * not under the current root, `getParent` eventually returns null and nothing happens.
     */
    override fun drillDown() {
        model!!.let { model ->
            var node: N? = model.probing.selected

            if (node != null) {
                while (model.getParent(node) != model.currentRoot) {
                    node = model.getParent(node)
                    if (node == null) {
                        break
                    }
                }
            }

            // Only a node with children can become the new root. The full-world zoom is applied
            // before the root changes.
            if (node != null && !model.hasNoChildren(node)) {
                zoom(false, xRangeModel.minimum, xRangeModel.maximum, yRangeModel.minimum, yRangeModel.maximum)
                model.currentRoot = node
            }
        }
    }

    /**
     * Does nothing at the model's root apart from clearing probing. Otherwise it resets the zoom
     * and moves the current root one level up.
     */
    override fun drillUp() {
        model!!.let { model ->
            model.probing.clearSelection()
            val currentRoot = model.currentRoot!!
            if (!model.isRoot(currentRoot)) {
                zoom(false, xRangeModel.minimum, xRangeModel.maximum, yRangeModel.minimum, yRangeModel.maximum)
                model.currentRoot = model.getParent(model.currentRoot!!)!!
            }
        }
    }

    /**
     * Finds the same ancestor as `drillDown`, then zooms to its world bounds without changing the
     * current root.
     */
    override fun zoomIn() {
        model!!.let { model ->
            var node: N? = model.probing.selected

            if (node != null) {
                while (model.getParent(node) != model.currentRoot) {
                    node = model.getParent(node)
                    if (node == null) {
                        break
                    }
                }
            }

            if (node != null && !model.hasNoChildren(node)) {
                val rect = model.getBounds(node)
                this.world.let { world ->
                    var xExtent = rect.width
                    var yExtent = rect.height

                    val xRangeRatio = xExtent / world.width
                    val yRangeRatio = yExtent / world.height

                    // Takes the larger ratio so that the whole node fits while keeping the world's
                    // aspect ratio. For example, in a 1000×500 world, bounds of 200×50 give ratios
                    // of 0.2 and 0.1, so the extents become 200×100.
                    val rangeRatio = max(xRangeRatio, yRangeRatio)

                    xExtent = rangeRatio * world.width
                    yExtent = rangeRatio * world.height

                    var x1 = rect.x
                    var x2 = x1 + xExtent
                    // The y values are mirrored about `world.maxY`. The node's bounds are measured
                    // from the top, while the range is measured from the opposite end.
                    var y1 = world.maxY - (rect.y + yExtent)
                    var y2 = world.maxY - rect.y
                    // Each clamp shifts the window back inside the world while keeping its extent.
                    // For example, x1 = 900 with an extent of 200 gives x2 = 1100, which becomes
                    // x1 = 800 and x2 = 1000.
                    if (x1 < world.minX) {
                        x1 = world.minX
                        x2 = x1 + xExtent
                    }
                    if (x2 > world.maxX) {
                        x1 = world.maxX - xExtent
                        x2 = world.maxX
                    }
                    if (y1 < world.minY) {
                        y1 = world.minY
                        y2 = y1 + yExtent
                    }
                    if (y2 > world.maxY) {
                        y1 = world.maxY - yExtent
                        y2 = world.maxY
                    }
                    zoom(true, x1, x2, y1, y2)
                }
            }
        }
    }

    /**
     * Shows the whole world, with the `animate` flag set.
     */
    override fun zoomOut() {
        world.let {
            zoom(true, it.minX, it.maxX, it.minY, it.maxY)
        }
    }

    /**
     * Each pair becomes a start and an extent, so x1 ≤ x2 and y1 ≤ y2 are expected. For example, x
     * from 100 to 300 gives start 100 and extent 200.
     */
    override fun zoom(animate: Boolean, x1: Double, x2: Double, y1: Double, y2: Double) {
        xRangeModel.setValue(x1, x2 - x1)
        yRangeModel.setValue(y1, y2 - y1)
    }

    private val xCoordinateAxis: OneDScreenTransform
        get() {
            return screenTransform.x
        }

    private val yCoordinateAxis: OneDScreenTransform
        get() {
            return screenTransform.y
        }

    /**
     * These four conversions each delegate to one axis of the screen transform. Screen coordinates
     * are whole pixels, and world coordinates are doubles.
     */
    override fun screenToWorldX(x: Int): Double {
        return xCoordinateAxis.screenToWorld(x)
    }

    override fun screenToWorldY(y: Int): Double {
        return yCoordinateAxis.screenToWorld(y)
    }

    override fun worldToScreenX(x: Double): Int {
        return xCoordinateAxis.worldToScreen(x)
    }

    override fun worldToScreenY(y: Double): Int {
        return yCoordinateAxis.worldToScreen(y)
    }


}
