// Stand-in for the outside com.macrofocus.common.geom library: a source of a preferred size.
package com.macrofocus.common.geom;

public interface PreferredSize {
    double getPreferredHeight();

    Dimension getPreferredSize();
}
