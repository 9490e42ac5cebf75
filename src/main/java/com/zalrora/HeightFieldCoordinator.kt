/*
 * Binds the selection to settings.heightColumn under the name heightField.
 */
package com.zalrora

import com.macrofocus.common.selection.MutableSingleSelection
import com.zalrora.legacy.SingleSelectionSettingsCoordinator

class HeightFieldCoordinator<Column>(private val settings: DefaultTreeMapSettings<Column>, selection: MutableSingleSelection<Any>) : SingleSelectionSettingsCoordinator<Any>(settings, "heightField", selection) {
    override fun get(): Any? {
        return settings.heightColumn
    }

    override fun set(value: Any?) {
        // The cast to Column? is unchecked at runtime because Column is a type parameter.
        settings.heightColumn = value as Column?
    }
}
