/*
 * Copies the group-by selection into settings.groupByColumns whenever that selection changes.
 */
package com.zalrora

import com.macrofocus.common.selection.SelectionEvent
import com.macrofocus.common.selection.SelectionListener

class GroupByColumnsListener<Column>(private val settings: DefaultTreeMapSettings<Column>) : SelectionListener<Column> {
    override fun selectionChanged(event: SelectionEvent<Column>) {
        // The event is not read; the whole current set is read again, so list order follows the
        // set's iteration.
        val selected = settings.groupByColumnsSelection.selectedSet
        settings.groupByColumns = selected.toList()
    }
}
