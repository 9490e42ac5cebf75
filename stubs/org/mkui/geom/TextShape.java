// Stand-in for the outside org.mkui.geom library: marker interface for text outlines.
package org.mkui.geom;

public interface TextShape extends Shape {
    Shape createTransformedShape(AffineTransform at);
}
