// Stand-in for the outside org.mkui.font library: font weights.
package org.mkui.font

enum class Weight(val style: Int) {
    BOLD(java.awt.Font.BOLD)
}
