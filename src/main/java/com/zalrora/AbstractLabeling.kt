package com.zalrora

import org.mkui.geom.Arc2D
import org.mkui.geom.Point2D

abstract class AbstractLabeling : Labeling {
    /**
     * The centroid of the pie slice of [arc]: on its middle angle, 2 r sin(a) / (3 a) from the
     * centre, where a is half the extent.
     */
    protected fun getCentroid(arc: Arc2D?): Point2D? {
        if (arc == null) {
            return null
        }
        val half = Math.toRadians(arc.angleExtent) / 2
        val middle = Math.toRadians(arc.angleStart) + half
        // As the extent shrinks to 0, sin(a) / a tends to 1, so 2/3 is the limit and avoids
        // dividing by zero.
        val factor = if (half == 0.0) 2.0 / 3 else 2 * Math.sin(half) / (3 * half)
        // For a half disc of radius 1, a = π/2 and the factor is 4 / (3π), about 0.42. Y is
        // subtracted because arc angles turn counter-clockwise while screen y grows downward.
        return Point2D.Double(arc.centerX + arc.width / 2 * factor * Math.cos(middle), arc.centerY - arc.height / 2 * factor * Math.sin(middle))
    }
}
