// Stand-in for the outside org.mkui.transform library: the pair of axis transforms of a 2D view.
package org.mkui.transform

import com.macrofocus.common.transform.OneDScreenTransform
import com.macrofocus.common.transform.ScreenTransformListener

interface MutableTwoDScreenTransform {
    val x: OneDScreenTransform
    val y: OneDScreenTransform
    fun setScreenSize(width: Int, height: Int)
    fun addScreenTransformListener(listener: ScreenTransformListener)
}

class SimpleTwoDScreenTransform(override val x: OneDScreenTransform, override val y: OneDScreenTransform, width: Int, height: Int, aspectRatio: Double) : MutableTwoDScreenTransform {
    init {
        setScreenSize(width, height)
    }

    override fun setScreenSize(width: Int, height: Int) {
        x.screenSize = width
        y.screenSize = height
    }

    override fun addScreenTransformListener(listener: ScreenTransformListener) {
        x.addScreenTransformListener(listener)
        y.addScreenTransformListener(listener)
    }
}
