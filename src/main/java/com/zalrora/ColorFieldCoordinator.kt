/*
 * Binds the selection to settings.colorColumn under the name colorField.
 */
package com.zalrora

import com.macrofocus.common.selection.MutableSingleSelection
import com.zalrora.legacy.SingleSelectionSettingsCoordinator

class ColorFieldCoordinator<Column>(private val settings: DefaultTreeMapSettings<Column>, selection: MutableSingleSelection<Any>) : SingleSelectionSettingsCoordinator<Any>(settings, "colorField", selection) {
    override fun get(): Any? {
        return settings.colorColumn
    }

    override fun set(value: Any?) {
        // Column is a type parameter, so this cast is unchecked at runtime and a null value stays
        // null.
        settings.colorColumn = value as Column?
    }
}
