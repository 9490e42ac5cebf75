// Stand-in for the outside org.mkui.color library: the toolkit's colour is the AWT colour itself.
package org.mkui.color

fun java.awt.Color.colorOf(): java.awt.Color = this
