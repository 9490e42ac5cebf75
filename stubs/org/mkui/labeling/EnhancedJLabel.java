// Stand-in for the outside org.mkui.labeling library: a JLabel that paints its text with an effect.
package org.mkui.labeling;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class EnhancedJLabel extends JLabel {
    private EnhancedLabel.Effect effect;
    private float effectOpacity = 1f;
    private EnhancedLabel data;

    public EnhancedJLabel() {
        super();
    }

    public EnhancedLabel.Effect getEffect() {
        return effect;
    }

    public void setEffect(EnhancedLabel.Effect effect) {
        this.effect = effect;
        repaint();
    }

    public float getEffectOpacity() {
        return effectOpacity;
    }

    public void setEffectOpacity(float effectOpacity) {
        this.effectOpacity = effectOpacity;
        repaint();
    }

    public EnhancedLabel getData() {
        return data;
    }

    public void setData(EnhancedLabel data) {
        this.data = data;
        if (data == null) {
            return;
        }
        setText(data.getText());
        if (data.getFont() != null) {
            setFont(data.getFont());
        }
        setForeground(data.getForeground());
        if (data.getBackground() != null) {
            setBackground(data.getBackground());
        }
        setBorder(new EmptyBorder(data.getInsetTop(), data.getInsetLeft(), data.getInsetBottom(), data.getInsetRight()));
    }

    @Override
    protected void paintComponent(Graphics g) {
        String text = getText();
        if (effect == EnhancedLabel.Effect.Outline && text != null && !text.isEmpty() && getFont() != null) {
            Graphics2D g2 = (Graphics2D) g.create();
            try {
                g2.setFont(getFont());
                FontMetrics fm = g2.getFontMetrics(getFont());
                Insets insets = getInsets();
                Rectangle viewR = new Rectangle(insets.left, insets.top,
                        getWidth() - (insets.left + insets.right),
                        getHeight() - (insets.top + insets.bottom));
                Rectangle iconR = new Rectangle();
                Rectangle textR = new Rectangle();
                Icon icon = isEnabled() ? getIcon() : getDisabledIcon();
                String clipped = SwingUtilities.layoutCompoundLabel(this, fm, text, icon,
                        getVerticalAlignment(), getHorizontalAlignment(),
                        getVerticalTextPosition(), getHorizontalTextPosition(),
                        viewR, iconR, textR, icon == null ? 0 : getIconTextGap());
                int x = textR.x;
                int y = textR.y + fm.getAscent();
                Color outline = getBackground();
                if (outline != null) {
                    float alpha = Math.max(0f, Math.min(1f, effectOpacity));
                    g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
                    g2.setColor(outline);
                    for (int dx = -1; dx <= 1; dx++) {
                        for (int dy = -1; dy <= 1; dy++) {
                            if (dx != 0 || dy != 0) {
                                g2.drawString(clipped, x + dx, y + dy);
                            }
                        }
                    }
                }
            } finally {
                g2.dispose();
            }
        }
        super.paintComponent(g);
    }
}
