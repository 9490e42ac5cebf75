// Stand-in for the outside com.macrofocus.common.transform library: mapping of one world axis onto screen pixels.
package com.macrofocus.common.transform

import com.macrofocus.common.interval.MutableBoundedInterval

fun interface ScreenTransformListener {
    fun transformChanged(event: ScreenTransformEvent)
}

class ScreenTransformEvent

interface OneDScreenTransform {
    var screenSize: Int
    fun worldToScreenPrecise(world: Double): Double
    fun worldToScreen(world: Double): Int
    fun screenToWorld(screen: Int): Double
    fun addScreenTransformListener(listener: ScreenTransformListener)
}

/**
 * Maps the visible window of [range] onto [screenSize] pixels. An axis built with [inverted] set
 * measures its window from the other end of the range: the visible world is
 * [minimum + maximum - start - extent, minimum + maximum - start], still growing with the screen.
 */
class SimpleOneDScreenTransform(private val range: MutableBoundedInterval, screenSize: Int, private val inverted: Boolean = false, flipped: Boolean = false) : OneDScreenTransform {
    private val listeners = mutableListOf<ScreenTransformListener>()

    override var screenSize = screenSize
        set(value) {
            if (field != value) {
                field = value
                fireChanged()
            }
        }

    init {
        range.addIntervalListener { fireChanged() }
    }

    private val visibleStart: Double
        get() = if (inverted) range.minimum + range.maximum - range.start - range.extent else range.start

    override fun worldToScreenPrecise(world: Double) = (world - visibleStart) * screenSize / range.extent

    override fun worldToScreen(world: Double) = Math.round(worldToScreenPrecise(world)).toInt()

    override fun screenToWorld(screen: Int) = visibleStart + screen * range.extent / screenSize

    override fun addScreenTransformListener(listener: ScreenTransformListener) {
        listeners += listener
    }

    private fun fireChanged() = listeners.toList().forEach { it.transformChanged(ScreenTransformEvent()) }
}

/**
 * Couples an x and a y range. The view sets both ranges itself, so this stand-in changes neither.
 */
class RangesScreenTransformCoordinator(x: MutableBoundedInterval, y: MutableBoundedInterval)
