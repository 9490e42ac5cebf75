// Stand-in for the outside org.mkui.color library: a factory of named colours.
package org.mkui.color;

import java.awt.Color;

public class MkColorFactory {
    public static final MkColorFactory instance = new MkColorFactory();

    public static MkColorFactory getInstance() {
        return instance;
    }

    public Color getBlack() {
        return Color.BLACK;
    }

    public Color getOrange() {
        return Color.ORANGE;
    }

    public Color getPurple() {
        return new Color(128, 0, 128);
    }

    public Color getRed() {
        return Color.RED;
    }
}
