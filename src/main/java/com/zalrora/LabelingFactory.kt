package com.zalrora

import java.awt.Color

/**
 * Each labeling here is one instance, shared by every level that uses it.
 */
object LabelingFactory {
    val SURROUND = SurroundLabeling()

    /**
     * A surround labeling whose headers take the colour of their parent.
     */
    val COLORED_SURROUND: SurroundLabeling = object : SurroundLabeling() {
        // The header takes the parent node's own colour.
        override fun <N, Row, Column> getBackgroundColor(node: N, model: TreeMapModel<N, Row, Column>): Color? = model.getColor(node)

        override fun toString() = "Colored Surround"
    }
}
