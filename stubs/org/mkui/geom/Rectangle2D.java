// Stand-in for the outside org.mkui.geom library: an axis-aligned rectangle with double coordinates.
package org.mkui.geom;

public abstract class Rectangle2D implements Shape {
    public abstract double getX();

    public abstract double getY();

    public abstract double getWidth();

    public abstract double getHeight();

    public double getMinX() {
        return getX();
    }

    public double getMaxX() {
        return getX() + getWidth();
    }

    public double getMinY() {
        return getY();
    }

    public double getMaxY() {
        return getY() + getHeight();
    }

    @Override
    public Rectangle getBounds() {
        java.awt.Rectangle r = new java.awt.geom.Rectangle2D.Double(getX(), getY(), getWidth(), getHeight()).getBounds();
        return new Rectangle(r.x, r.y, r.width, r.height);
    }

    @Override
    public Rectangle2D getBounds2D() {
        return this;
    }

    @Override
    public boolean contains(Point2D p) {
        return new java.awt.geom.Rectangle2D.Double(getX(), getY(), getWidth(), getHeight()).contains(p.getX(), p.getY());
    }

    @Override
    public boolean intersects(Rectangle2D r) {
        return new java.awt.geom.Rectangle2D.Double(getX(), getY(), getWidth(), getHeight())
                .intersects(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    public Rectangle2D createIntersection(Rectangle2D r) {
        java.awt.geom.Rectangle2D i = new java.awt.geom.Rectangle2D.Double(getX(), getY(), getWidth(), getHeight())
                .createIntersection(new java.awt.geom.Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight()));
        return new Double(i.getX(), i.getY(), i.getWidth(), i.getHeight());
    }

    @Override
    public PathIterator getPathIterator(AffineTransform at) {
        return new AffineTransform.PathIteratorAdapter(new java.awt.geom.Rectangle2D.Double(getX(), getY(), getWidth(), getHeight())
                .getPathIterator(at == null ? null : at.toAwt()));
    }

    public static class Double extends Rectangle2D {
        private final double x;
        private final double y;
        private final double width;
        private final double height;

        public Double(double x, double y, double w, double h) {
            this.x = x;
            this.y = y;
            this.width = w;
            this.height = h;
        }

        @Override
        public double getX() {
            return x;
        }

        @Override
        public double getY() {
            return y;
        }

        @Override
        public double getWidth() {
            return width;
        }

        @Override
        public double getHeight() {
            return height;
        }

        public static Rectangle2D frameFromDiagonal(double x1, double y1, double x2, double y2) {
            double minX = Math.min(x1, x2);
            double minY = Math.min(y1, y2);
            return new Double(minX, minY, Math.max(x1, x2) - minX, Math.max(y1, y2) - minY);
        }
    }
}
