/*
 * Copies the label selection into settings.labelsColumns whenever that selection changes.
 */
package com.zalrora

import com.macrofocus.common.selection.SelectionEvent
import com.macrofocus.common.selection.SelectionListener

class LabelsColumnsListener<Column>(private val settings: DefaultTreeMapSettings<Column>) : SelectionListener<Column> {
    override fun selectionChanged(event: SelectionEvent<Column>) {
        // Reads the full current set rather than the event's change, so repeated events produce
        // the same list.
        val selected = settings.labelColumnsSelection.selectedSet
        settings.labelsColumns = selected.toList()
    }
}
