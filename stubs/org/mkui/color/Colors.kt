// Stand-in for the outside org.mkui.color library: makes a toolkit colour from an AWT colour.
package org.mkui.color

fun colorOf(color: java.awt.Color): java.awt.Color = color
