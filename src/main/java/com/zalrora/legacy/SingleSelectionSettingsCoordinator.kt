package com.zalrora.legacy

import com.macrofocus.common.selection.MutableSingleSelection
import com.zalrora.TreeMapSettings

/**
 * Keeps a single selection and the settings property named [propertyName] equal: the selection
 * takes the property's value on creation and on each change of it, and the property takes the
 * selection's on each change of the selection.
 */
abstract class SingleSelectionSettingsCoordinator<T>(settings: TreeMapSettings<*>, propertyName: String, private val selection: MutableSingleSelection<T>) {
    /**
     * Set while a change is passed on, so the echo from the other side is ignored instead of
     * looping.
     */
    private var updating = false

    init {
        // Set before the listeners are added, so this first value is not written back to the
        // settings.
        @Suppress("UNCHECKED_CAST")
        selection.selected = settings.properties.getProperty(propertyName).value as T?
        settings.properties.addPropertiesListener { name, _ ->
            if (name == propertyName) {
                update { selection.selected = get() }
            }
        }
        selection.addSingleSelectionListener { update { set(selection.selected) } }
    }

    /**
     * Drops, rather than queues, a change that arrives while another is running.
     */
    private fun update(change: () -> Unit) {
        if (!updating) {
            updating = true
            try {
                change()
            } finally {
                updating = false
            }
        }
    }

    abstract fun get(): T?

    abstract fun set(value: T?)
}
