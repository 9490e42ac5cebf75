// Stand-in for the outside org.mkui.geom library: a point with int coordinates.
package org.mkui.geom;

public class Point extends Point2D.Double {
    public Point(int x, int y) {
        super(x, y);
    }
}
