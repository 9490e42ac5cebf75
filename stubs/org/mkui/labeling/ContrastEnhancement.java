// Stand-in for the outside org.mkui.labeling library: the contrast enhancement setting of a label.
package org.mkui.labeling;

public enum ContrastEnhancement {
    None
}
