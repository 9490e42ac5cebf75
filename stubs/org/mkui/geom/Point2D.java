// Stand-in for the outside org.mkui.geom library: a point with double coordinates.
package org.mkui.geom;

public abstract class Point2D {
    public abstract double getX();

    public abstract double getY();

    public double distance(Point2D p) {
        return Math.hypot(getX() - p.getX(), getY() - p.getY());
    }

    public static class Double extends Point2D {
        private final double x;
        private final double y;

        public Double(double x, double y) {
            this.x = x;
            this.y = y;
        }

        public Double(int x, int y) {
            this((double) x, (double) y);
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
}
