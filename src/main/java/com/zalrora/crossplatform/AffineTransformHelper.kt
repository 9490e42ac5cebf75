/*
 * Converts affine transforms between the org.mkui.geom and java.awt.geom types by copying the
 * six-value flat matrix in each direction; null converts to null.
 */
package com.zalrora.crossplatform

import java.awt.geom.AffineTransform

object AffineTransformHelper {

    fun from(at: org.mkui.geom.AffineTransform?): AffineTransform? {
        return if(at != null) {
            // getMatrix fills all six entries for the constructor.
            val flatMatrix = DoubleArray(6)
            at.getMatrix(flatMatrix)
            AffineTransform(flatMatrix)
        } else {
            null
        }
    }

    fun convert(at: AffineTransform?): org.mkui.geom.AffineTransform? {
        return if(at != null) {
            val flatMatrix = DoubleArray(6)
            at.getMatrix(flatMatrix)
            org.mkui.geom.AffineTransform(flatMatrix)
        } else {
            null
        }
    }

}
