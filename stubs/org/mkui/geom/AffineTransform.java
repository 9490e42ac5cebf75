// Stand-in for the outside org.mkui.geom library: a 2D affine transform backed by java.awt.geom.AffineTransform.
package org.mkui.geom;

import java.awt.geom.Path2D;

public class AffineTransform {
    private final java.awt.geom.AffineTransform awt;

    public AffineTransform(double[] flatMatrix) {
        this(new java.awt.geom.AffineTransform(flatMatrix));
    }

    private AffineTransform(java.awt.geom.AffineTransform awt) {
        this.awt = awt;
    }

    public void getMatrix(double[] flatMatrix) {
        awt.getMatrix(flatMatrix);
    }

    public static AffineTransform getTranslateInstance(double tx, double ty) {
        return new AffineTransform(java.awt.geom.AffineTransform.getTranslateInstance(tx, ty));
    }

    public static AffineTransform getScaleInstance(double sx, double sy) {
        return new AffineTransform(java.awt.geom.AffineTransform.getScaleInstance(sx, sy));
    }

    public Shape createTransformedShape(Shape s) {
        if (s == null) {
            return null;
        }
        PathIterator it = s.getPathIterator(null);
        Path2D.Double path = new Path2D.Double(it.getWindingRule());
        double[] c = new double[6];
        for (; !it.isDone(); it.next()) {
            switch (it.currentSegment(c)) {
                case java.awt.geom.PathIterator.SEG_MOVETO -> path.moveTo(c[0], c[1]);
                case java.awt.geom.PathIterator.SEG_LINETO -> path.lineTo(c[0], c[1]);
                case java.awt.geom.PathIterator.SEG_QUADTO -> path.quadTo(c[0], c[1], c[2], c[3]);
                case java.awt.geom.PathIterator.SEG_CUBICTO -> path.curveTo(c[0], c[1], c[2], c[3], c[4], c[5]);
                case java.awt.geom.PathIterator.SEG_CLOSE -> path.closePath();
                default -> throw new IllegalStateException("unknown segment type");
            }
        }
        return new AwtShape(awt.createTransformedShape(path));
    }

    java.awt.geom.AffineTransform toAwt() {
        return awt;
    }

    static final class PathIteratorAdapter implements PathIterator {
        private final java.awt.geom.PathIterator awt;

        PathIteratorAdapter(java.awt.geom.PathIterator awt) {
            this.awt = awt;
        }

        @Override
        public int getWindingRule() {
            return awt.getWindingRule();
        }

        @Override
        public boolean isDone() {
            return awt.isDone();
        }

        @Override
        public void next() {
            awt.next();
        }

        @Override
        public int currentSegment(float[] coords) {
            return awt.currentSegment(coords);
        }

        @Override
        public int currentSegment(double[] coords) {
            return awt.currentSegment(coords);
        }
    }
}
