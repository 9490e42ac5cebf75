/*
 * Measures a label's preferred size, delegating to the given TGraphics when there is one. Without
 * it, a Swing label renderer is built or reused and wrapped in SwingPreferredSize, which reads the
 * component's size on demand.
 */
package com.zalrora.crossplatform

import com.macrofocus.common.geom.PreferredSize
import javax.swing.SwingUtilities
import org.mkui.labeling.EnhancedJLabel
import org.mkui.labeling.EnhancedJLabelRenderer
import org.mkui.labeling.EnhancedLabel

class Headless {

    fun sizeLabel(l: EnhancedLabel, g: TGraphics?, width: Int, height: Int): PreferredSize {
        return if(g != null) {
            g.sizeLabel(l, width, height)
        } else {
            var component: EnhancedJLabel?
            // On the event dispatch thread a single shared renderer is reused
            if (SwingUtilities.isEventDispatchThread()) {
                if (Companion.component == null) {
                    component = EnhancedJLabelRenderer(l)
                    Companion.component = component
                } else {
                    Companion.component!!.setData(l)
                    component = Companion.component
                }
            } else {
                component = EnhancedJLabelRenderer(l)
            }
            // The shared renderer is wrapped directly, so a size returned earlier reads the
            // renderer as later setData calls leave it.
            SwingPreferredSize(component!!)
        }
    }

    companion object {
        private var component: EnhancedJLabel? = null
    }

}
