// Stand-in for the outside org.mkui.canvas library: the canvas listener types (the AWT ones).
package org.mkui.canvas

typealias MouseListener = java.awt.event.MouseListener

typealias MouseMotionListener = java.awt.event.MouseMotionListener

typealias MouseWheelListener = java.awt.event.MouseWheelListener

typealias KeyListener = java.awt.event.KeyListener

fun interface ContextMenuListener {
    fun contextMenuRequested(e: java.awt.event.MouseEvent)
}
