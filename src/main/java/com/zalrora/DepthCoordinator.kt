/*
 * Binds a Depth selection to settings.depth under the name depth, passing values through without
 * any cast.
 */
package com.zalrora

import com.macrofocus.common.selection.MutableSingleSelection
import com.zalrora.legacy.SingleSelectionSettingsCoordinator

class DepthCoordinator(private val settings: DefaultTreeMapSettings<*>, selection: MutableSingleSelection<Depth>) : SingleSelectionSettingsCoordinator<Depth>(settings, "depth", selection) {
    override fun get(): Depth? {
        return settings.depth
    }

    override fun set(value: Depth?) {
        // A null selection is stored as a null depth.
        settings.depth = value
    }
}
