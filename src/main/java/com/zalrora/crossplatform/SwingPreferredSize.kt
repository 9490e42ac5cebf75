/*
 * Exposes an AWT component's preferred, minimum and maximum sizes through the PreferredSize
 * interface, converting each AWT Dimension into the common Dimension type.
 */
package com.zalrora.crossplatform

import com.macrofocus.common.geom.Dimension
import com.macrofocus.common.geom.PreferredSize
import java.awt.Component

class SwingPreferredSize(private val component: Component) : PreferredSize {

    override fun getPreferredHeight(): Double {
        // Read from the component on every call; nothing is cached, so changes to the component
        // show up at once.
        return component.preferredSize.getHeight()
    }

    override fun getPreferredSize(): Dimension {
        val size: java.awt.Dimension = component.preferredSize
        return Dimension(size.width, size.height)
    }

    fun getMinimumSize(): Dimension {
        val size: java.awt.Dimension = component.minimumSize
        return Dimension(size.width, size.height)
    }

    fun getMaximumSize(): Dimension {
        val size: java.awt.Dimension = component.maximumSize
        return Dimension(size.width, size.height)
    }

}
