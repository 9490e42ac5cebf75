package com.zalrora

import com.macrofocus.common.selection.SelectionEvent
import com.macrofocus.common.selection.SelectionListener

/**
 * Writes the tooltip selection back into the settings as a list, the reverse of
 * ToolTipFieldListener.
 */
class TooltipColumnsListener(private val settings: DefaultTreeMapSettings) : SelectionListener {
    override fun selectionChanged(event: SelectionEvent) {
        val selected = settings.tooltipColumnsSelection.selectedSet
        settings.toolTipColumns = selected.toList()
    }
}
