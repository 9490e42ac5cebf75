/*
 * Binds the selection to settings.sizeColumn under the name sizeField.
 */
package com.zalrora

import com.macrofocus.common.selection.MutableSingleSelection
import com.zalrora.legacy.SingleSelectionSettingsCoordinator

class SizeFieldCoordinator<Column>(private val settings: DefaultTreeMapSettings<Column>, selection: MutableSingleSelection<Any>) : SingleSelectionSettingsCoordinator<Any>(settings, "sizeField", selection) {
    override fun get(): Any? {
        return settings.sizeColumn
    }

    override fun set(value: Any?) {
        // Column is a type parameter, so this cast is unchecked at runtime; null stays null.
        settings.sizeColumn = value as Column?
    }
}
