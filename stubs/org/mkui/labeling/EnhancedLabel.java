// Stand-in for the outside org.mkui.labeling library: the data of a label that a renderer paints.
package org.mkui.labeling;

import java.awt.Color;
import java.awt.Font;

public class EnhancedLabel {
    public enum Effect { Outline }

    public enum Rendering { WordWrap }

    private String text;
    private Font font;
    private Color foreground;
    private Color background;
    private int insetTop;
    private int insetLeft;
    private int insetBottom;
    private int insetRight;
    private int desiredWidth;
    private int desiredHeight;

    public EnhancedLabel() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public Color getForeground() {
        return foreground;
    }

    public void setForeground(Color foreground) {
        this.foreground = foreground;
    }

    public Color getBackground() {
        return background;
    }

    public void setBackground(Color background) {
        this.background = background;
    }

    public int getInsetTop() {
        return insetTop;
    }

    public int getInsetLeft() {
        return insetLeft;
    }

    public int getInsetBottom() {
        return insetBottom;
    }

    public int getInsetRight() {
        return insetRight;
    }

    public void setInsets(int top, int left, int bottom, int right) {
        this.insetTop = top;
        this.insetLeft = left;
        this.insetBottom = bottom;
        this.insetRight = right;
    }

    public double getDesiredWidth() {
        return desiredWidth;
    }

    public void setDesiredWidth(int desiredWidth) {
        this.desiredWidth = desiredWidth;
    }

    public double getDesiredHeight() {
        return desiredHeight;
    }

    public void setDesiredHeight(int desiredHeight) {
        this.desiredHeight = desiredHeight;
    }
}
