// Stand-in for the outside org.mkui.graphics library: an image wrapping a java.awt.image.BufferedImage.
package org.mkui.graphics;

import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.image.BufferedImage;

public class CPImage {
    private final BufferedImage image;

    public CPImage(BufferedImage image) {
        this.image = image;
    }

    public CPImage(int width, int height) {
        this(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
    }

    public Image getNativeImage() {
        return image;
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    public double getScaleFactor() {
        return 1.0;
    }

    public double findCurrentScaleFactor(Graphics2D g) {
        GraphicsConfiguration gc = g.getDeviceConfiguration();
        return gc == null ? 1.0 : gc.getDefaultTransform().getScaleX();
    }

    public Graphics2D createGraphics() {
        return image.createGraphics();
    }
}
