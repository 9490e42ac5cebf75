// Stand-in for the outside com.macrofocus.common.geom library: a width and a height.
package com.macrofocus.common.geom;

public class Dimension {
    private final double width;
    private final double height;

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
