// Stand-in for the outside org.mkui.colormap library: maps a value to a colour.
package org.mkui.colormap

interface MutableColorMap {
    fun getColor(value: Any?): java.awt.Color
}
