/*
 * Binds a Progressive selection to settings.progressive under the name progressive, passing values
 * through without a cast.
 */
package com.zalrora

import com.macrofocus.common.selection.MutableSingleSelection
import com.zalrora.legacy.SingleSelectionSettingsCoordinator

class ProgressiveCoordinator(private val settings: DefaultTreeMapSettings<*>, selection: MutableSingleSelection<Progressive>) : SingleSelectionSettingsCoordinator<Progressive>(settings, "progressive", selection) {
    override fun get(): Progressive? {
        return settings.progressive
    }

    override fun set(value: Progressive?) {
        // The value is stored as given, so a null selection leaves the setting null.
        settings.progressive = value
    }
}
