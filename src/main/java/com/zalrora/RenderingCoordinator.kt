/*
 * Binds a Rendering selection to settings.rendering under the name rendering, with no cast needed.
 */
package com.zalrora

import com.macrofocus.common.selection.MutableSingleSelection
import com.zalrora.legacy.SingleSelectionSettingsCoordinator

class RenderingCoordinator(private val settings: DefaultTreeMapSettings<*>, selection: MutableSingleSelection<Rendering>) : SingleSelectionSettingsCoordinator<Rendering>(settings, "rendering", selection) {
    override fun get(): Rendering? {
        return settings.rendering
    }

    override fun set(value: Rendering?) {
        // The value is stored as given, including null.
        settings.rendering = value
    }
}
