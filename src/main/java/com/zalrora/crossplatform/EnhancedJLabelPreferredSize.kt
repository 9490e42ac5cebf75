/*
 * Reports the sizes of an EnhancedJLabelRenderer measured with a fixed Graphics2D, converting each
 * AWT Dimension into the common Dimension type. Each call measures again, so results follow the
 * renderer's current state.
 */
package com.zalrora.crossplatform

import com.macrofocus.common.geom.Dimension
import com.macrofocus.common.geom.PreferredSize
import java.awt.Graphics2D
import org.mkui.labeling.EnhancedJLabelRenderer

class EnhancedJLabelPreferredSize(private val g2: Graphics2D, private val component: EnhancedJLabelRenderer) : PreferredSize {

    override fun getPreferredHeight(): Double {
        return component.getPreferredSize(g2).getHeight()
    }

    override fun getPreferredSize(): Dimension {
        val size: java.awt.Dimension = component.getPreferredSize(g2)
        return Dimension(size.width, size.height)
    }

    fun getMinimumSize(): Dimension {
        val size: java.awt.Dimension = component.getMinimumSize(g2)
        return Dimension(size.width, size.height)
    }

    /**
     * The maximum size is taken without the Graphics2D, unlike the preferred and minimum sizes.
     */
    fun getMaximumSize(): Dimension {
        val size: java.awt.Dimension = component.getMaximumSize()
        return Dimension(size.width, size.height)
    }

}
