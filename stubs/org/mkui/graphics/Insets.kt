// Stand-in for the outside org.mkui.graphics library: insets are the AWT insets.
package org.mkui.graphics

typealias Insets = java.awt.Insets
