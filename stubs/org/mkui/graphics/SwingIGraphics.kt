// Stand-in for the outside org.mkui.graphics library: an IGraphics over a Swing Graphics2D.
package org.mkui.graphics

class SwingIGraphics(graphics: java.awt.Graphics2D) : IGraphics
