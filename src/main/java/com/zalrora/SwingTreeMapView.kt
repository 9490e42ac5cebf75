/*
 * Provides a Swing-backed tree map view. The inner NativeComponent picks its UI delegate from
 * UIManager and acts as the drawing surface. The outer class keeps the shared model, range models
 * and screen transform in step with that component's size. Resizes run updateModelDimension before
 * updateSize, so the scroll ranges are computed from the new model dimension. Offscreen snapshots
 * of the view and of tooltips are painted on the event dispatch thread, with the shared tooltip
 * pointed at another node and restored afterwards. Input listeners go to a SwingCanvasHandler
 * bound to the same component, and a watermark overlay appears unless a license verifies as Valid.
 */
package com.zalrora

import com.macrofocus.common.geom.Dimension
import com.macrofocus.common.timing.Timing
import com.macrofocus.license.LicenseModel
import com.zalrora.crossplatform.Headless
import com.zalrora.crossplatform.SwingTGraphics
import com.zalrora.crossplatform.TGraphics
import com.zalrora.plaf.TreeMapUI
import com.zalrora.plaf.basic.BasicTreeMapUI

import java.awt.Color
import java.awt.Component
import java.awt.Container
import java.awt.Font
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.RenderingHints
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import java.awt.image.BufferedImage
import java.lang.reflect.InvocationTargetException
import java.util.HashMap

import javax.swing.JComponent
import javax.swing.JLayeredPane
import javax.swing.JPanel
import javax.swing.OverlayLayout
import javax.swing.SwingUtilities
import javax.swing.UIManager
import javax.swing.plaf.ComponentUI

import org.mkui.canvas.ContextMenuListener
import org.mkui.canvas.KeyListener
import org.mkui.canvas.MouseListener
import org.mkui.canvas.MouseMotionListener
import org.mkui.canvas.MouseWheelListener
import org.mkui.canvas.SwingCanvasHandler
import org.mkui.color.colorOf
import org.mkui.component.CPComponent
import org.mkui.geom.Point
import org.mkui.graphics.CPImage
import org.mkui.labeling.EnhancedJLabel
import org.mkui.labeling.EnhancedLabel

class SwingTreeMapView<N: Any, Row: Any, Column: Any> : AbstractTreeMapView<N, Row, Column>(Headless()) {
    private var licenseModel: LicenseModel? = null

    /**
     * Watermark panel and the listener that re-centers it. Both are set together while no valid
     * license is in effect, and cleared together when a valid one is supplied.
     */
    private var unregisteredPanel: JPanel? = null
    private var unregisteredPanelListener: ComponentAdapter? = null

    /**
     * Declared before handler because property initializers run top to bottom, and the handler is
     * built around this component.
     */
    val nativeComponent = NativeComponent()

    private val handler = SwingCanvasHandler(nativeComponent, Timing())

    /**
     * Assigning a new hints object repaints the view. Calling put on the existing object, as init
     * does, does not.
     */
    var renderingHints = RenderingHints(HashMap<RenderingHints.Key, Any>())
        set(renderingHints) {
            field = renderingHints

            repaint()
        }

    private var showTiming = false

    /**
     * The defaults turn on shape and text antialiasing, fractional font metrics and quality
     * rendering.
     */
    init {
        renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
        renderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON)
        renderingHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY)
        renderingHints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)

        probingToolTip = DefaultTreeMapToolTip(this)
        selectionToolTip = null

        // On each resize the model dimension is refreshed first, so updateSize reads the new
        // dimension when it sets the range models.
        nativeComponent.addComponentListener(object : ComponentAdapter() {
            override fun componentResized(e: ComponentEvent) {
                updateModelDimension()
                updateSize()
            }
        })

        // The licenseModel field is still null here, so this call installs the unregistered
        // watermark at construction.
        setLicenseModel(licenseModel)
    }

    override val component: CPComponent
        get() = nativeComponent

    override var model: TreeMapModel<N, Row, Column>?
        get() = super.model
        set(model) {
            // The labeling factories get fresh Headless instances whenever a non-null model is
            // attached. Setting a null model leaves them unchanged.
            if (model != null) {
                LabelingFactory.SURROUND.headless = Headless()
                LabelingFactory.COLORED_SURROUND.headless = Headless()
            }
            super.model = model
        }

    /**
     * The scrollable range spans the larger of the model dimension and the component size, and the
     * visible extent equals the component size. Example: a model of 800x600 in a 500x400 component
     * gives x range 0..800 with extent 500 at value 0. The y range is 0..600 with extent 400 at
     * value 200, which places the window at the upper end of the y range.
     */
    override fun updateSize() {
        val dimension = model?.settings?.dimension ?: Dimension(0, 0)
        val size = nativeComponent.size

        val width = Math.max(0.0, Math.max(dimension.width, size.width.toDouble()))
        val height = Math.max(0.0, Math.max(dimension.height, size.height.toDouble()))

        // Negative sizes are clamped to zero, so the extents and the screen size passed to the
        // transform are never negative.
        val w = Math.max(0, size.width)
        val h = Math.max(0, size.height)

        xRangeModel.setMinMax(0.0, width)
        yRangeModel.setMinMax(0.0, height)

        xRangeModel.maximumExtent = w
        yRangeModel.maximumExtent = h
        xRangeModel.setValue(0.0, xRangeModel.maximumExtent)
        yRangeModel.setValue(height - yRangeModel.maximumExtent, yRangeModel.maximumExtent)
        screenTransform.setScreenSize(w, h)
    }

    override fun updateModelDimension() {
        // Only a model whose dimension is not fixed is resized to follow the component; a fixed
        // dimension keeps its value. The !! on dimensionFixed throws if that setting is null.
        if (model != null && isUpdateModelDimension) {
            if (!model!!.settings.dimensionFixed!!) {
                val size = nativeComponent.size
                model!!.settings.dimension = Dimension(size.width, size.height)
            }
        }
    }

    override fun setLicenseModel(licenseModel: LicenseModel?) {
        // A null license, or any verification state other than Valid, shows the watermark. The
        // label text is that state's string, or "Unregistered version" when there is no license.
        if (licenseModel == null || licenseModel!!.verify() !== LicenseModel.State.Valid) {
            val unregisteredLabel = EnhancedJLabel()
            unregisteredLabel.effect = EnhancedLabel.Effect.Outline
            val message = licenseModel?.verify()?.toString() ?: "Unregistered version"
            unregisteredLabel.setText(message)

            // Black at alpha 63 of 255, with an effect opacity of 0.2, keeps the notice faint over
            // the map.
            unregisteredLabel.foreground = Color(0, 0, 0, 63)
            unregisteredLabel.background = Color(255, 255, 255)
            unregisteredLabel.effectOpacity = 0.2f

            // Forces text antialiasing on the graphics before the panel paints its children.
            unregisteredPanel = object : JPanel() {
                override fun paint(g: Graphics) {
                    val g2 = g as Graphics2D
                    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)

                    super.paint(g2)
                }
            }
            unregisteredPanel!!.isOpaque = false
            // The panel is non-opaque and stacks the label with OverlayLayout, so only the label's
            // text is drawn over the map.
            unregisteredPanel!!.layout = OverlayLayout(unregisteredPanel)
            unregisteredPanel!!.add(unregisteredLabel)
            unregisteredLabel.font = unregisteredLabel.font!!.deriveFont(Font.PLAIN + Font.BOLD, 32F)

            // Added at child index 0, which Swing paints last among siblings, so the watermark is
            // drawn over other children.
            nativeComponent.add(unregisteredPanel, JLayeredPane.MODAL_LAYER, 0)

            // On each resize, the panel is moved back to the bottom center of the component by
            // centerBottom.
            unregisteredPanelListener = object : ComponentAdapter() {
                override fun componentResized(e: ComponentEvent) {
                    centerBottom(nativeComponent, unregisteredPanel)
                }
            }
            nativeComponent.addComponentListener(unregisteredPanelListener)
        } else {
            // The listener and panel are removed and both references cleared, so the component no
            // longer carries the watermark.
            if (unregisteredPanel != null) {
                nativeComponent.removeComponentListener(unregisteredPanelListener)
                nativeComponent.remove(unregisteredPanel)
                unregisteredPanel = null
                unregisteredPanelListener = null
            }
        }
    }

    override val image: CPImage?
        get() {
            if (!SwingUtilities.isEventDispatchThread()) {
                // Let pending events on the event dispatch thread run first
                try {
                    SwingUtilities.invokeAndWait {}
                } catch (e: InterruptedException) {
                    // An interruption or error here is only printed, and the snapshot still
                    // proceeds.
                    e.printStackTrace()
                } catch (e: InvocationTargetException) {
                    e.printStackTrace()
                }

            }

            // The image size comes from the model's dimension, not from the component, and a model
            // must be set. Fractions are truncated, so 640.7x480 gives 640x480. A width or height
            // of zero or less yields null.
            val dimension = model!!.settings.dimension
            val width = dimension!!.width.toInt()
            val height = dimension.height.toInt()

            return if (width > 0 && height > 0) {
                val b = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
                val g = b.createGraphics()
                g.background = Color.white
                g.clearRect(0, 0, width, height)
                // Waits for the model before painting into the cleared white image.
                model!!.waitUntilReady()

                // The tooltip's node is saved here and restored after painting, so the view's
                // tooltip ends on the node it had before the snapshot.
                val toolTip = this.toolTip
                val oldNode = toolTip?.getNode()

                val painted = try {
                    // The component is painted on the event dispatch thread: directly when already
                    // on it, through invokeAndWait otherwise. An interrupt or an exception thrown
                    // by the paint makes the getter return null instead of an image.
                    val paint = Runnable { nativeComponent.paint(g) }

                    if (!SwingUtilities.isEventDispatchThread()) {
                        SwingUtilities.invokeAndWait(paint)
                    } else {
                        paint.run()
                    }
                    true
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    false
                } catch (e: InvocationTargetException) {
                    e.printStackTrace()
                    false
                }

                toolTip?.setNode(oldNode)

                // The graphics context is disposed whether or not painting succeeded.
                g.dispose()

                if (painted) CPImage(b) else null
            } else {
                null
            }
        }

    /**
     * Synchronized so that concurrent callers don't interleave setNode calls on the one shared
     * tooltip. getToolTipPreferredLocation takes the same lock for the same reason.
     */
    @Synchronized
    override fun getToolTipImage(node: N): CPImage? {
        val toolTip = this.toolTip!!
        val oldNode = toolTip.getNode()

        toolTip.setNode(node)

        // The tooltip is sized to its preferred size for node. A zero width or height skips
        // painting; the old node is restored and null is returned.
        val d = toolTip.getPreferredSize(null)!!
        toolTip.setSize(d)

        if (toolTip.width > 0 && toolTip.height > 0) {
            // Background and text are painted into separate ARGB images. The text image is then
            // drawn onto the background, and only the combined background image is returned.
            val background = BufferedImage(toolTip.width, toolTip.height, BufferedImage.TYPE_INT_ARGB)
            val text = BufferedImage(toolTip.width, toolTip.height, BufferedImage.TYPE_INT_ARGB)

            val bg = background.createGraphics()
            val tbg = SwingTGraphics(bg)
            val tg = text.createGraphics()
            val ttg: TGraphics = SwingTGraphics(tg)

            // Antialiasing flags are set only on the background context, which also receives the
            // composited text.
            tbg.isTextAntialias = true
            tbg.isAntialias = true

            val painted = try {
                val paint = Runnable {
                    toolTip.paintBackground(tbg)
                    toolTip.paintText(ttg)
                    tbg.drawNativeImage(text, 0, 0)
                }

                if (!SwingUtilities.isEventDispatchThread()) {
                    SwingUtilities.invokeAndWait(paint)
                } else {
                    paint.run()
                }
                true
            } catch (e: InterruptedException) {
                e.printStackTrace()
                false
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
                false
            }

            // Both contexts are disposed and the previous node restored on success and failure
            // alike. A failed paint returns null.
            bg.dispose()
            tg.dispose()

            toolTip.setNode(oldNode)

            return if (painted) CPImage(background) else null
        } else {
            toolTip.setNode(oldNode)

            return null
        }
    }

    @Synchronized
    override fun getToolTipPreferredLocation(node: N): Point? {
        // Uses the same save, set and restore of the node as getToolTipImage. The !! throws if no
        // tooltip is set.
        val toolTip = this.toolTip!!
        val oldNode = toolTip.getNode()

        toolTip.setNode(node)

        val p = toolTip.getPreferredLocation()

        toolTip.setNode(oldNode)

        return p
    }

    /**
     * Waits for the model first. It then polls every 50 ms until the component has a positive
     * width and height, then sleeps a further 50 ms. Interrupts are printed and polling continues,
     * so the call does not return while the component stays zero-sized.
     */
    override fun waitUntilReady() {
        if (model != null) {
            model!!.waitUntilReady()
        }

        while (nativeComponent.width <= 0 || nativeComponent.height <= 0) {
            try {
                Thread.sleep(50)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

        }

        try {
            Thread.sleep(50)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

    }

    inner class NativeComponent : JComponent(), CPComponent {
        /**
         * Lets code holding only the Swing component reach the view that owns it.
         */
        fun getTreeMapView(): SwingTreeMapView<N, Row, Column> {
            return this@SwingTreeMapView
        }

        init {
            // JComponent does not install a UI delegate by itself, so one is set here at
            // construction.
            updateUI()
        }

        override fun setUI(newUI: ComponentUI?) {
            super.setUI(newUI)
        }

        override fun updateUI() {
            // Uses the delegate registered in UIManager under "TreeMapUI" when there is one,
            // otherwise a BasicTreeMapUI. A registered delegate that isn't a TreeMapUI makes the
            // cast throw.
            if (UIManager.get(getUIClassID()) != null) {
                var ui = UIManager.getUI(this)
                setUI(ui as TreeMapUI)
            } else {
                setUI(BasicTreeMapUI())
            }
        }

        override fun getUI(): ComponentUI {
            return ui as TreeMapUI
        }

        override fun getUIClassID(): String {
            return "TreeMapUI"
        }

        /**
         * Made public so the outer view can fire property changes such as "progressive" from this
         * component.
         */
        public override fun firePropertyChange(propertyName: String?, oldValue: Any?, newValue: Any?) {
            super.firePropertyChange(propertyName, oldValue, newValue)
        }

        override fun getNativeComponent(): JComponent {
            return this
        }
    }

    override var isShowTiming: Boolean
        get() {
            return showTiming
        }
        set(showTiming) {
            // Changing the flag repaints the component so the new setting shows on the next paint.
            this.showTiming = showTiming
            nativeComponent.repaint()
        }

    override var progressive: Progressive
        get() {
            return super.progressive
        }
        set(progressive) {
            // Only an actual change is stored. It then fires a "progressive" property change with
            // the old and new values, and repaints.
            if (this.progressive != progressive) {
                val old = this.progressive
                super.progressive = progressive
                nativeComponent.firePropertyChange("progressive", old, progressive)
                nativeComponent.repaint()
            }
        }

    override fun getBackground(): Color {
        return colorOf(nativeComponent.background)
    }

    /**
     * Converts between the AWT size and the library Dimension. setSize truncates fractional width
     * and height toward zero.
     */
    override fun getSize(): Dimension {
        val d = nativeComponent.size
        return Dimension(d.width, d.height)
    }

    override fun setSize(dimension: Dimension) {
        nativeComponent.setSize(java.awt.Dimension(dimension.width.toInt(), dimension.height.toInt()))
    }

    override fun repaint(delay: Long) {
        if (nativeComponent != null) {
            nativeComponent.repaint(delay)
        }
    }

    /**
     * All input listeners are registered with the SwingCanvasHandler bound to nativeComponent
     * rather than on the component itself.
     */
    override fun addMouseListener(l: MouseListener) {
        handler.addMouseListener(l)
    }

    override fun addMouseMotionListener(l: MouseMotionListener) {
        handler.addMouseMotionListener(l)
    }

    override fun addMouseWheelListener(l: MouseWheelListener) {
        handler.addMouseWheelListener(l)
    }

    override fun addKeyListener(l: KeyListener) {
        handler.addKeyListener(l)
    }

    override fun addContextMenuListener(l: ContextMenuListener) {
        handler.addContextMenuListener(l)
    }

    /**
     * Gives component its preferred size, centered horizontally and flush with parent's bottom
     * edge. Example: a 500x400 parent and a 200x40 component give bounds x 150, y 360. A null
     * parent or component does nothing.
     */
    fun centerBottom(parent: Container?, component: Component?) {
        if (parent != null && component != null) {
            val size = component.preferredSize
            val parentSize = parent.size
            var x = parentSize.width - size.width
            var y = parentSize.height - size.height
            component.setBounds(x / 2, y, size.width, size.height)
            parent.validate()
        }
    }
}
