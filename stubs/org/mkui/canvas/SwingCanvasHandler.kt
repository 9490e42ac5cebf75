// Stand-in for the outside org.mkui.canvas library: routes canvas listeners to a Swing component.
package org.mkui.canvas

import com.macrofocus.common.timing.Timing
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JComponent

class SwingCanvasHandler(private val component: JComponent, timing: Timing) {
    fun addMouseListener(l: MouseListener) {
        component.addMouseListener(l)
    }

    fun addMouseMotionListener(l: MouseMotionListener) {
        component.addMouseMotionListener(l)
    }

    fun addMouseWheelListener(l: MouseWheelListener) {
        component.addMouseWheelListener(l)
    }

    fun addKeyListener(l: KeyListener) {
        component.addKeyListener(l)
    }

    fun addContextMenuListener(l: ContextMenuListener) {
        component.addMouseListener(object : MouseAdapter() {
            override fun mousePressed(e: MouseEvent) {
                if (e.isPopupTrigger) l.contextMenuRequested(e)
            }

            override fun mouseReleased(e: MouseEvent) {
                if (e.isPopupTrigger) l.contextMenuRequested(e)
            }
        })
    }
}
