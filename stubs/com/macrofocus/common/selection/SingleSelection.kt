// Stand-in for the outside com.macrofocus.common.selection library: selection of at most one item.
package com.macrofocus.common.selection

fun interface SingleSelectionListener<T> {
    fun selectionChanged(event: SingleSelectionEvent<T>)
}

class SingleSelectionEvent<T>

interface MutableSingleSelection<T> {
    var selected: T?
    fun isActive(): Boolean
    fun clearSelection()
    fun addSingleSelectionListener(listener: SingleSelectionListener<T>)
    fun removeSingleSelectionListener(listener: SingleSelectionListener<T>)
}

class SimpleSingleSelection<T> : MutableSingleSelection<T> {
    private val listeners = mutableListOf<SingleSelectionListener<T>>()

    override var selected: T? = null
        set(value) {
            if (field != value) {
                field = value
                listeners.toList().forEach { it.selectionChanged(SingleSelectionEvent()) }
            }
        }

    override fun isActive() = selected != null

    override fun clearSelection() {
        selected = null
    }

    override fun addSingleSelectionListener(listener: SingleSelectionListener<T>) {
        listeners += listener
    }

    override fun removeSingleSelectionListener(listener: SingleSelectionListener<T>) {
        listeners -= listener
    }
}
