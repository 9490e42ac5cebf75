/*
 * Copies the tooltip selection into settings.toolTipColumns whenever that selection changes.
 */
package com.zalrora

import com.macrofocus.common.selection.SelectionEvent
import com.macrofocus.common.selection.SelectionListener

class TooltipColumnsListener<Column>(private val settings: DefaultTreeMapSettings<Column>) : SelectionListener<Column> {
    override fun selectionChanged(event: SelectionEvent<Column>) {
        // The event's contents are not used; the full selected set becomes the new list.
        val selected = settings.tooltipColumnsSelection.selectedSet
        settings.toolTipColumns = selected.toList()
    }
}
