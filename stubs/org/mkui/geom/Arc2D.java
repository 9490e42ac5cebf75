// Stand-in for the outside org.mkui.geom library: a pie-closed elliptical arc (angles in degrees, AWT convention).
package org.mkui.geom;

public class Arc2D implements Shape {
    private final java.awt.geom.Arc2D.Double awt;

    public Arc2D(double x, double y, double w, double h, double angleStart, double angleExtent) {
        awt = new java.awt.geom.Arc2D.Double(x, y, w, h, angleStart, angleExtent, java.awt.geom.Arc2D.PIE);
    }

    public Point2D getStartPoint() {
        java.awt.geom.Point2D p = awt.getStartPoint();
        return new Point2D.Double(p.getX(), p.getY());
    }

    public Point2D getEndPoint() {
        java.awt.geom.Point2D p = awt.getEndPoint();
        return new Point2D.Double(p.getX(), p.getY());
    }

    public double getCenterX() {
        return awt.getCenterX();
    }

    public double getCenterY() {
        return awt.getCenterY();
    }

    public double getAngleStart() {
        return awt.getAngleStart();
    }

    public double getAngleExtent() {
        return awt.getAngleExtent();
    }

    public double getWidth() {
        return awt.getWidth();
    }

    public double getHeight() {
        return awt.getHeight();
    }

    @Override
    public Rectangle getBounds() {
        return getBounds2D().getBounds();
    }

    @Override
    public Rectangle2D getBounds2D() {
        java.awt.geom.Rectangle2D r = awt.getBounds2D();
        return new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    @Override
    public boolean contains(Point2D p) {
        return awt.contains(p.getX(), p.getY());
    }

    @Override
    public boolean intersects(Rectangle2D r) {
        return awt.intersects(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    @Override
    public PathIterator getPathIterator(AffineTransform at) {
        return new AffineTransform.PathIteratorAdapter(awt.getPathIterator(at == null ? null : at.toAwt()));
    }
}
