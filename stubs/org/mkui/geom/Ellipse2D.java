// Stand-in for the outside org.mkui.geom library: an ellipse given by its bounding box.
package org.mkui.geom;

public class Ellipse2D implements Shape {
    private final java.awt.geom.Ellipse2D.Double awt;

    public Ellipse2D(double x, double y, double w, double h) {
        awt = new java.awt.geom.Ellipse2D.Double(x, y, w, h);
    }

    public double getX() {
        return awt.x;
    }

    public double getY() {
        return awt.y;
    }

    public double getWidth() {
        return awt.width;
    }

    public double getHeight() {
        return awt.height;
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
