// Stand-in for the outside org.mkui.font library: a factory of AWT fonts.
package org.mkui.font

class CPFontFactory {
    fun createFont(name: String, weight: Weight, size: Int): java.awt.Font? = java.awt.Font(name, weight.style, size)

    companion object {
        private val instance = CPFontFactory()

        fun getInstance(): CPFontFactory = instance
    }
}
