/*
 * Binds the selection to settings.backgroundColumn under the name backgroundField.
 */
package com.zalrora

import com.macrofocus.common.selection.MutableSingleSelection
import com.zalrora.legacy.SingleSelectionSettingsCoordinator

class BackgroundFieldCoordinator<Column>(private val settings: DefaultTreeMapSettings<Column>, selection: MutableSingleSelection<Any>) : SingleSelectionSettingsCoordinator<Any>(settings, "backgroundField", selection) {
    override fun get(): Any? {
        return settings.backgroundColumn
    }

    override fun set(value: Any?) {
        // The cast to Column? is not checked at runtime, since Column is a type parameter; null
        // stays null.
        settings.backgroundColumn = value as Column?
    }
}
