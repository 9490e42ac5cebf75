// Stand-in for the outside org.mkui.color library: gives the colour of a node.
package org.mkui.color

interface ColorProvider<T> {
    fun getColor(node: T): java.awt.Color
}
