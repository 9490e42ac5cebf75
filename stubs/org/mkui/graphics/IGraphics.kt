// Stand-in for the outside org.mkui.graphics library: a graphics context type.
package org.mkui.graphics

interface IGraphics
