// Stand-in for the outside org.mkui.labeling library: an EnhancedJLabel used as a renderer through a CellRendererPane.
package org.mkui.labeling;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Insets;
import javax.swing.plaf.basic.BasicHTML;

public class EnhancedJLabelRenderer extends EnhancedJLabel {
    public EnhancedJLabelRenderer() {
        super();
    }

    public EnhancedJLabelRenderer(EnhancedLabel data) {
        super();
        setData(data);
    }

    /**
     * Plain text is measured with the metrics of g2; HTML text, which may span lines, is laid out
     * by the label itself.
     */
    public Dimension getPreferredSize(Graphics2D g2) {
        if (BasicHTML.isHTMLString(getText())) {
            return getPreferredSize();
        }
        FontMetrics fm = g2.getFontMetrics(getFont());
        String text = getText();
        int width = (text == null || text.isEmpty()) ? 0 : fm.stringWidth(text);
        int height = fm.getHeight();
        Insets insets = getInsets();
        return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
    }

    public Dimension getMinimumSize(Graphics2D g2) {
        return getPreferredSize(g2);
    }
}
