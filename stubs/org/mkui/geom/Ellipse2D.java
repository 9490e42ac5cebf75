// Stand-in for the outside org.mkui.geom library: an ellipse given by its bounding box.
package org.mkui.geom;

public class Ellipse2D extends AwtShape {
    private final java.awt.geom.Ellipse2D.Double ellipse;

    public Ellipse2D(double x, double y, double w, double h) {
        this(new java.awt.geom.Ellipse2D.Double(x, y, w, h));
    }

    private Ellipse2D(java.awt.geom.Ellipse2D.Double ellipse) {
        super(ellipse);
        this.ellipse = ellipse;
    }

    public double getX() {
        return ellipse.x;
    }

    public double getY() {
        return ellipse.y;
    }

    public double getWidth() {
        return ellipse.width;
    }

    public double getHeight() {
        return ellipse.height;
    }
}
