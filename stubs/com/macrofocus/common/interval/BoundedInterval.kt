// Stand-in for the outside com.macrofocus.common.interval library: a visible window (start, extent) inside [minimum, maximum].
package com.macrofocus.common.interval

interface MutableBoundedInterval {
    val start: Double
    val extent: Double
    val minimum: Double
    val maximum: Double
    var minimumExtent: Double
    var maximumExtent: Int
    fun setValue(start: Double, extent: Double)
    fun setValue(start: Double, extent: Int)
    fun setMinMax(minimum: Double, maximum: Double)
    fun addIntervalListener(listener: () -> Unit)
}

/**
 * The extent never goes below [minimumExtent]; listeners hear every change of the window or the
 * bounds.
 */
class SimpleBoundedInterval(start: Double, extent: Double, minimum: Double, maximum: Double) : MutableBoundedInterval {
    override var start = start
        private set
    override var extent = extent
        private set
    override var minimum = minimum
        private set
    override var maximum = maximum
        private set
    override var minimumExtent = 0.0
    override var maximumExtent = 0

    private val listeners = mutableListOf<() -> Unit>()

    override fun setValue(start: Double, extent: Double) {
        val newExtent = Math.max(extent, minimumExtent)
        if (start != this.start || newExtent != this.extent) {
            this.start = start
            this.extent = newExtent
            fireChanged()
        }
    }

    override fun setValue(start: Double, extent: Int) = setValue(start, extent.toDouble())

    override fun setMinMax(minimum: Double, maximum: Double) {
        if (minimum != this.minimum || maximum != this.maximum) {
            this.minimum = minimum
            this.maximum = maximum
            fireChanged()
        }
    }

    override fun addIntervalListener(listener: () -> Unit) {
        listeners += listener
    }

    private fun fireChanged() = listeners.toList().forEach { it() }
}
