// Stand-in for the outside org.mkui.component library: a component backed by a Swing component.
package org.mkui.component

interface CPComponent {
    fun getNativeComponent(): javax.swing.JComponent
}
