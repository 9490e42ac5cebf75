// Stand-in for the outside org.mkui.geom library: a point with int coordinates.
package org.mkui.geom;

public class Point extends Point2D {
    private final int x;
    private final int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public double getX() {
        return x;
    }

    @Override
    public double getY() {
        return y;
    }
}
