// Stand-in for the outside org.mkui.geom library: the basic shape interface.
package org.mkui.geom;

public interface Shape {
    Rectangle getBounds();

    Rectangle2D getBounds2D();

    boolean contains(Point2D p);

    boolean intersects(Rectangle2D r);

    PathIterator getPathIterator(AffineTransform at);
}
