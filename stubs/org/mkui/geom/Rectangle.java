// Stand-in for the outside org.mkui.geom library: an axis-aligned rectangle with int coordinates.
package org.mkui.geom;

public class Rectangle extends Rectangle2D.Double {
    public Rectangle(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    public int getIx() {
        return (int) getX();
    }

    public int getIy() {
        return (int) getY();
    }

    public int getIwidth() {
        return (int) getWidth();
    }

    public int getIheight() {
        return (int) getHeight();
    }
}
