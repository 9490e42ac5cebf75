// Stand-in for the outside org.mkui.font library: font size helpers.
package org.mkui.font

fun getFontSize(font: java.awt.Font): Double = font.size2D.toDouble()

fun deriveFontSize(font: java.awt.Font, size: Double): java.awt.Font = font.deriveFont(size.toFloat())
