// Stand-in for the outside org.mkui.geom library: a pie-closed elliptical arc (angles in degrees, AWT convention).
package org.mkui.geom;

public class Arc2D extends AwtShape {
    private final java.awt.geom.Arc2D.Double arc;

    public Arc2D(double x, double y, double w, double h, double angleStart, double angleExtent) {
        this(new java.awt.geom.Arc2D.Double(x, y, w, h, angleStart, angleExtent, java.awt.geom.Arc2D.PIE));
    }

    private Arc2D(java.awt.geom.Arc2D.Double arc) {
        super(arc);
        this.arc = arc;
    }

    public Point2D getStartPoint() {
        java.awt.geom.Point2D p = arc.getStartPoint();
        return new Point2D.Double(p.getX(), p.getY());
    }

    public Point2D getEndPoint() {
        java.awt.geom.Point2D p = arc.getEndPoint();
        return new Point2D.Double(p.getX(), p.getY());
    }

    public double getCenterX() {
        return arc.getCenterX();
    }

    public double getCenterY() {
        return arc.getCenterY();
    }

    public double getAngleStart() {
        return arc.getAngleStart();
    }

    public double getAngleExtent() {
        return arc.getAngleExtent();
    }

    public double getWidth() {
        return arc.getWidth();
    }

    public double getHeight() {
        return arc.getHeight();
    }
}
