// Stand-in for the outside org.mkui.geom library: affine form of a pair of axis transforms.
package org.mkui.geom

import com.macrofocus.common.transform.OneDScreenTransform

object ScreenTransformHelper {
    fun worldToScreen(x: OneDScreenTransform, y: OneDScreenTransform): AffineTransform {
        val tx = x.worldToScreenPrecise(0.0)
        val ty = y.worldToScreenPrecise(0.0)
        return AffineTransform(doubleArrayOf(x.worldToScreenPrecise(1.0) - tx, 0.0, 0.0, y.worldToScreenPrecise(1.0) - ty, tx, ty))
    }
}
