package com.zalrora

import com.macrofocus.common.selection.SelectionEvent
import com.macrofocus.common.selection.SelectionListener

/**
 * Writes the group-by selection back into the settings as a list, the reverse of
 * GroupByFieldListener.
 */
class GroupByColumnsListener(private val settings: DefaultTreeMapSettings) : SelectionListener {
    override fun selectionChanged(event: SelectionEvent) {
        val selected = settings.groupByColumnsSelection.selectedSet
        settings.groupByColumns = selected.toList()
    }
}
