// Stand-in for the outside org.mkui.colormap library: creates continuous and qualitative colour maps.
package org.mkui.colormap

import java.awt.Color

class ColorMapFactory {
    fun createAutoContinuousColorMap(min: Number, max: Number): MutableColorMap =
        ContinuousColorMap(min.toDouble(), max.toDouble(), Color(44, 123, 182), Color(215, 25, 28))

    fun createQualitativeColorMap(values: Set<Any>): MutableColorMap = QualitativeColorMap(values)
}

private class ContinuousColorMap(
    private val min: Double,
    private val max: Double,
    private val low: Color,
    private val high: Color,
) : MutableColorMap {
    override fun getColor(value: Any?): Color {
        if (value !is Number) return Color.GRAY
        val v = value.toDouble()
        if (v.isNaN()) return Color.GRAY
        if (max == min) return low
        val t = ((v - min) / (max - min)).coerceIn(0.0, 1.0)
        return Color(
            mix(low.red, high.red, t),
            mix(low.green, high.green, t),
            mix(low.blue, high.blue, t),
        )
    }

    private fun mix(a: Int, b: Int, t: Double): Int = Math.round(a + (b - a) * t).toInt().coerceIn(0, 255)
}

private class QualitativeColorMap(values: Set<Any>) : MutableColorMap {
    private val colors: Map<Any, Color> = values.withIndex().associate { (i, v) -> v to PALETTE[i % PALETTE.size] }

    override fun getColor(value: Any?): Color = if (value == null) Color.GRAY else colors[value] ?: Color.GRAY

    companion object {
        private val PALETTE = listOf(
            Color(31, 119, 180),
            Color(255, 127, 14),
            Color(44, 160, 44),
            Color(214, 39, 40),
            Color(148, 103, 189),
            Color(140, 86, 75),
            Color(227, 119, 194),
            Color(127, 127, 127),
        )
    }
}
