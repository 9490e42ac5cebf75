/*
 * Paints a tree map view in Swing, with the option of rendering its slow progressive layers into
 * an offscreen image on a background thread. Each paint runs the pre-renderers first. It then
 * either draws the progressive renderers directly, or reuses, rebuilds and draws the cached image.
 * Post-renderers, painted tooltips, the rubber band and an optional timing label follow. The paint
 * thread and the worker share the image, the worker future and the repaint timer, and the view's
 * dirty flag decides when a new render starts.
 */
package com.zalrora.plaf.basic

import com.macrofocus.common.concurrent.Callable
import com.macrofocus.common.concurrent.ExecutorService
import com.macrofocus.common.concurrent.FutureTask
import com.macrofocus.common.crossplatform.CPHelper
import com.zalrora.Progressive
import com.zalrora.SwingTreeMapView
import com.zalrora.TreeMapToolTip
import com.zalrora.crossplatform.SwingTGraphics
import com.zalrora.plaf.TreeMapUI

import java.awt.AlphaComposite
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsEnvironment
import java.awt.Rectangle
import java.awt.geom.Rectangle2D
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

import javax.swing.JComponent
import javax.swing.plaf.ComponentUI

import org.mkui.color.MkColorFactory
import org.mkui.font.CPFontFactory
import org.mkui.font.Weight
import org.mkui.graphics.CPImage

class BasicTreeMapUI : TreeMapUI() {

    companion object {
        /**
         * Returns a new delegate for every component, so image, executor and timer state is never
         * shared between views.
         */
        fun createUI(c: JComponent?): ComponentUI {
            return BasicTreeMapUI()
        }
    }

    private val _executor: ExecutorService?

    private var _workerFuture: FutureTask<*>? = null

    /**
     * While an Iterative render runs, this repaints every 50 ms so partial results show; the
     * worker cancels it when it finishes.
     */
    var _timer: Timer? = null
    private val _useExecutor: Boolean
    /**
     * Offscreen image with the last progressive render; rebuilt when the component size or display
     * scale changes.
     */
    private var _img: CPImage? = null
    /**
     * Starts true, so the first dirty render goes to the background; after that the worker sets it
     * from how long its render took.
     */
    private var needsProgressive = true

    init {
        _executor = CPHelper.getInstance().newFixedThreadPool(this::class.simpleName!!, 0, 1)

        // Background rendering is not used on Java 1.5
        val javaVersion = System.getProperty("java.version")
        // Version strings beginning with 1.5 turn off the background path, and those runtimes draw
        // progressive renderers inline on every paint.
        _useExecutor = !javaVersion.startsWith("1.5")
    }

    override fun paint(g: Graphics, c: JComponent) {
        // The cast is unchecked, so any other component type throws ClassCastException.
        val view = (c as SwingTreeMapView<*, *, *>.NativeComponent).getTreeMapView()
        val current = System.currentTimeMillis()
        val g2 = g as Graphics2D
        g2.setRenderingHints(view.renderingHints)
        val tg = SwingTGraphics(g2)
        val d = view.nativeComponent.getNativeComponent().getSize()
        for (renderer in view.preRenderers) {
            renderer.paint(tg, view, null)
        }
        var paintingForPrint = false
        // If isPaintingForPrint is missing at runtime, the NoSuchMethodError is swallowed and the
        // paint counts as on-screen.
        try {
            paintingForPrint = view.nativeComponent.getNativeComponent().isPaintingForPrint()
        } catch (ignore: NoSuchMethodError) {
        }
        if (paintingForPrint) {
            val model = view.model
            // Printing cannot show partial results, so it blocks until the model is ready and then
            // takes the inline branch below.
            model!!.waitUntilReady()
        }
        // The background path needs progressive mode, an on-screen paint, a supported runtime and
        // a display; any other case renders inline.
        if (view.progressive != Progressive.Disabled && !paintingForPrint && _useExecutor && !GraphicsEnvironment.isHeadless()) {
            if (_workerFuture != null && _workerFuture!!.isDone()) {
                try {
                    // get on a finished task rethrows the worker's failure; cancellation is
                    // ignored, and other failures are only printed.
                    _workerFuture!!.get()
                } catch (ignore: CancellationException) {
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                } catch (e: ExecutionException) {
                    e.printStackTrace()
                }
            }
            // Example: a 400x300 component with a 400x300 image at the current scale keeps it, but
            // resizing to 401 wide or moving to a display with another scale rebuilds the image
            // and marks the view dirty.
            if (_img == null || _img!!.getWidth() != d.width || _img!!.getHeight() != d.height || _img!!.getScaleFactor() != _img!!.findCurrentScaleFactor(g2)) {
                _img = CPImage(d.width, d.height)
                view.isDirty = true
            }
            if (view.isDirty) {
                // While a render is running, a dirty view only cancels it without interrupting.
                // When the worker ends, it nulls the future and repaints, and because isDirty is
                // still true, that paint starts the fresh render.
                if (_workerFuture != null && !_workerFuture!!.isDone()) {
                    _workerFuture!!.cancel(false)
                } else {
                    // Cleared before rendering, so changes that arrive during the render mark the
                    // view dirty again.
                    view.isDirty = false
                    val gp = _img!!.createGraphics()
                    // The CLEAR composite wipes the reused image to transparent so old output does
                    // not show through.
                    gp.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR, 0f))
                    gp.fill(Rectangle2D.Double(0.0, 0.0, _img!!.getWidth().toDouble(), _img!!.getHeight().toDouble()))
                    gp.dispose()
                    // Captured so the worker keeps drawing into this image even if a later paint
                    // replaces _img.
                    val workingImage = _img
                    val worker = Callable<Unit> {
                        val g = workingImage!!.createGraphics()
                        // Copies hints, background and font so the offscreen output matches direct
                        // painting.
                        g.setRenderingHints(g2.getRenderingHints())
                        g.setBackground(view.nativeComponent.getNativeComponent().getBackground())
                        g.setFont(view.nativeComponent.getNativeComponent().getFont())
                        g.setClip(Rectangle(0, 0, workingImage.getWidth(), workingImage.getHeight()))
                        val start = System.currentTimeMillis()
                        val tg = SwingTGraphics(g)
                        for (renderer in view.progressiveRenderers) {
                            // Renderers get the current future so they can check for cancellation;
                            // on the inline path it is null or already finished.
                            renderer.paint(tg, view, _workerFuture)
                        }
                        val end = System.currentTimeMillis()
                        // Example: a 30 ms render sets this false, so later dirty renders run
                        // inline; an 80 ms render keeps them in the background.
                        needsProgressive = end - start > 49
                        g.dispose()
                        _workerFuture = null
                        view.nativeComponent.getNativeComponent().repaint()
                        if (_timer != null) {
                            _timer!!.cancel()
                            _timer = null
                        }
                    }
                    if (view.progressive != Progressive.Disabled && needsProgressive) {
                        _workerFuture = FutureTask(worker)
                        _executor!!.submit(_workerFuture)
                        if (view.progressive === Progressive.Iterative) {
                            if (_timer != null) {
                                _timer!!.cancel()
                                _timer = null
                            }
                            assert(_timer == null)
                            // A new Timer is created each time because a cancelled Timer cannot be
                            // rescheduled.
                            _timer = Timer()
                            // After a 50 ms delay, this repaints every 50 ms and shows the partly
                            // filled image until the worker cancels the timer.
                            _timer!!.scheduleAtFixedRate(object : TimerTask() {
                                override fun run() {
                                    view.nativeComponent.getNativeComponent().repaint()
                                }
                            }, 50, 50)
                        }
                    } else {
                        try {
                            // Inline render on the paint thread; failures are printed and painting
                            // goes on with whatever the image holds.
                            worker.call()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            // Pre-progressive layers draw beneath the image while a background render is pending,
            // or while the view is still dirty; otherwise the finished image covers them.
            if (_workerFuture == null || _workerFuture!!.isDone()) {
                if (view.isDirty) {
                    for (renderer in view.preProgressiveRenderers) {
                        renderer.paint(tg, view, null)
                    }
                }
            } else {
                for (renderer in view.preProgressiveRenderers) {
                    renderer.paint(tg, view, null)
                }
            }
            // A scale factor above 1 is undone with a 1/scale transform, for example 0.5 at scale
            // 2, inside save/restore so later layers keep the normal transform.
            if (_img!!.getScaleFactor() > 1.0) {
                tg.save()
                tg.scale(1.0 / _img!!.getScaleFactor(), 1.0 / _img!!.getScaleFactor())
                tg.drawImage(_img!!, 0, 0)
                tg.restore()
            } else {
                tg.drawImage(_img!!, 0, 0)
            }
        } else {
            // Inline path: progressive renderers draw straight onto the component with no
            // cancellation handle.
            for (renderer in view.progressiveRenderers) {
                renderer.paint(tg, view, null)
            }
        }
        // Post-renderers always draw last among the renderers, above both the cached image and the
        // inline output.
        for (renderer in view.postRenderers) {
            renderer.paint(tg, view, null)
        }
        // Hover tooltip
        run {
            val toolTip = view.toolTip
            // Only Painted tooltips are drawn into the component, except when printing, where a
            // tooltip of any type is drawn here.
            if (toolTip != null && (paintingForPrint || toolTip.getType() == TreeMapToolTip.ToolTipType.Painted)) {
                val tooltipPosition = toolTip.getPopupLocation()
                val tooltipDimension = toolTip.getPreferredSize(tg)
                if (tooltipPosition != null && tooltipDimension != null) {
                    toolTip.setSize(tooltipDimension)
                    tg.save()
                    // Translating and then clipping to the preferred size keeps the background and
                    // text inside a box at the popup location.
                    tg.translate(tooltipPosition.getX(), tooltipPosition.getY())
                    tg.clip(org.mkui.geom.Rectangle2D.Double(0.0, 0.0, tooltipDimension.getWidth(), tooltipDimension.getHeight()))
                    toolTip.paintBackground(tg)
                    toolTip.paintText(tg)
                    tg.restore()
                }
            }
        }
        // Selection tooltip
        run {
            val toolTip = view.selectionToolTip
            if (toolTip != null && (paintingForPrint || toolTip.getType() == TreeMapToolTip.ToolTipType.Painted)) {
                // Unlike the hover tooltip, this one is placed at its preferred location rather
                // than the popup location.
                val tooltipPosition = toolTip.getPreferredLocation()
                val tooltipDimension = toolTip.getPreferredSize(tg)
                if (tooltipPosition != null && tooltipDimension != null) {
                    toolTip.setSize(tooltipDimension)
                    tg.save()
                    tg.translate(tooltipPosition.getX(), tooltipPosition.getY())
                    tg.clip(org.mkui.geom.Rectangle2D.Double(0.0, 0.0, tooltipDimension.getWidth(), tooltipDimension.getHeight()))
                    toolTip.paintBackground(tg)
                    toolTip.paintText(tg)
                    tg.restore()
                }
            }
        }
        if (view.rubberBand.getRubberBand().isActive()) {
            tg.save()
            tg.setStroke(MkColorFactory.getInstance().getBlack())
            // Dash lengths alternate on and off (10 on, 2 off, 2 on, 2 off), which gives a
            // dash-dot outline.
            val dashPattern = doubleArrayOf(10.0, 2.0, 2.0, 2.0)
            tg.setLineWidth(1.0)
            tg.setLineDash(dashPattern)
            val r = view.rubberBand.getRubberBandScreen()
            // The screen rectangle is assumed to be non-null while the rubber band is active.
            tg.stroke(r!!)
            tg.restore()
        }
        if (view.isShowTiming) {
            // Covers everything painted since the start of this call, including any inline render
            // or wait for printing.
            val duration = System.currentTimeMillis() - current
            val font = CPFontFactory.getInstance().createFont("Menlo", Weight.BOLD, 16)
            tg.setFont(font!!)
            tg.setFill(MkColorFactory.getInstance().getOrange())
            val text = duration.toString() + " ms"
            // Three offset passes give the label a two-color outline: orange at (4, height-6),
            // purple at (6, height-4), then red on top at (5, height-5).
            tg.fillText(text, 4f, view.nativeComponent.getNativeComponent().getSize().height - 6f)
            tg.setFill(MkColorFactory.getInstance().getPurple())
            tg.fillText(text, 6f, view.nativeComponent.getNativeComponent().getSize().height - 4f)
            tg.setFill(MkColorFactory.getInstance().getRed())
            tg.fillText(text, 5f, view.nativeComponent.getNativeComponent().getSize().height - 5f)
        }
    }

}
