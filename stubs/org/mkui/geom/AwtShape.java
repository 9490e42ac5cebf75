// Stand-in for the outside org.mkui.geom library: a shape over a java.awt.Shape.
package org.mkui.geom;

class AwtShape implements Shape {
    private final java.awt.Shape awt;

    AwtShape(java.awt.Shape awt) {
        this.awt = awt;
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
