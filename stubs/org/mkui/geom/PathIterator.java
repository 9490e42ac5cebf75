// Stand-in for the outside org.mkui.geom library: iterator over a shape's outline
// (segment type constants are those of java.awt.geom.PathIterator).
package org.mkui.geom;

public interface PathIterator {
    int getWindingRule();

    boolean isDone();

    void next();

    int currentSegment(float[] coords);

    int currentSegment(double[] coords);
}
